/*
 * Turns settings-screen events into analytics logging plus one action each, and pushes enabled
 * states to the view. Each click handler logs its event first, then hands off to the Navigator or
 * to SettingsStatus. Each update method reads one flag from SettingsStatus and passes it to the
 * matching view setter. The presenter keeps no state of its own beyond its four collaborators.
 */
package com.galvofen.chess.online.settings;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;

public class SettingsPresenter implements SettingsContract.SettingsActions {

    private final SettingsContract.SettingsView view;
    private final Navigator navigator;
    private final SettingsStatus status;
    private final AnalyticsLogger analytics;

    public SettingsPresenter(SettingsContract.SettingsView view, SettingsStatus status, Navigator navigator,
                             AnalyticsLogger analytics) {
        this.navigator = navigator;
        this.status = status;
        this.view = view;
        this.analytics = analytics;
    }

    @Override
    public void onPlayDraughtsClicked() {
        analytics.logCrossDraughtsSettings();
        navigator.openCrossPromoFirst();
    }

    @Override
    public void onPlaySudokuClicked() {
        analytics.logCrossSudokuSettings();
        navigator.openCrossPromoSecond();
    }

    @Override
    public void onPremiumClicked() {
        analytics.logChessPremiumSettings();
        // The purchase flow starts through SettingsStatus, not through the Navigator that the
        // other clicks use.
        status.startPremiumPurchase();
    }

    @Override
    public void onRateAppClicked() {
        analytics.logRateAppSettings();
        navigator.openOwnStoreListing();
    }

    public void updatePersonalizedAds() {
        view.setPersonalizedAdsEnabled(status.isPersonalizedAdsAvailable());
    }

    public void updatePremium() {
        view.setPremiumEnabled(status.isPremiumAvailable());
    }

    @Override
    public void updatePlayDraughts() {
        view.setPlayDraughtsEnabled(status.isDraughtsPromoEnabled());
    }

    @Override
    public void updatePlaySudoku() {
        view.setPlaySudokuEnabled(status.isSudokuPromoEnabled());
    }

    @Override
    public void onPersonalizedAdsChanged(boolean enabled) {
        analytics.logConsentRevoke();
        status.setPersonalizedAds(enabled);
    }

    @Override
    public void refreshPremiumState() {
        // Personalized ads is set before premium; both depend on the same inventory flag, so they
        // are refreshed together.
        updatePersonalizedAds();
        updatePremium();
    }

}
