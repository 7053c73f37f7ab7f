// Stand-in for the Play Billing Library 1.x Purchase, called under its shrunk name `g`, and its
// PurchasesResult, called as `g.a_2`.
package com.android.billingclient.api;

import java.util.List;

public class g {
    private final String sku;

    g(String sku) {
        this.sku = sku;
    }

    // getSku
    public String a() {
        return sku;
    }

    public static class a_2 {
        private final int responseCode;
        private final List<g> purchases;

        a_2(int responseCode, List<g> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        // getResponseCode
        public int a() {
            return responseCode;
        }

        // getPurchasesList
        public List<g> b() {
            return purchases;
        }
    }
}
