/*
 * Answers the settings screen's enabled-state questions and forwards its two actions. Availability
 * checks combine the billing inventory with session flags. Purchases go to the purchase flow, and
 * consent choices go to the consent manager.
 */
package com.galvofen.chess.online.settings;

import com.galvofen.chess.online.common.ads.consent.ConsentManager;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;
import com.galvofen.chess.online.common.state.SessionState;

public class SettingsStatus {

    private final BillingGateway purchaseState;
    private final PremiumPurchaseFlow premiumNavigator;
    private final SessionState deviceInfo;
    private final ConsentManager adsSettings;

    public SettingsStatus(PremiumPurchaseFlow premiumNavigator, BillingGateway purchaseState,
                          SessionState deviceInfo, ConsentManager adsSettings) {
        this.purchaseState = purchaseState;
        this.deviceInfo = deviceInfo;
        this.premiumNavigator = premiumNavigator;
        this.adsSettings = adsSettings;
    }

    public boolean isPersonalizedAdsAvailable() {
        // True only when the inventory reports that a purchase is not allowed.
        return !purchaseState.getInventory().isPurchaseAllowed();
    }

    public boolean isPremiumAvailable() {
        // Adds to the personalized-ads rule that ads must also be enabled for the session; false
        // if either part fails.
        return !purchaseState.getInventory().isPurchaseAllowed() && deviceInfo.isAdsEnabled();
    }

    public void startPremiumPurchase() {
        premiumNavigator.startPurchase();
    }

    public void setPersonalizedAds(boolean value) {
        adsSettings.applyConsent(value);
    }

    public boolean isDraughtsPromoEnabled() {
        // Checked by package name, against the remote cross-promo switch for that app.
        return deviceInfo.isPromoEnabled("worldclass.damas.draughts");
    }

    public boolean isSudokuPromoEnabled() {
        // Same lookup as the draughts check, with a different package name.
        return deviceInfo.isPromoEnabled("com.stickers.creator.whatsapp");
    }

}
