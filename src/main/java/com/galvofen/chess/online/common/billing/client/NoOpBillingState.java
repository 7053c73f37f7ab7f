/*
 * State entered when the client calls a(). Every request is ignored, including connect, and
 * queryInventory returns null, so callers see no inventory until the client reports setup code 0
 * again.
 */
package com.galvofen.chess.online.common.billing.client;

import android.app.Activity;

import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.List;

class NoOpBillingState implements BillingState {
    @Override
    public void connect(BillingClientWrapper client, h updateListener) {
        // no-op
    }

    @Override
    public void disconnect(BillingClientWrapper client) {
        // no-op
    }

    @Override
    public void launchPurchase(BillingClientWrapper client, Activity activity, String sku) {
        // no-op
    }

    @Override
    public List<g> queryInventory(BillingClientWrapper client) {
        return null;
    }
}
