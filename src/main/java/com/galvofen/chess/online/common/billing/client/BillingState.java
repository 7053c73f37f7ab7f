/*
 * State interface for BillingClientWrapper. Each state receives the wrapper and decides whether
 * connect, disconnect, launchPurchase and queryInventory reach the client or do nothing.
 */
package com.galvofen.chess.online.common.billing.client;

import android.app.Activity;

import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.List;

public interface BillingState {
    void connect(BillingClientWrapper client, h updateListener);

    void disconnect(BillingClientWrapper client);

    void launchPurchase(BillingClientWrapper client, Activity activity, String sku);

    List<g> queryInventory(BillingClientWrapper ourManager);
}
