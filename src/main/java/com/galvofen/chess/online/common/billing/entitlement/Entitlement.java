/*
 * What one purchase grants: whether it counts as purchased and whether it counts as a
 * subscription.
 */
package com.galvofen.chess.online.common.billing.entitlement;

public interface Entitlement {
    boolean isPurchased();

    boolean hasSubscription();
}
