/*
 * A check that always reports satisfied, so every entitlement that uses it reports a subscription.
 */
package com.galvofen.chess.online.common.billing.entitlement;

public class SubscriptionCheck {
    public boolean isSatisfied() {
        return true;
    }
}
