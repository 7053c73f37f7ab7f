/*
 * Decides from a PurchaseInventory whether purchase and subscription are allowed.
 */
package com.galvofen.chess.online.common.billing.inventory;

public interface InventoryPolicy {
    boolean allowsPurchase(PurchaseInventory inventory);

    boolean allowsSubscription(PurchaseInventory inventory);
}
