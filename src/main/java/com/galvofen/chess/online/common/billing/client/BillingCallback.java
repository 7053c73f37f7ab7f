/*
 * Setup-completion callback. EMPTY does nothing and is used whenever no listener is set.
 */
package com.galvofen.chess.online.common.billing.client;

public interface BillingCallback {
    BillingCallback EMPTY = new BillingCallback() {
        @Override
        public void onComplete() {
            // no-op
        }
    };

    void onComplete();
}
