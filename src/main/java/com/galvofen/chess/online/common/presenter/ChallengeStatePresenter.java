/*
 * Holds the current ChallengeState and routes outside calls to it. performAction runs execute, and
 * onGameFinished, onResume and onDetach map to the state's onEnter, onExit and onTick. States call
 * back into refreshState, which picks the next state from the subscription flag, the hint count in
 * counter and whether a rewarded ad is loaded. The state listener hears about each real change.
 */
package com.galvofen.chess.online.common.presenter;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.listener.CompletionListener;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;
import com.galvofen.chess.online.common.presenter.state.AdRequiredState;
import com.galvofen.chess.online.common.presenter.state.ChallengeState;
import com.galvofen.chess.online.common.presenter.state.ConsumeCreditState;
import com.galvofen.chess.online.common.presenter.state.IdleState;
import com.galvofen.chess.online.common.presenter.state.PurchaseState;
import com.galvofen.chess.online.common.presenter.state.ShowCountState;
import com.galvofen.chess.online.common.presenter.state.ZeroCountState;
import com.galvofen.chess.online.common.state.SessionState;

public class ChallengeStatePresenter
        implements CompletionListener {

    /**
     * Starts idle, so the first onGameFinished runs IdleState.onEnter, which calls refreshState to
     * pick a real state.
     */
    private ChallengeState state = new IdleState();

    private StateChangeListener listener = StateChangeListener.NONE;
    private final SessionState counter;
    private final BillingGateway session;
    private final AdController adManager;
    private final AnalyticsLogger timer;

    public ChallengeStatePresenter(SessionState counter, BillingGateway session, AdController adManager, AnalyticsLogger timer) {
        this.counter = counter;
        this.session = session;
        this.adManager = adManager;
        this.timer = timer;
        // Each ad completion then runs onComplete and picks the state again. With zero hints, this
        // can switch between ZeroCountState and AdRequiredState as the ad-loaded flag changes.
        this.adManager.setLoadListener(this);
    }

    public void performAction(ChallengeCallback callback) {
        state.execute(this, callback);
    }

    public void onResume() {
        state.onExit(this);
    }

    public void onGameFinished(PurchaseInventory inventory) {
        state.onEnter(this);
    }

    public String getStatusText() {
        return state.getLabel(this);
    }

    public void onDetach() {
        state.onTick(this);
    }

    public void consumeCredit() {
        int credits = counter.getUserHints();
        // At zero nothing is logged or changed; otherwise, for example, 3 hints logs one hint
        // action and stores 2.
        if (credits == 0) {
            return;
        }
        timer.logActionHint();
        counter.setUserHints(--credits);
    }

    public void onRewardEarned() {
        counter.saveUserHints();
        refreshState();
    }

    public String getCountText() {
        if (session.getInventory().isSubscriptionAllowed()) {
            // No count is shown while a subscription is allowed.
            return "";
        }
        return String.valueOf(counter.getUserHints());
    }

    public void showAd() {
        adManager.showRewardedAd();
    }

    /**
     * Example: with no subscription, 0 hints and a loaded rewarded ad, this picks AdRequiredState;
     * the same case with 2 hints picks ConsumeCreditState.
     */
    public void refreshState() {
        if (session.getInventory().isSubscriptionAllowed()) {
            changeState(new PurchaseState());
        } else if (counter.getUserHints() == 0) {
            changeState(adManager.isRewardedAdLoaded() ? new AdRequiredState() : new ZeroCountState());
        } else {
            changeState(new ConsumeCreditState());
        }
    }

    public void showResult() {
        changeState(new ShowCountState());
    }

    public void onUpdate() {
        refreshState();
    }

    // States compare by type, so the listener only hears about real transitions.
    private void changeState(ChallengeState newState) {
        if (!state.equals(newState)) {
            state = newState;
            listener.onStateChanged(this);
        }
    }

    public void setStateListener(StateChangeListener listener) {
        // A null listener falls back to NONE, so changeState can call the listener without a
        // check.
        this.listener = listener == null ? StateChangeListener.NONE : listener;
    }

    @Override
    public void onComplete() {
        refreshState();
    }
}
