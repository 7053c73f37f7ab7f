/*
 * Gateway backed by a single PurchaseInventory created with the manager. getInventory returns that
 * same live object every time, so anyone holding it sees later refreshes and additions.
 */
package com.galvofen.chess.online.common.billing.manager;

import com.android.billingclient.api.g;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;

import java.util.List;

public class BillingManager implements BillingGateway {

    private final PurchaseInventory inventory = new PurchaseInventory();

    @Override
    public void refresh(List<g> list) {
        inventory.refresh(list);
    }

    @Override
    public void add(g purchase) {
        inventory.add(purchase);
    }

    @Override
    public PurchaseInventory getInventory() {
        return inventory;
    }
}
