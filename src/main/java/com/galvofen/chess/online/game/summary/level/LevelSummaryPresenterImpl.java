/*
 * Level presenter that adds the level label and the undo count to the shared star and result
 * logic.
 */
package com.galvofen.chess.online.game.summary.level;

import com.galvofen.chess.online.game.summary.BaseSummaryPresenter;

public class LevelSummaryPresenterImpl extends BaseSummaryPresenter<LevelSummaryContract.LevelSummaryView> implements LevelSummaryContract.LevelSummaryPresenter {

    private final int level;
    private final int undoCount;

    public LevelSummaryPresenterImpl(LevelSummaryContract.LevelSummaryView view, int stars, int level, int undoCount) {
        super(view, stars);
        this.level = level;
        this.undoCount = undoCount;
    }

    @Override
    public void updateNextButton() {
        // Next shows whenever there are more than zero stars; unlike challenges, no check for a
        // later level is made, so one star on any level still offers next.
        view.setNextVisible(stars > 0);
    }

    @Override
    public void showTitle() {
        view.showLevel(level);
    }

    @Override
    public void updateUndo() {
        view.showUndoCount(undoCount);
    }

}
