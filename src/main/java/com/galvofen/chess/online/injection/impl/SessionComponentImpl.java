package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.game.summary.level.LevelSummaryContract.LevelSummaryPresenter;
import com.galvofen.chess.online.game.summary.level.LevelSummaryDialog;
import com.galvofen.chess.online.game.summary.level.LevelSummaryPresenterImpl;
import com.galvofen.chess.online.injection.api.SessionComponent;

/**
 * Builds presenters for one LevelSummaryDialog.
 */
public class SessionComponentImpl implements SessionComponent {

	private final LevelSummaryDialog levelSummaryDialog;

	public SessionComponentImpl(LevelSummaryDialog levelSummaryDialog) {
		this.levelSummaryDialog = levelSummaryDialog;
	}

	@Override
	public LevelSummaryPresenter getSessionPresenterFactory() {
		// Builds a new presenter on every call. The stars, level and undo count are read from the
		// dialog each time.
		return new LevelSummaryPresenterImpl(levelSummaryDialog, levelSummaryDialog.getStarCount(), levelSummaryDialog.getLevel(), levelSummaryDialog.getUndoCount());
	}
}
