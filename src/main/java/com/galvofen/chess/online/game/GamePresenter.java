/*
 * Handles the game screen's events. It turns menu, hint and challenge requests into navigator
 * calls, answers the rate, consent, ad and purchase callbacks with logging plus an action, and
 * refreshes the hint badge from challenge state. attach registers it on the purchase, challenge,
 * ad and reward sources and shows the start position, and detach clears all four. Many declines
 * and closes end in navigator.runPendingAction.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.common.ads.listener.CancelListener;
import com.galvofen.chess.online.common.ads.listener.DualListener;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.client.PurchaseListener;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.common.presenter.StateChangeListener;
import com.galvofen.chess.online.common.ratedialog.RateAppFragment;
import com.galvofen.chess.online.game.challenge.model.Challenge;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;

/**
 * Forwards screen and listener events to navigation, analytics and the game actions.
 */
public class GamePresenter implements
        DualListener, CancelListener,
        StateChangeListener, PurchaseListener,
        GameHost.Presenter {


    private final GameHost.GameView view;
    private final Navigator navigator;
    private final AnalyticsLogger analytics;
    private final GameActions actions;

    public GamePresenter(GameHost.GameView view, Navigator navigator, AnalyticsLogger analytics, GameActions actions) {
        this.view = view;
        this.navigator = navigator;
        this.analytics = analytics;
        this.actions = actions;
    }

    @Override
    public void handleMenu() {

        navigator.handleMenu(view);
    }

    @Override
    public void handleRepeatGame() {

        navigator.handleRepeatGame(view);
    }

    @Override
    public void handleNextChallenge() {

        navigator.handleNextChallenge(view);
    }

    @Override
    public void handleNextLevel() {

        navigator.handleNextLevel(view);
    }

    @Override
    public void handleHint() {

        navigator.handleHint(view);
    }

    @Override
    public void onReplayRequested() {

        view.showReplayDialog();
    }

    @Override
    public void onRateAccepted() {

        // Records the choice before logging it and sending the user to this app's store listing.
        actions.onRateNow();

        analytics.logRateAppStore();

        navigator.openOwnStoreListing();
    }

    @Override
    public void onRateDeclined() {

        // On a decline the prompt is put off, and the navigator's pending action runs instead.
        actions.onRateLater();

        navigator.runPendingAction(view);
    }

    @Override
    public void onLikeAccepted() {

        // A like marks the prompt as never asking again, and the rating dialog follows.
        actions.onNeverAsk();

        analytics.logRateAppLike();

        /* Display rater dialog */
        view.showDialog(new RateAppFragment());
    }

    @Override
    public void onLikeDeclined() {

        // Declining the like prompt asks for a later reminder, then continues with the pending
        // action.
        actions.onRemindLater();

        navigator.runPendingAction(view);
    }

    /**
     * The stored count is bumped before it is logged, so the logged value includes this start.
     * The level is logged separately.
     */
    @Override
    public void onGameStarted(int level) {

        actions.incrementGameCounter();

        analytics.logGameStartCount(actions.getCount());

        analytics.logGameStart(level);
    }

    @Override
    public void onCrossPromoInstall(String packageName) {

        // Logs the install, records the package with the promo value, then opens that package's
        // store listing.
        analytics.logCrossPromoInstall(packageName);

        actions.setPromoIndex(packageName);

        navigator.openStoreListing(packageName);
    }

    @Override
    public void onDismissed() {

        navigator.runPendingAction(view);
    }

    @Override
    public void onConsentAccepted() {

        actions.acceptConsent();

        analytics.logConsentAccepted();

        navigator.runPendingAction(view);
    }

    /**
     * Logs a premium buy and then starts the purchase through notifyChange.
     */
    @Override
    public void onError(String error) {

        analytics.logChessPremiumBuy();

        actions.notifyChange();
    }

    @Override
    public void onCancelled() {

        navigator.runPendingAction(view);
    }

    @Override
    public void onStateChanged(PurchaseInventory inventory) {

        // Passes the inventory on to both the ads and the challenge state through updateInventory.
        actions.updateInventory(inventory);
    }

    @Override
    public void updateHintBadge() {

        // The badge text is whatever the challenge presenter reports as its status text.
        view.setHintBadgeCount(actions.getStatusText());
    }

    /**
     * Any challenge state change only refreshes the hint badge.
     */
    @Override
    public void onStateChanged(ChallengeStatePresenter challengePresenter) {

        updateHintBadge();
    }

    @Override
    public void onCancel() {

        actions.dismiss();
    }

    @Override
    public void onRefresh() {

        actions.refresh();
    }

    /**
     * Registers this presenter for all four listener sources, then shows the board before setting
     * the hint badge.
     */
    @Override
    public void attach() {

        // The same object serves as purchase, challenge-state, ad and reward listener, which is
        // why it implements all of those interfaces.
        actions.setPurchaseListener(this);
        actions.setStateListener(this);
        actions.setAdListener(this);
        actions.setCancelListener(this);

        // Loads the standard starting position with White to move and full castling rights.
        view.setFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");

        view.showStart();

        updateHintBadge();
    }

    @Override
    public void detach() {

        // Passing null through GameActions clears each registration that attach made.
        actions.setCancelListener(null);
        actions.setPurchaseListener(null);
        actions.setStateListener(null);
        actions.setAdListener(null);
    }


    /**
     * Opens the challenge after the given challenge id, from the pack that holds it.
     */
    @Override
    public void openNextChallenge(long challengeId) {

        // Expects a pack to be found. A null pack, or a null next challenge, throws
        // NullPointerException on the following lines.
        ChallengePack challengePack = actions.findPackAfter(challengeId);

        Challenge challenge = challengePack.getNextChallenge(challengeId);

        // The navigator gets the challenge's position plus the stable ids of the pack and the
        // challenge, not the id passed in.
        navigator.showChallengeGame(challenge.getPosition(), challengePack.getStableId(), challenge.getStableId());
    }

    @Override
    public void onBackToMenu() {

        // Leaving for the menu clears the navigator's back stack rather than running a pending
        // action.
        navigator.resetBackStack();
    }

    @Override
    public void onInterstitialClosed() {

        navigator.runPendingAction(view);
    }

    @Override
    public void onInterstitialLeftApplication() {

        // A click that leaves the app is only logged, and no navigation happens here.
        analytics.logAdInterstitialClicked();
    }

    @Override
    public void onChallengeUpdated() {

        // Shows the dialog first, then refreshes the hint badge.
        actions.showDialog();

        updateHintBadge();
    }
}
