/*
 * Bundles the session counter, ads, rate prompt, purchase flow, challenge state and pack lookup
 * behind one object that GamePresenter calls. The listener setters pass the presenter through to
 * the ad, purchase and challenge collaborators, and GamePresenter.detach passes null through the
 * same setters to clear them. Most methods forward to a single collaborator, but updateInventory
 * informs two.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.listener.CancelListener;
import com.galvofen.chess.online.common.ads.listener.DualListener;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.billing.client.PurchaseListener;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.common.presenter.StateChangeListener;
import com.galvofen.chess.online.common.ratedialog.RatePromptPresenter;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;
import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;

/**
 * Each method forwards to one collaborator.
 */
public class GameActions {

    private final SessionState sessionState;
    private final AdController adController;
    private final RatePromptPresenter ratePromptPresenter;
    private final PremiumPurchaseFlow purchaseFlow;
    private final ChallengeStatePresenter challengePresenter;
    private final ChallengePackRepository packRepository;

    public GameActions(SessionState sessionState, AdController adController, RatePromptPresenter ratePromptPresenter, PremiumPurchaseFlow purchaseFlow, ChallengeStatePresenter challengePresenter, ChallengePackRepository packRepository) {
        this.sessionState = sessionState;
        this.adController = adController;
        this.ratePromptPresenter = ratePromptPresenter;
        this.purchaseFlow = purchaseFlow;
        this.challengePresenter = challengePresenter;
        this.packRepository = packRepository;

    }

    void setPurchaseListener(PurchaseListener listener) {
        purchaseFlow.setListener(listener);
    }

    void setStateListener(StateChangeListener listener) {
        challengePresenter.setStateListener(listener);
    }

    void setAdListener(DualListener listener) {
        adController.setAdsListener(listener);
    }

    /**
     * Registers the listener as the ad controller's reward listener, separate from the ads
     * listener set just above.
     */
    void setCancelListener(CancelListener listener) {
        adController.setRewardListener(listener);
    }

    void incrementGameCounter() {
        sessionState.incrementGameCounter();
    }

    /**
     * Reads the counter back from session state. GamePresenter increments before reading, so the
     * value includes the current game.
     */
    int getCount() {
        return sessionState.getGameCounter();
    }

    void onNeverAsk() {
        ratePromptPresenter.onNeverAsk();
    }

    void onRemindLater() {
        ratePromptPresenter.onRemindLater();
    }

    void onRateNow() {
        ratePromptPresenter.onRateNow();
    }

    void onRateLater() {
        ratePromptPresenter.onRateLater();
    }

    /**
     * Stores the package name in session state with a fixed value of 2.
     */
    void setPromoIndex(String packageName) {
        sessionState.setPromoIndex(packageName, 2);
    }

    void acceptConsent() {
        adController.acceptConsent();
    }

    /**
     * Asks the purchase flow to reload its inventory. GamePresenter.onRefresh reaches this.
     */
    void refresh() {
        purchaseFlow.refreshInventory();
    }

    public String getStatusText() {
        return challengePresenter.getStatusText();
    }

    /**
     * Sends the new inventory to the ad controller first, then to the challenge presenter through
     * onGameFinished.
     */
    public void updateInventory(PurchaseInventory inventory) {
        adController.onInventoryChanged(inventory);
        challengePresenter.onGameFinished(inventory);
    }

    /**
     * Calls onDetach on the challenge presenter. GamePresenter.onChallengeUpdated calls this
     * before refreshing the hint badge.
     */
    void showDialog() {
        challengePresenter.onDetach();
    }

    /**
     * Calls onResume on the challenge presenter. GamePresenter.onCancel routes here.
     */
    public void dismiss() {
        challengePresenter.onResume();
    }

    /**
     * Starts the purchase flow. GamePresenter.onError calls this after logging the premium buy.
     */
    void notifyChange() {
        purchaseFlow.startPurchase();
    }

    /**
     * GamePresenter.openNextChallenge reads the challenge from the returned pack directly.
     */
    ChallengePack findPackAfter(long value) {
        return packRepository.findPackAfter(value);
    }
}
