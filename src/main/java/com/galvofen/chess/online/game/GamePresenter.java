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


    private final GameHost.GameView consentHandler;
    private final Navigator navigator;
    private final AnalyticsLogger analytics;
    private final GameActions actions;

    /**
     * Holds no state of its own beyond these four collaborators.
     */
    public GamePresenter(GameHost.GameView consentHandler, Navigator navigator, AnalyticsLogger analytics, GameActions actions) {
        this.consentHandler = consentHandler;
        this.navigator = navigator;
        this.analytics = analytics;
        this.actions = actions;
    }

    @Override
    public void handleCheckmate() {

        navigator.handleMenu(consentHandler);
    }

    @Override
    public void handleStalemate() {

        navigator.handleRepeatGame(consentHandler);
    }

    @Override
    public void handleDraw() {

        navigator.handleNextChallenge(consentHandler);
    }

    @Override
    public void handleResign() {

        navigator.handleNextLevel(consentHandler);
    }

    @Override
    public void handleTimeout() {

        navigator.handleHint(consentHandler);
    }

    @Override
    public void onCloseRequested() {

        consentHandler.showReplayDialog();
    }

    /**
     * Records the choice, logs it, then opens the store listing.
     */
    @Override
    public void onRateAccepted() {

        actions.start();

        analytics.logRateAppStore();

        navigator.openOwnStoreListing();
    }

    @Override
    public void onRateDeclined() {

        actions.finish();

        navigator.runPendingAction(consentHandler);
    }

    @Override
    public void onLikeAccepted() {

        actions.pause();

        analytics.logRateAppLike();

        /* Display rater dialog */
        consentHandler.showDialog(new RateAppFragment());
    }

    @Override
    public void onLikeDeclined() {

        actions.resume();

        navigator.runPendingAction(consentHandler);
    }

    /**
     * The stored count is bumped before it is logged, so the logged value includes this start.
     * persistedCount is logged separately.
     */
    @Override
    public void onSquareTap(int persistedCount) {

        actions.stop();

        analytics.logGameStartCount(actions.getCount());

        analytics.logGameStart(persistedCount);
    }

    @Override
    public void onMessage(String packageName) {

        // Logs the package, stores it, then opens its store listing.
        analytics.logCrossPromoInstall(packageName);

        actions.sendMessage(packageName);

        navigator.openStoreListing(packageName);
    }

    @Override
    public void onDismissed() {

        navigator.runPendingAction(consentHandler);
    }

    @Override
    public void onConsentAccepted() {

        actions.reset();

        analytics.logConsentAccepted();

        navigator.runPendingAction(consentHandler);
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

        navigator.runPendingAction(consentHandler);
    }

    @Override
    public void onStateChanged(PurchaseInventory inventory) {

        actions.updateInventory(inventory);
    }

    @Override
    public void updateTitle() {

        consentHandler.setHintBadgeCount(actions.getName());
    }

    /**
     * Any challenge state change only refreshes the title.
     */
    @Override
    public void onStateChanged(ChallengeStatePresenter challengePresenter) {

        updateTitle();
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
     * the title.
     */
    @Override
    public void attach() {

        actions.setPurchaseListener(this);
        actions.setStateListener(this);
        actions.setAdListener(this);
        actions.setCancelListener(this);

        // Standard chess starting position in FEN.
        consentHandler.setFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");

        consentHandler.onTouchCancel();

        updateTitle();
    }

    /**
     * Clears the same four listeners, so a detached presenter gets no further callbacks.
     */
    @Override
    public void detach() {

        actions.setCancelListener(null);
        actions.setPurchaseListener(null);
        actions.setStateListener(null);
        actions.setAdListener(null);
    }


    /**
     * Opens the challenge after the given challenge id, from the pack that holds it.
     */
    @Override
    public void onThemeChanged(long packageName) {

        ChallengePack challengePack = actions.findTheme(packageName);

        Challenge challenge = challengePack.getNextChallenge(packageName);

        navigator.showChallengeGame(challenge.getPosition(), challengePack.getStableId(), challenge.getStableId());
    }

    @Override
    public void onBackToMenu() {

        navigator.resetBackStack();
    }

    @Override
    public void onAccepted() {

        navigator.runPendingAction(consentHandler);
    }

    @Override
    public void onRejected() {

        analytics.logAdInterstitialClicked();
    }

    @Override
    public void onChallengeUpdated() {

        // Shows the dialog first, then refreshes the title.
        actions.showDialog();

        updateTitle();
    }
}
