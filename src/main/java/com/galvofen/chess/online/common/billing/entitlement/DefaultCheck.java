/*
 * Empty marker type passed to PremiumEntitlement. It carries no state or behaviour.
 */
package com.galvofen.chess.online.common.billing.entitlement;

public class DefaultCheck {
}
