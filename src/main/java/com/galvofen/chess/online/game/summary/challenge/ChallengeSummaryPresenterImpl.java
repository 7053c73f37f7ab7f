/*
 * Challenge presenter that adds the challenge label, the move counts and content visibility to the
 * shared star and result logic.
 */
package com.galvofen.chess.online.game.summary.challenge;

import com.galvofen.chess.online.game.summary.BaseSummaryPresenter;

public class ChallengeSummaryPresenterImpl extends BaseSummaryPresenter<ChallengeSummaryContract.ChallengeSummaryView> implements ChallengeSummaryContract.ChallengeSummaryPresenter {

    private final ChallengeChecker checker;
    private final long challengeId;

    private final int currentMoveNumber;
    private final int solutionMoveCount;

    public ChallengeSummaryPresenterImpl(ChallengeSummaryContract.ChallengeSummaryView view, ChallengeChecker checker, long challengeId, int stars, int currentMoveNumber, int solutionMoveCount) {
        super(view, stars);
        this.checker = checker;
        this.challengeId = challengeId;
        this.currentMoveNumber = currentMoveNumber;
        this.solutionMoveCount = solutionMoveCount;
    }

    @Override
    public void updateNextButton() {
        // Next shows only when there are more than zero stars and a later challenge exists; with
        // zero stars the checker is never queried, because && short-circuits.
        view.setNextVisible(stars>0&&checker.hasChallengeAfter(challengeId));
    }

    @Override
    public void showTitle() {
        view.showChallenge(challengeId);
    }

    @Override
    public void showMoves() {
        view.showMoves(currentMoveNumber,solutionMoveCount);
    }

    @Override
    public void updateContent() {
        // Zero stars hides the content; one star, a stalemate, keeps it visible.
        view.setContentVisible(stars>0);
    }

}
