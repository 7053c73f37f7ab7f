/*
 * Drives the premium purchase. connect registers this object with the wrapper both as the setup
 * callback and as the h listener, so a successful setup triggers refreshInventory and purchase
 * updates arrive at a(int, List). Both paths update the BillingGateway and then pass the gateway's
 * inventory to the PurchaseListener. Purchases are always launched for "chess_premium" against the
 * activity given at construction.
 */
package com.galvofen.chess.online.common.billing.client;

import android.app.Activity;

import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;

import java.util.List;

public class PremiumPurchaseFlow implements h, BillingCallback {
    private final BillingClientWrapper wrapper;

    private final Activity activity;
    private final BillingGateway gateway;

    private PurchaseListener listener = PurchaseListener.EMPTY;

    private final AnalyticsLogger analytics;

    public PremiumPurchaseFlow(Activity activity, BillingGateway gateway, BillingClientWrapper wrapper, AnalyticsLogger analytics) {
        this.activity = activity;
        this.gateway = gateway;
        this.analytics = analytics;
        this.wrapper = wrapper;
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener == null ? PurchaseListener.EMPTY : listener;
    }

    public void startPurchase() {
        launch(activity, "chess_premium");
    }

    private void launch(Activity activity, String skuId) {
        wrapper.launchPurchase(activity, skuId);
    }

    public void refreshInventory() {
        List<g> purchaseList = wrapper.queryInventory();

        // A null list, which comes from a non-connected state or a failed query, leaves the
        // gateway untouched and the listener is not told.
        if (purchaseList != null) {
            gateway.refresh(purchaseList);
            listener.onStateChanged(gateway.getInventory());
        }
    }

    @Override
    public void onComplete() {
        refreshInventory();
    }

    // Purchases updated by the billing client.
    @Override
    public void a(int resultCode, List<g> purchases) {
        // Only code 0 with a non-null list counts. The analytics event is logged once per callback
        // rather than once per purchase, and purchases are appended to the inventory instead of
        // replacing it.
        if (resultCode == 0) {
            if (purchases != null) {
                analytics.logChessPremiumSuccess();

                for (g purchase : purchases) {
                    gateway.add(purchase);
                }

                listener.onStateChanged(gateway.getInventory());
            }
        }
    }

    public void connect() {
        wrapper.setListener(this);
        wrapper.connect(this);
    }

    public void disconnect() {
        wrapper.endConnection();
    }
}
