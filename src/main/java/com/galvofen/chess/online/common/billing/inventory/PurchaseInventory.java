/*
 * Holds the entitlements built from purchases, plus the policy that answers isPurchaseAllowed and
 * isSubscriptionAllowed. It starts under AllowAllPolicy, so both answers are true before any
 * purchase data arrives. refresh or add switches to PremiumInventoryPolicy, after which
 * hasPurchase and hasSubscription supply the answers by scanning the entitlements.
 */
package com.galvofen.chess.online.common.billing.inventory;

import com.android.billingclient.api.g;
import com.galvofen.chess.online.common.billing.PremiumEntitlementFactory;
import com.galvofen.chess.online.common.billing.entitlement.Entitlement;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInventory {

    private final List<Entitlement> entitlements = new ArrayList<>();
    private InventoryPolicy policy = new AllowAllPolicy();

    public void refresh(List<g> list) {
        // Clearing first makes refresh replace the whole list. add appends instead, so the same
        // purchase added twice appears twice.
        entitlements.clear();
        for (g purchase : list) {
            Entitlement entitlement = PremiumEntitlementFactory.create(purchase);
            entitlements.add(entitlement);
        }

        setPolicy(new PremiumInventoryPolicy());
    }

    private void setPolicy(InventoryPolicy policy) {
        this.policy = policy;
    }

    /**
     * Package-private so the policy can query the inventory. Returns false for an empty list.
     */
    boolean hasPurchase() {
        for (Entitlement entitlement : entitlements) {
            if (entitlement.isPurchased()) {
                return true;
            }
        }

        return false;
    }

    boolean hasSubscription() {
        for (Entitlement entitlement : entitlements) {
            if (entitlement.hasSubscription()) {
                return true;
            }
        }

        return false;
    }

    public boolean isPurchaseAllowed() {
        return policy.allowsPurchase(this);
    }

    public boolean isSubscriptionAllowed() {
        return policy.allowsSubscription(this);
    }

    public void add(g purchase) {
        entitlements.add(PremiumEntitlementFactory.create(purchase));
        setPolicy(new PremiumInventoryPolicy());
    }
}
