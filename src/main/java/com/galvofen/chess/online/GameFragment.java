/*
 * Builds the game screen from values stored in its arguments Bundle: FEN, pack id, challenge id
 * and toolbar title. In onActivityCreated it takes a game presenter and a board presenter from the
 * shared AppComponent and attaches the board view. Toolbar, hint-button and dialog input is
 * forwarded to one of the two presenters. Calls coming back through GameHost.GameView and
 * BoardListener become sounds, view updates or dialogs. A challenge id other than -1 switches on
 * challenge mode, which picks the challenge menu and shows the moves counter. The game is saved on
 * pause, the clock resumes only when no dialog is open, and onDestroyView detaches both presenters
 * and drops the fragment module.
 */
package com.galvofen.chess.online;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galvofen.chess.online.common.SubtitleUpdater;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.common.dialog.enpassant.EnPassantDialog;
import com.galvofen.chess.online.common.dialog.promotion.PawnPromotionDialog;
import com.galvofen.chess.online.common.dialog.replay.ReplayDialog;
import com.galvofen.chess.online.common.ads.PremiumOfferDialog;
import com.galvofen.chess.online.common.ads.consent.ConsentDialog;
import com.galvofen.chess.online.common.ratedialog.RateQuestionFragment;
import com.galvofen.chess.online.common.sound.SoundManager;
import com.galvofen.chess.online.common.ui.HintButton;
import com.galvofen.chess.online.common.ui.MovesCounterView;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.Turn;
import com.galvofen.chess.online.game.board.BoardContract;
import com.galvofen.chess.online.game.board.view.BoardView;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryDialog;
import com.galvofen.chess.online.game.summary.level.LevelSummaryDialog;
import com.galvofen.chess.online.injection.AppComponent;
import com.galvofen.chess.online.main.MainActivity;
import com.galvofen.chess.online.main.menu.MenuFragment;

/**
 * Game screen: hosts the board, routes board and dialog events to the two presenters, and shows
 * every dialog under one shared tag so that onResume() can tell whether one is open.
 */
public class GameFragment extends Fragment implements ToolbarHost, BoardContract.BoardListener, GameHost.GameView {

    /**
     * A stored -1 here marks a classic, non-challenge game; newInstanceFromFen writes it and
     * hasChallengeId tests for it.
     */
    private static final String KEY_CHALLENGE_ID = "key_challenge_id";

    private static final String KEY_FEN = "key_fen";
    private static final String KEY_CHALLENGE_PACK_ID = "key_challenge_pack_id";
    private static final String KEY_TOOLBAR_TITLE = "key_toolbar_title";
    /**
     * Every dialog added through showDialog gets this one tag, so isDialogShown finds any of them
     * whatever its type.
     */
    private static final String TAG_DIALOG = "tag_dialog_shown";

    private BoardView boardView;
    private GameHost.Presenter presenter;
    private BoardContract.Presenter boardPresenter;
    private SubtitleUpdater subtitleUpdater;
    private SoundManager soundPlayer;
    private ProgressBar progressBar;
    private MovesCounterView movesCounter;
    private HintButton hintButton;
    private AnalyticsLogger analyticsLogger;

    /**
     * Without setHasOptionsMenu(true) the framework would not call onCreateOptionsMenu or
     * onOptionsItemSelected for this fragment.
     */
    public GameFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Create game fragment by FEN
     */
    public static GameFragment newInstanceFromFen(String fen) {
        // Passing -1 for both ids makes hasChallengeId false. The empty title makes
        // getToolbarTitle fall back to the app_name string.
        return newInstance(fen, -1, -1, "");
    }

