/*
 * Permits both purchase and subscription whatever the inventory holds. PurchaseInventory starts
 * with this policy and replaces it on its first refresh or add.
 */
package com.galvofen.chess.online.common.billing.inventory;

/**
 * Policy in effect until the inventory has been filled with purchases.
 */
public class AllowAllPolicy implements InventoryPolicy {
    @Override
    public boolean allowsPurchase(PurchaseInventory inventory) {
        return true;
    }

    @Override
    public boolean allowsSubscription(PurchaseInventory inventory) {
        return true;
    }
}
