/*
 * Supplies the challenge summary dialog's presenter through a single factory method.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryContract.ChallengeSummaryPresenter;

/**
 * Builds the presenter for the challenge summary dialog.
 */
public interface ChallengeSummaryComponent {

	ChallengeSummaryPresenter getChallengeSummaryPresenterFactory();
}
