/*
 * Challenge variant of the summary dialog, created by newInstance with its id, stars and move
 * counts kept in the fragment arguments. After the activity is created it registers itself with
 * the app component, fetches a presenter and runs each presenter step, and each step calls back
 * into this view. The module is cleared when the view is destroyed.
 */
package com.galvofen.chess.online.game.summary.challenge;

import android.os.Bundle;
import android.view.View;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.common.ui.MovesCounterView;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.summary.BaseSummaryDialog;
import com.galvofen.chess.online.injection.AppComponent;

public class ChallengeSummaryDialog extends BaseSummaryDialog implements ChallengeSummaryContract.ChallengeSummaryView {

    /**
     * Argument keys; the getters below read back what newInstance stores under them.
     */
    private static final String SUMMARY_STAR_COUNT = "keySummaryStarCount";
    private static final String SUMMARY_USER_MOVE_COUNT = "keySummaryUserMoveCount";
    private static final String SUMMARY_SOLUTION_MOVE_COUNT = "keySummarySolutionMoveCount";
    private static final String SUMMARY_CHALLENGE_ID = "keySummaryChallengeId";

    private MovesCounterView movesCounterView;

    @Override
    protected void onNextAction() {
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.NEXT_CHALLENGE);
    }

    /**
     * The list button goes to onBackRequested rather than through onDialogAction.
     */
    @Override
    protected void onListAction() {
        ((GameHost.GameView) getParentFragment()).onBackRequested();
    }

    @Override
    public void showChallenge(long challengeId) {
        labelView.setText(getString(R.string.challenge,challengeId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after super, whose bindViews has already set up the shared widgets.
        movesCounterView = (MovesCounterView) view.findViewById(R.id.movesCounterView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The module must be initialised with this view before the presenter is fetched from it.
        AppComponent.getInstance().initChallengeSummaryModule(this);
        ChallengeSummaryContract.ChallengeSummaryPresenter presenter = AppComponent.getInstance().getChallengeSummaryModule().getChallengeSummaryPresenterFactory();
        // Each presenter step runs here once, so with zero stars the next button and the content
        // are hidden and the loss text is shown.
        presenter.updateNextButton();
        presenter.updateContent();
        presenter.showStars();
        presenter.showResult();
        presenter.showTitle();
        presenter.showMoves();
    }

    @Override
    public void onDestroyView() {
        AppComponent.getInstance().clearChallengeSummaryModule();
        super.onDestroyView();
    }

    @Override
    public void showMoves(int currentMoveNumber, int solutionMoveCount) {
        movesCounterView.setSolutionMoveCount(solutionMoveCount);
        movesCounterView.setCurrentMoveNumber(currentMoveNumber);
    }

    @Override
    public void setContentVisible(boolean contentVisible) {
        // Toggles the whole animator, not just one child.
        contentViewAnimator.setVisibility(contentVisible?View.VISIBLE:View.GONE);
    }

    public static ChallengeSummaryDialog newInstance(long challengeId, int starCount, int userMoveCount, int solutionMoveCount) {
        ChallengeSummaryDialog dialog = new ChallengeSummaryDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(SUMMARY_STAR_COUNT,starCount);
        bundle.putInt(SUMMARY_USER_MOVE_COUNT,userMoveCount);
        bundle.putInt(SUMMARY_SOLUTION_MOVE_COUNT,solutionMoveCount);
        bundle.putLong(SUMMARY_CHALLENGE_ID,challengeId);
        dialog.setArguments(bundle);
        // Not cancelable, so back presses and outside taps leave it open while the dialog's
        // buttons close it.
        dialog.setCancelable(false);
        return dialog;
    }

    public long getChallengeId(){
        // Throws if the dialog was not made through newInstance, since getArguments is then null.
        return getArguments().getLong(SUMMARY_CHALLENGE_ID);
    }

    public int getStarCount() {
        return getArguments().getInt(SUMMARY_STAR_COUNT);
    }

    public int getUserMoveCount() {
        return getArguments().getInt(SUMMARY_USER_MOVE_COUNT);
    }

    public int getSolutionMoveCount() {
        return getArguments().getInt(SUMMARY_SOLUTION_MOVE_COUNT);
    }

    @Override
    protected int getContentIndex() {
        // Shows the second child of the shared animator; the level dialog uses the first.
        return 1;
    }
}
