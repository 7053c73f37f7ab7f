// Stand-in for the Play Billing Library 1.x BillingClient, called under its shrunk name `b`.
// No store is reached: setup answers OK, the owned in-app purchases answer OK with an empty
// list, and a purchase flow grants nothing. Only a test's own call to ownForTest makes it report
// an owned product.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    private static final List<g> owned = new ArrayList<>();

    private final h listener;

    private b(h listener) {
        this.listener = listener;
    }

    /** Test hook: the products the stand-in reports as owned from now on (none clears them). */
    public static void ownForTest(String... skus) {
        // The list is static, so it outlives every client and every test until this is called
        // again; SettingsTest empties it after each test.
        owned.clear();
        for (String sku : skus) {
            owned.add(new g(sku));
        }
    }

    // newBuilder(Context)
    public static Builder a(Context context) {
        return new Builder();
    }

    // startConnection: answers the setup at once.
    public void a(d stateListener) {
        stateListener.a(OK);
    }

    // endConnection
    public void a() {
    }

    // queryPurchases(skuType)
    public g.a_2 a(String skuType) {
        return new g.a_2(OK, new ArrayList<>(owned));
    }

    // launchBillingFlow: there is no store to buy from.
    public int a(Activity activity, e params) {
        listener.a(BILLING_UNAVAILABLE, null);
        return BILLING_UNAVAILABLE;
    }

    public static class Builder {
        private h listener;

        // setListener
        public Builder a(h listener) {
            this.listener = listener;
            return this;
        }

        // build
        public b a() {
            return new b(listener);
        }
    }
}
