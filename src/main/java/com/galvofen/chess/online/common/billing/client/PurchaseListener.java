/*
 * Receives the current PurchaseInventory after each refresh or purchase update. EMPTY ignores it
 * and is used when no listener is set.
 */
package com.galvofen.chess.online.common.billing.client;

import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;

public interface PurchaseListener {
    PurchaseListener EMPTY = new PurchaseListener() {
        @Override
        public void onStateChanged(PurchaseInventory state) {
            // no-op
        }
    };

    void onStateChanged(PurchaseInventory state);
}
