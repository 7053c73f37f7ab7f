package com.galvofen.chess.online.settings;

import com.galvofen.chess.online.common.ads.consent.AdsConsentStore;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;
import com.galvofen.chess.online.common.state.SessionState;

/**
 * Answers the settings screen's questions from billing, session and consent state, and forwards
 * purchase and consent actions.
 */
public class SettingsStatus {

    private final BillingGateway purchaseState;
    private final PremiumPurchaseFlow premiumNavigator;
    private final SessionState deviceInfo;
    private final AdsConsentStore adsSettings;

    public SettingsStatus(PremiumPurchaseFlow premiumNavigator, BillingGateway purchaseState,
                          SessionState deviceInfo, AdsConsentStore adsSettings) {
        this.purchaseState = purchaseState;
        this.deviceInfo = deviceInfo;
        this.premiumNavigator = premiumNavigator;
        this.adsSettings = adsSettings;
    }

    public boolean isPersonalizedAdsAvailable() {
        // Personalized ads can only be toggled by users who are not premium.
        return !purchaseState.getInventory().isPremium();
    }

    public boolean isPremiumAvailable() {
        // Premium is offered only when the user is not already premium and the device supports
        // purchases.
        return !purchaseState.getInventory().isPremium() && deviceInfo.isPurchaseSupported();
    }

    public void startPremiumPurchase() {
        premiumNavigator.launch();
    }

    public void setPersonalizedAds(boolean value) {
        adsSettings.setPersonalizedAds(value);
    }

    public boolean isDraughtsInstalled() {
        // Installed-ness is checked by package name.
        return deviceInfo.isAppInstalled("worldclass.damas.draughts");
    }

    public boolean isStickerCreatorInstalled() {
        return deviceInfo.isAppInstalled("com.stickers.creator.whatsapp");
    }

}
