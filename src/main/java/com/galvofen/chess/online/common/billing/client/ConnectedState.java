/*
 * State entered after a setup code of 0. Purchases and inventory queries are forwarded to the
 * wrapper's client calls, while connect is ignored because a client already exists.
 */
package com.galvofen.chess.online.common.billing.client;

import android.app.Activity;

import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.List;

class ConnectedState implements BillingState {
    @Override
    public void connect(BillingClientWrapper client, h updateListener) {
        // Nothing to do
    }

    @Override
    public void disconnect(BillingClientWrapper client) {
        // Closes the client. The wrapper stays in this state afterwards.
        client.closeClient();
    }

    @Override
    public void launchPurchase(BillingClientWrapper client, Activity activity, String sku) {
        client.startPurchase(activity, sku);
    }

    @Override
    public List<g> queryInventory(BillingClientWrapper client) {
        return client.loadInventory();
    }
}
