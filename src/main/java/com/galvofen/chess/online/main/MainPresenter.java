package com.galvofen.chess.online.main;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.listener.ResultListener;

/**
 * Listens to user actions from the UI ({@link MainActivity}), retrieves the data and updates the
 * UI as required.
 */
public class MainPresenter implements ResultListener, MainContract.Presenter {
    private final MainContract.View view;
    private final MainDelegate delegate;

    public MainPresenter(
            MainContract.View view,
            MainDelegate delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public void start() {
        // clearGame runs before this presenter is set as the listener, and both run before the
        // session starts.
        delegate.clearGame();
        delegate.setListener(this);
        delegate.startSession();
        delegate.recordConsent();
        delegate.trackInstallTime();
        // This is the same test as onResult. Here showAd comes after the stop and start calls, and
        // the false branch calls continueGame instead of hideAd.
        if (delegate.hasSavedGame()) {
            stopGameSession();
            startGameSession();
            view.showAd(delegate.getGameState());
        } else {
            delegate.continueGame();
        }
    }

    private void stopGameSession() {
        delegate.stopGame();
    }

    private void startGameSession() {
        delegate.startGame();
    }

    @Override
    public void resume() {
        delegate.restoreGame();
    }

    @Override
    public void pause() {
        delegate.reloadGame();
    }

    @Override
    public void destroy() {
        // Teardown calls saveGame before endSession, the reverse of the setup order in start.
        delegate.saveGame();
        delegate.endSession();
    }

    //<editor-fold desc="Callbacks">
    @Override
    public void onResult(AdController controller) {
        // Runs on every result. hideAd destroys the banner's AdView.
        if (delegate.hasSavedGame()) {
            view.showAd(delegate.getGameState());
            stopGameSession();
            startGameSession();
        } else {
            view.hideAd();
        }
    }
    //</editor-fold>
}
