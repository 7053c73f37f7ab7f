/*
 * Forwards the main presenter's calls to its collaborators and keeps no state of its own: ad calls
 * go to the AdController, startSession and endSession to connect and disconnect on
 * PremiumPurchaseFlow, fetchRemoteConfig to SessionState, and trackInstallTime to AnalyticsLogger.
 * The order of these calls is set by the caller, not here.
 */
package com.galvofen.chess.online.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.listener.ResultListener;
import com.galvofen.chess.online.common.ads.rewarded.AdHolder;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.common.remoteconfig.ConfigListener;

public class MainDelegate {

    private final PremiumPurchaseFlow sessionTracker;
    private final SessionState preferences;
    private final AdController adController;
    private final AnalyticsLogger installTracker;
    private final PackageManager packageManager;

    public MainDelegate(PremiumPurchaseFlow sessionTracker,
                        SessionState preferences,
                        AdController adController,
                        AnalyticsLogger installTracker,
                        PackageManager packageManager) {
        this.sessionTracker = sessionTracker;
        this.preferences = preferences;
        this.adController = adController;
        this.installTracker = installTracker;
        this.packageManager = packageManager;
    }

    void startSession() {
        sessionTracker.connect();
    }

    /**
     * The listener given here receives the AdController's results; MainPresenter passes itself.
     */
    void setListener(ResultListener listener) {
        adController.setStateListener(listener);
    }

    void endSession() {
        sessionTracker.disconnect();
    }

    /**
     * Only registers ConfigListener.NO_OP on the SessionState; no other work happens in this
     * method.
     */
    void fetchRemoteConfig() {
        preferences.setConfigListener(ConfigListener.NO_OP);
    }

    void initAds() {
        adController.initAds();
    }

    void resetAds() {
        adController.resetAds();
    }

    void trackInstallTime() {
        // firstInstallTime is read by reflection from the PackageInfo of the hard-coded package
        // name and logged together with the current time, both in milliseconds since the epoch. If
        // the package is not found or the field cannot be read, the exception is swallowed and
        // nothing is logged.
        try {
            PackageInfo info = packageManager.getPackageInfo("com.galvofen.chess.online", 0);
            long timeInMillis = PackageInfo.class.getField("firstInstallTime")
                    .getLong(info);
            installTracker.logRetention(timeInMillis, System.currentTimeMillis());
        } catch (PackageManager.NameNotFoundException | NoSuchFieldException | IllegalAccessException ignored) {
            // ignore
        }
    }

    void resumeAds() {
        adController.resumeAds();
    }

    void pauseAds() {
        adController.pauseAds();
    }

    boolean isAdReady() {
        return adController.isAdReady();
    }

    AdHolder getAdHolder() {
        return adController.getAdHolder();
    }

    void loadRewardedAd() {
        adController.loadRewardedAd();
    }

    void loadInterstitial() {
        adController.loadInterstitial();
    }

    void requestConsentUpdate() {
        adController.requestConsentUpdate();
    }
}
