/*
 * Builds a PremiumEntitlement from a g by reading the string its a() returns and matching that
 * value against the known SKUs.
 */
package com.galvofen.chess.online.common.billing;

import com.android.billingclient.api.g;
import com.galvofen.chess.online.common.billing.entitlement.DefaultCheck;
import com.galvofen.chess.online.common.billing.entitlement.PurchaseCheck;
import com.galvofen.chess.online.common.billing.entitlement.SubscriptionCheck;

public class PremiumEntitlementFactory {
    public static PremiumEntitlement create(g purchase) {
        final String sku = purchase.a();

        return createForSku(sku);
    }

    private static PremiumEntitlement createForSku(String sku) {
        // Only "chess_premium" yields an entitlement, which gets fresh check objects. Any other
        // value returns null. A null sku throws a NullPointerException from the switch.
        switch (sku) {
            case "chess_premium":
                return new PremiumEntitlement(sku, new PurchaseCheck(), new DefaultCheck(),
                        new SubscriptionCheck());
            default:
                return null;
        }
    }
}
