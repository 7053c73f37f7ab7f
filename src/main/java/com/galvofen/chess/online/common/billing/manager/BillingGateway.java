/*
 * Store for purchase state: refresh rebuilds it from a full list, add appends one purchase, and
 * getInventory exposes the result.
 */
package com.galvofen.chess.online.common.billing.manager;

import com.android.billingclient.api.g;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;

import java.util.List;

public interface BillingGateway {

    void refresh(List<g> list);

    void add(g purchase);

    PurchaseInventory getInventory();
}
