/*
 * Allows purchase or subscription only when some entitlement in the inventory reports it, so an
 * empty inventory allows neither.
 */
package com.galvofen.chess.online.common.billing.inventory;

public class PremiumInventoryPolicy implements InventoryPolicy {
    @Override
    public boolean allowsPurchase(PurchaseInventory inventory) {
        return inventory.hasPurchase();
    }

    @Override
    public boolean allowsSubscription(PurchaseInventory inventory) {
        return inventory.hasSubscription();
    }
}
