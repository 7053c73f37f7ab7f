package com.galvofen.chess.online.common.billing;

import android.app.Activity;

import com.android.billingclient.api.b;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.client.BillingClientWrapper;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;
import com.galvofen.chess.online.common.billing.manager.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseFlowTest {
    private final BillingManager gateway = new BillingManager();
    private PurchaseInventory notified;

    private PremiumPurchaseFlow connectedFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PremiumPurchaseFlow flow = new PremiumPurchaseFlow(activity, gateway,
                new BillingClientWrapper(activity), new AnalyticsLogger(activity));
        flow.setListener(inventory -> notified = inventory);
        flow.connect();
        return flow;
    }

    @After
    public void ownNothing() {
        b.ownForTest();
    }

    @Test
    public void noOwnedPurchaseMakesTheUserUnpaidAndBuyingGrantsNothing() {
        PurchaseInventory inventory = gateway.getInventory();
        assertTrue(inventory.isPurchaseAllowed());

        PremiumPurchaseFlow flow = connectedFlow();
        assertSame(inventory, notified);
        assertFalse(inventory.isPurchaseAllowed());
        assertFalse(inventory.isSubscriptionAllowed());

        flow.startPurchase();
        flow.refreshInventory();
        assertFalse(inventory.isPurchaseAllowed());
        assertFalse(inventory.isSubscriptionAllowed());
    }

    @Test
    public void anOwnedPremiumPurchaseMakesTheUserPremium() {
        b.ownForTest("chess_premium");
        connectedFlow();
        assertTrue(gateway.getInventory().isPurchaseAllowed());
        assertTrue(gateway.getInventory().isSubscriptionAllowed());
    }
}
