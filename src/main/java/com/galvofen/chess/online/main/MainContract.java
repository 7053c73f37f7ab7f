package com.galvofen.chess.online.main;

import com.galvofen.chess.online.common.ads.rewarded.AdHolder;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MainContract {
    interface View {
        void showAd(AdHolder viewModel);
        void hideAd();
    }

    /**
     * Lifecycle calls forwarded from MainActivity's onCreate, onResume, onPause and onDestroy.
     */
    interface Presenter {
        /** Notify Presenter that View is ready */
        void start();
        void resume();
        void pause();
        void destroy();
    }
}
