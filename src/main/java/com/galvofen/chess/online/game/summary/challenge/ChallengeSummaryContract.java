/*
 * Extends the summary contract for challenges: the view can also show the challenge id label and a
 * moves counter and can toggle its content, and the presenter drives those.
 */
package com.galvofen.chess.online.game.summary.challenge;

import com.galvofen.chess.online.game.summary.SummaryContract;

public interface ChallengeSummaryContract {


    interface ChallengeSummaryView extends SummaryContract.SummaryView {

        void showChallenge(long challengeId);

        void showMoves(int currentMoveNumber, int solutionMoveCount);

        void setContentVisible(boolean contentVisible);
    }

    interface ChallengeSummaryPresenter extends SummaryContract.SummaryPresenter {

        void showMoves();

        void updateContent();
    }
}
