/*
 * Initial wrapper state, in which only connect does anything: it builds a new client through
 * startConnection. disconnect and purchase launches are ignored, and queryInventory returns null,
 * which PremiumPurchaseFlow treats as no inventory to report.
 */
package com.galvofen.chess.online.common.billing.client;

import android.app.Activity;

import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.List;

class DisconnectedState implements BillingState {
    @Override
    public void connect(BillingClientWrapper client, h updateListener) {
        client.startConnection(updateListener);
    }

    @Override
    public void disconnect(BillingClientWrapper client) {
        // Nothing to do
    }

    @Override
    public void launchPurchase(BillingClientWrapper client, Activity activity, String sku) {
        // Nothing to do
    }

    @Override
    public List<g> queryInventory(BillingClientWrapper client) {
        // Nothing to do
        return null;
    }
}
