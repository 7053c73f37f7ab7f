// Stand-in for the Play Billing Library 1.x BillingFlowParams, called under its shrunk name `e`;
// the stand-in client buys nothing, so the parameters are not kept.
package com.android.billingclient.api;

public class e {

    // newBuilder
    public static Builder h() {
        return new Builder();
    }

    public static class Builder {
        // setSku
        public Builder a(String sku) {
            return this;
        }

        // setType
        public Builder b(String type) {
            return this;
        }

        // build
        public e a() {
            return new e();
        }
    }
}
