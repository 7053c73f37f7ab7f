package com.galvofen.chess.online.game.summary.challenge;

import android.os.Bundle;
import android.view.View;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.common.ui.MovesCounterView;
import com.galvofen.chess.online.a.AppComponent;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.summary.BaseSummaryDialog;

/**
 * Challenge summary. Its arguments carry the id, stars and move counts, and it selects content
 * child 1.
 */
public class ChallengeSummaryDialog extends BaseSummaryDialog implements ChallengeSummaryContract.ChallengeSummaryView {

    /**
     * Each key is read back by the getter for the same value. Renaming only one side makes that
     * getter return zero.
     */
    private static final String SUMMARY_STAR_COUNT = "keySummaryStarCount";
    private static final String SUMMARY_USER_MOVE_COUNT = "keySummaryUserMoveCount";
    private static final String SUMMARY_SOLUTION_MOVE_COUNT = "keySummarySolutionMoveCount";
    private static final String SUMMARY_CHALLENGE_ID = "keySummaryChallengeId";

    private MovesCounterView movesCounterView;

    /**
     * The host gets NEXT_CHALLENGE only after the base listener has sent GAME_SUMMARY_CLOSED.
     */
    @Override
    protected void onNextAction() {
        ((GameHost.ConsentHandler) u()).handleAction(DialogAction.NEXT_CHALLENGE);
    }

    /**
     * The list button goes to showChallengeList rather than through handleAction.
     */
    @Override
    protected void onListAction() {
        ((GameHost.ConsentHandler) u()).showChallengeList();
    }

    @Override
    public void showChallenge(long challengeId) {
        labelView.setText(a(R.string.challenge,challengeId));
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        movesCounterView = (MovesCounterView) view.findViewById(R.id.movesCounterView);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // This dialog is handed to AppComponent before the component and its presenter are
        // requested.
        AppComponent.getInstance().initFragmentModule(this);
        ChallengeSummaryContract.ChallengeSummaryPresenter presenter = AppComponent.getInstance().getChallengeSummaryComponent().getPresenter();
        presenter.updateNextButton();
        presenter.updateContent();
        presenter.showStars();
        presenter.showResult();
        presenter.showTitle();
        presenter.showMoves();
    }

    @Override
    public void h() {
        AppComponent.getInstance().releaseChallengeSummaryComponent();
        super.h();
    }

    @Override
    public void showMoves(int currentMoveNumber, int solutionMoveCount) {
        movesCounterView.setSolutionMoveCount(solutionMoveCount);
        movesCounterView.setCurrentMoveNumber(currentMoveNumber);
    }

    @Override
    public void setContentVisible(boolean contentVisible) {
        // GONE hides whichever child getContentIndex selected, so zero stars shows no challenge
        // content.
        contentViewAnimator.setVisibility(contentVisible?View.VISIBLE:View.GONE);
    }

    public static ChallengeSummaryDialog newInstance(long challengeId, int starCount, int userMoveCount, int solutionMoveCount) {
        ChallengeSummaryDialog dialog = new ChallengeSummaryDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(SUMMARY_STAR_COUNT,starCount);
        bundle.putInt(SUMMARY_USER_MOVE_COUNT,userMoveCount);
        bundle.putInt(SUMMARY_SOLUTION_MOVE_COUNT,solutionMoveCount);
        // The id is stored with putLong and must be read back with getLong to match.
        bundle.putLong(SUMMARY_CHALLENGE_ID,challengeId);
        dialog.g(bundle);
        dialog.b(false);
        return dialog;
    }

    public long getChallengeId(){
        return k().getLong(SUMMARY_CHALLENGE_ID);
    }

    public int getStarCount() {
        return k().getInt(SUMMARY_STAR_COUNT);
    }

    public int getUserMoveCount() {
        return k().getInt(SUMMARY_USER_MOVE_COUNT);
    }

    public int getSolutionMoveCount() {
        return k().getInt(SUMMARY_SOLUTION_MOVE_COUNT);
    }

    @Override
    protected int getContentIndex() {
        // Second child of contentViewAnimator. LevelSummaryDialog uses the first.
        return 1;
    }
}
