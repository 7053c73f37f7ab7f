/*
 * Wraps a client object b and sends every public request to the current BillingState, which
 * decides whether to start a connection, close it, launch a purchase or read purchases. The
 * wrapper starts in DisconnectedState. connect builds the client and registers the wrapper as its
 * d callback. a(int) with code 0 then moves it to ConnectedState and notifies the listener, while
 * a() moves it to NoOpBillingState. The package-private methods make the actual client calls and
 * are invoked by the states.
 */
package com.galvofen.chess.online.common.billing.client;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.List;

public class BillingClientWrapper implements d {

    private final Context context;
    /**
     * setState swaps this value, and every public request is dispatched to it, so what a call does
     * depends on the last setup event.
     */
    private BillingState state = new DisconnectedState();

    private BillingCallback listener = BillingCallback.EMPTY;

    private b billingClient;

    public BillingClientWrapper(Context context) {
        this.context = context;
    }

    /**
     * Set listener notified when the billing setup has completed.
     *
     * @param listener nullable
     */
    public void setListener(BillingCallback listener) {
        this.listener = listener == null ? BillingCallback.EMPTY : listener;
    }

    /**
     * Entry point to start connection.
     */
    public void connect(h updateListener) {
        state.connect(this, updateListener);
    }

    /**
     * Entry point to disconnect.
     */
    public void endConnection() {
        state.disconnect(this);
    }

    void startConnection(h updateListener) {
        billingClient = b.a(context).a(updateListener).a();
        billingClient.a(this);
    }

    void closeClient() {
        billingClient.a();
    }

    // Setup result reported by the billing client.
    @Override
    public void a(int responseCode) {
        // Any other code leaves the state unchanged and skips the listener, so a later connect is
        // still handled by DisconnectedState and builds a fresh client.
        if (responseCode == 0) {
            setState(new ConnectedState());
            listener.onComplete();
        }
    }

    // Connection to the billing service was lost.
    @Override
    public void a() {
        // NoOpBillingState ignores connect, so only a later a(0) from the client can move the
        // wrapper back to ConnectedState.
        setState(new NoOpBillingState());
    }

    /**
     * Call this when user want to start purchase process.
     */
    public void launchPurchase(Activity activity, String sku) {
        state.launchPurchase(this, activity, sku);
    }

    private void setState(BillingState state) {
        this.state = state;
    }

    public List<g> queryInventory() {
        return state.queryInventory(this);
    }

    List<g> loadInventory() {
        // Returns null rather than an empty list when the result's a() is not 0. Callers treat
        // null as nothing to report.
        g.a_2 purchaseResult = billingClient.a("inapp");
        if (purchaseResult.a() == 0) {
            List<g> purchaseResults = purchaseResult.b();
            return purchaseResults;
        }

        return null;
    }

    void startPurchase(Activity activity, String sku) {
        if (activity == null) {
            return;
        }
        // A null activity has already returned silently. The parameters name the sku with type
        // "inapp", the same type that loadInventory queries.
        e flowParams = e.h().a(sku).b("inapp").a();
        billingClient.a(activity, flowParams);
    }
}