    /**
     * The values go into the arguments Bundle rather than fields, so a fragment recreated by the
     * framework gets back the same FEN, ids and title.
     */
    public static GameFragment newInstance(String fen, long packId, long challengeId, String toolbarTitle) {
        GameFragment fragment = new GameFragment();

        Bundle args = new Bundle();
        args.putString(KEY_FEN, fen);
        args.putLong(KEY_CHALLENGE_PACK_ID, packId);
        args.putLong(KEY_CHALLENGE_ID, challengeId);
        args.putString(KEY_TOOLBAR_TITLE, toolbarTitle);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Challenge games get the challenge menu and classic games the game menu; the choice is
        // read from the arguments each time the menu is built.
        inflater.inflate(isChallenge() ? R.menu.challenge : R.menu.game, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because bindHintButton uses the hintButton field it sets.
        bindViews(view);
        bindHintButton();
    }

    private void bindViews(View view) {
        hintButton = view.findViewById(R.id.hintButton);
        progressBar = view.findViewById(R.id.progressBar);
        boardView = view.findViewById(R.id.boardView);
        movesCounter = view.findViewById(R.id.movesCounterView);
        // INVISIBLE rather than GONE keeps the counter's layout space in classic games;
        // isChallenge reads the arguments, so they must already be set when the view is created.
        movesCounter.setVisibility(isChallenge() ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindHintButton() {
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // presenter is assigned only in onActivityCreated, so the field is read at click
                // time, not when the listener is made.
                presenter.handleHint();
            }
        });
    }

    // Wires up the presenters for this screen and attaches the board view.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The trace spans module setup and presenter creation. It is stopped only after
        // presenter.attach returns.
        Trace gameOnActivityCreatedTrace = FirebasePerformance.startTrace("gameOnActivityCreatedTrace");
        super.onActivityCreated(savedInstanceState);

        final AppComponent component = AppComponent.getInstance();
        // Must come before the getFragmentModule calls below; after onDestroyView has cleared it,
        // getFragmentModule returns null until this runs again.
        component.initFragmentModule(this);

        presenter = component.getFragmentModule().getGamePresenter();
        boardPresenter = component.getFragmentModule().getBoardPresenter();
        // Sound comes from the activity module, which initActivityModule must already have set;
        // otherwise getActivityModule returns null here.
        soundPlayer = component.getActivityModule().getSoundPlayer();
        subtitleUpdater = component.getFragmentModule().getSubtitleUpdater();
        analyticsLogger = component.getFragmentModule().getAnalyticsLogger();

        boardPresenter.attachView(boardView);
        presenter.attach();

        gameOnActivityCreatedTrace.stop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_undo:
                // Undo goes to the board presenter alone, with no save and no game-presenter call.
                boardPresenter.undo();
                return true;

            case R.id.action_menu:

                // The current position is stored before the game presenter reacts;
                // handleBackPressed and the replay action below use the same save-then-delegate
                // order.
                boardPresenter.saveGame();
                presenter.handleMenu();

                return true;

            case R.id.action_replay:

                boardPresenter.saveGame();
                presenter.onReplayRequested();

                return true;

            default:
                // Fragment's default returns false, leaving other item ids to other handlers.
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Back on the classic game with nothing left to pop does what the toolbar's menu action does.
     */
    public void handleBackPressed() {
        boardPresenter.saveGame();
        presenter.handleMenu();
    }

