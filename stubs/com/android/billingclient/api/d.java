// Stand-in for the Play Billing Library 1.x BillingClientStateListener, called under its shrunk
// name `d`.
package com.android.billingclient.api;

public interface d {
    // onBillingSetupFinished(responseCode)
    void a(int responseCode);

    // onBillingServiceDisconnected
    void a();
}
