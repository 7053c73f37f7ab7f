/*
 * Extends the summary contract for levels: the view can show a level label and an undo count,
 * which the presenter supplies.
 */
package com.galvofen.chess.online.game.summary.level;

import com.galvofen.chess.online.game.summary.SummaryContract;

public interface LevelSummaryContract {

    interface LevelSummaryPresenter extends SummaryContract.SummaryPresenter {

        void updateUndo();

    }

    interface LevelSummaryView extends SummaryContract.SummaryView {

        void showLevel(int level);

        void showUndoCount(int undoCount);

    }

}
