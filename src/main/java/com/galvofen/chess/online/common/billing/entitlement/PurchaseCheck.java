/*
 * A check that always reports satisfied, so every entitlement that uses it reads as purchased.
 */
package com.galvofen.chess.online.common.billing.entitlement;

public class PurchaseCheck {
    public boolean isSatisfied() {
        return true;
    }
}