    @Override
    public void onDialogAction(DialogAction action) {

        // The switch has no default, so any action not listed here is ignored by this fragment.
        switch (action) {

            case REPEAT_GAME:
                presenter.handleRepeatGame();
                break;

            case GAME_SUMMARY_CLOSED:
                // Unlike most cases here, this one goes to the board presenter, not the game
                // presenter.
                boardPresenter.watchGame();
                break;

            case NEXT_LEVEL:
                presenter.handleNextLevel();
                break;

            case NEXT_CHALLENGE:
                presenter.handleNextChallenge();
                break;

            case CANCEL_CHESS_PREMIUM_OFFER:
                presenter.onDismissed();
                break;

            case BUY_CHESS_PREMIUM:
                presenter.onError("dialog");
                break;

            case RATE_APP_NOW:
                presenter.onRateAccepted();
                break;

            case RATE_APP_LATER:
                presenter.onRateDeclined();
                break;

            case RATE_APP_POSITIVE:
                presenter.onLikeAccepted();
                break;

            case RATE_APP_NEGATIVE:
                presenter.onLikeDeclined();
                break;

            case CONSENT_ACCEPTED:
                presenter.onConsentAccepted();
                break;

            case CANCEL_REPEAT_CHALLENGE:
                // onResume() skips the clock reset while a tagged dialog is present, so this action
                // resets the clock explicitly.
                boardPresenter.resumeClock();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume whether or not a dialog is open; only the clock restart
        // depends on the dialog check.
        presenter.onRefresh();

        if (!isDialogShown())
            boardPresenter.resumeClock();
    }

    private boolean isDialogShown() {
        // True while any fragment added by showDialog is still held by the child fragment manager.
        return getChildFragmentManager().findFragmentByTag(TAG_DIALOG) != null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so view settings changed while the screen was stopped take effect;
        // onHiddenChanged covers a show without a stop.
        boardPresenter.applyViewSettings();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again after another screen, such as settings, was closed over it.
        if (!hidden) boardPresenter.applyViewSettings();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause, which always comes before onStop, has already saved the game; here only the
        // running animation is finished and sound is stopped.
        boardPresenter.finishAnimation();
        soundPlayer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause runs before both stop and destroy, so saving here keeps the position when the
        // fragment is backgrounded or torn down.
        boardPresenter.saveGame();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are detached and the subtitle cleared before the fragment module is
        // dropped; the next onActivityCreated builds a new board component through
        // initFragmentModule.
        presenter.detach();
        boardPresenter.detachView();
        subtitleUpdater.clearSubtitle();

        AppComponent.getInstance().clearFragmentModule();
        super.onDestroyView();
    }

    @Override
    public void requestHint() {
        boardPresenter.requestHint();
    }

    @Override
    public void onCancelled() {
        presenter.onCancelled();
    }

    @Override
    public void onPositionChanged(Player player, boolean byUser) {
        subtitleUpdater.updateSubtitle(player, byUser);
    }

    @Override
    public void showDialog(DialogFragment dialog) {

        // The dialog is dropped, not queued, when there is no activity, the activity is finishing,
        // or isAdded() is false.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (!isAdded()) return;

        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // where commit would throw IllegalStateException; such a dialog may not come back after
        // recreation.
        getChildFragmentManager().beginTransaction().add(dialog, TAG_DIALOG).commitAllowingStateLoss();
    }

    @Override
    public void startGame(Turn turn) {
        // The game presenter gets the turn index before the board presenter starts the game with
        // the full Turn.
        presenter.onGameStarted(turn.getIndex());
        boardPresenter.startGame(turn);
    }

    @Override
    public void onCrossPromoInstall(String packageName) {
        presenter.onCrossPromoInstall(packageName);
    }

    @Override
    public void onBoardReset() {
        presenter.updateHintBadge();
    }

    @Override
    public void showConsentDialog(String source) {
        // Each show method below logs its analytics event first and then goes through showDialog,
        // so it shares the tag and the conditions under which the dialog is dropped.
        analyticsLogger.logConsentShow(source);
        showDialog(new ConsentDialog());
    }

    @Override
    public void showPremiumOffer() {
        analyticsLogger.logChessPremiumShow();
        showDialog(new PremiumOfferDialog());
    }

    @Override
    public void showRateDialog() {
        analyticsLogger.logRateAppShow();
        showDialog(new RateQuestionFragment());
    }

    @Override
    public void setHintBadgeCount(String badgeCount) {
        hintButton.setBadgeCount(badgeCount);
    }

    @Override
    public void openNextChallenge() {
        // Passes this fragment's own challenge id, which is -1 for a classic game.
        presenter.openNextChallenge(getChallengeId());
    }

    @Override
    public void startNewGame() {
        boardPresenter.startNewGame();
    }

    @Override
    public void onSearchStarted() {
        // Shown while a search runs; onSearchFinished hides it with INVISIBLE, so the layout does
        // not shift.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchFinished() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCheck() {
        // Each sound callback here maps one board event to one SoundManager call and changes no
        // game state.
        soundPlayer.playCheck();
    }

    @Override
    public void onWin() {
        soundPlayer.playGameWin();
    }

    @Override
    public void onLoss() {
        soundPlayer.playGameLost();
    }

    @Override
    public void onGoodMove() {
        soundPlayer.playSelectPositive();
    }

    @Override
    public void onWrongMove() {
        soundPlayer.playSelectNegative();
    }

    @Override
    public void onPiecePromoted() {
        soundPlayer.playPromotion();
    }

    @Override
    public void onPieceCaptured() {
        soundPlayer.playCapture();
    }

    @Override
    public void onEnPassant() {
        analyticsLogger.logEnPassantDialogShown();
        // Like every dialog here it is added under TAG_DIALOG, so a resume while it is open does
        // not restart the clock.
        showDialog(new EnPassantDialog());
    }

    @Override
    public void onPromotionPending(Side turnOffSide) {
        showDialog(PawnPromotionDialog.newInstance(turnOffSide));
    }

    @Override
    public void showReplayDialog() {
        // Uses getToolbarTitle, so a classic game passes the app name, and an unattached fragment
        // passes an empty string.
        showDialog(ReplayDialog.newInstance(getToolbarTitle()));
    }

    @Override
    public void onMoveCommitted() {
        presenter.onChallengeUpdated();
    }

    @Override
    public void onPromotionSelected(int pieceType) {
        boardPresenter.onPromotionSelected(pieceType);
    }

    @Override
    public String getToolbarTitle() {
        // Returns an empty string when isAdded() is false, without reading the arguments.
        if (!isAdded()) return "";

        final String title = getArguments().getString(KEY_TOOLBAR_TITLE, "");
        // For example, a stored "" yields the app_name string, while a stored non-empty title is
        // returned as is.
        return title.isEmpty() ? getString(R.string.app_name) : title;
    }

    @Override
    public boolean isChallenge() {
        return hasChallengeId();
    }

    @Override
    public void onLevelFinished(int moveNumber, int totalMoves, int stars) {
        showDialog(LevelSummaryDialog.newInstance(moveNumber, totalMoves, stars));
    }

    @Override
    public void onChallengeFinished(int star, int rating, int attempts) {
        // The challenge id from the arguments is sent to the summary dialog together with the
        // result numbers.
        showDialog(ChallengeSummaryDialog.newInstance(getChallengeId(), star, rating, attempts));
    }

    @Override
    public void repeatGame() {
        boardPresenter.repeatGame();
    }

    @Override
    public void onBackRequested() {
        presenter.onBackToMenu();
    }

    @Override
    public void showStart() {
        boardPresenter.showStart();
    }

    @Override
    public void setFen(String fen) {
        boardView.setFen(fen);
    }

    @Override
    public void onContinueGame() {
        analyticsLogger.logContinueGame();
        boardPresenter.loadGame();
    }

    @Override
    public void showMenu() {
        boardPresenter.saveGame();
        showDialog(MenuFragment.newInstance());

        final FragmentActivity activity = getActivity();
        // Requires the host activity to be a MainActivity, or the cast throws ClassCastException;
        // once detached, getActivity is null and only the banner step is skipped.
        if (activity != null) ((MainActivity) activity).hideBanner();
    }

    @Override
    public void showBanner() {
        // Same MainActivity cast and null check as showMenu.
        final FragmentActivity activity = getActivity();
        if (activity != null) ((MainActivity) activity).showBanner();
    }

    @Override
    public void onSolutionMoveCountChanged(int score) {
        // The counter is visible only in challenge mode, but both setters update it either way.
        movesCounter.setSolutionMoveCount(score);
    }

    @Override
    public void onMoveCountChanged(int minutes) {
        movesCounter.setCurrentMoveNumber(minutes);
    }

    @Override
    public void startHintPulse() {
        hintButton.startPulse();
    }

    @Override
    public void stopHintPulse() {
        hintButton.stopPulse();
    }

    @Override
    public int getToolbarColor() {
        // Returns a colour resource id, not a colour value, and the same black for every game.
        return android.R.color.black;
    }

    public String getFen() {
        // Bundle.getString with no default gives null when the key is absent.
        return getArguments().getString(KEY_FEN);
    }

    public boolean hasChallengeId() {
        // Reads with no default, so only an explicit -1, as newInstanceFromFen stores, counts as
        // not a challenge.
        return getArguments().getLong(KEY_CHALLENGE_ID) != -1;
    }

    public long getChallengeId() {
        // Gives -1 when the key is missing or when the fragment was built by newInstanceFromFen.
        return getArguments().getLong(KEY_CHALLENGE_ID, -1);
    }

    public long getChallengePackId() {
        // Gives Bundle's default of 0 if the key is absent; newInstanceFromFen stores -1.
        return getArguments().getLong(KEY_CHALLENGE_PACK_ID);
    }
}
