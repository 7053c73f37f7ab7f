/*
 * Supplies the level summary dialog's presenter through a single factory method.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.game.summary.level.LevelSummaryContract.LevelSummaryPresenter;

/**
 * Builds the presenter for the level summary dialog.
 */
public interface LevelSummaryComponent {

	LevelSummaryPresenter getLevelSummaryPresenterFactory();
}
