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
        // initAds runs before this presenter is set as the listener, and both run before the
        // session starts.
        delegate.initAds();
        delegate.setListener(this);
        delegate.startSession();
        delegate.fetchRemoteConfig();
        delegate.trackInstallTime();
        // This is the same test as onResult. Here showAd comes after the two load calls, and
        // the false branch calls requestConsentUpdate instead of hideAd.
        if (delegate.isAdReady()) {
            loadInterstitial();
            loadRewardedAd();
            view.showAd(delegate.getAdHolder());
        } else {
            delegate.requestConsentUpdate();
        }
    }

    private void loadInterstitial() {
        delegate.loadInterstitial();
    }

    private void loadRewardedAd() {
        delegate.loadRewardedAd();
    }

    @Override
    public void resume() {
        delegate.resumeAds();
    }

    @Override
    public void pause() {
        delegate.pauseAds();
    }

    @Override
    public void destroy() {
        // Teardown calls resetAds before endSession, the reverse of the setup order in start.
        delegate.resetAds();
        delegate.endSession();
    }

    //<editor-fold desc="Callbacks">
    @Override
    public void onResult(AdController controller) {
        // Runs on every result. hideAd destroys the banner's AdView.
        if (delegate.isAdReady()) {
            view.showAd(delegate.getAdHolder());
            loadInterstitial();
            loadRewardedAd();
        } else {
            view.hideAd();
        }
    }
    //</editor-fold>
}
