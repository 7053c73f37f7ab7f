// Stand-in for the Play Billing Library 1.x PurchasesUpdatedListener, called under its shrunk
// name `h`.
package com.android.billingclient.api;

import java.util.List;

public interface h {
    // onPurchasesUpdated(responseCode, purchases)
    void a(int responseCode, List<g> purchases);
}
