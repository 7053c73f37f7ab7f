/*
 * Implements Entitlement by handing each query to a check object given at construction, so
 * isPurchased returns whatever the PurchaseCheck reports and hasSubscription returns whatever the
 * SubscriptionCheck reports.
 */
package com.galvofen.chess.online.common.billing;

import com.galvofen.chess.online.common.billing.entitlement.DefaultCheck;
import com.galvofen.chess.online.common.billing.entitlement.Entitlement;
import com.galvofen.chess.online.common.billing.entitlement.PurchaseCheck;
import com.galvofen.chess.online.common.billing.entitlement.SubscriptionCheck;

public class PremiumEntitlement implements Entitlement {

    private final String sku;
    private final PurchaseCheck purchaseCheck;
    private final DefaultCheck defaultCheck;
    private final SubscriptionCheck subscriptionCheck;

    /**
     * All four arguments are stored as given with no null check, so a null check object only fails
     * when its query is called.
     */
    public PremiumEntitlement(String sku, PurchaseCheck purchaseCheck, DefaultCheck defaultCheck,
                              SubscriptionCheck subscriptionCheck) {
        this.sku = sku;
        this.purchaseCheck = purchaseCheck;
        this.defaultCheck = defaultCheck;
        this.subscriptionCheck = subscriptionCheck;
    }

    @Override
    public boolean isPurchased() {
        return purchaseCheck.isSatisfied();
    }

    @Override
    public boolean hasSubscription() {
        return subscriptionCheck.isSatisfied();
    }
}
