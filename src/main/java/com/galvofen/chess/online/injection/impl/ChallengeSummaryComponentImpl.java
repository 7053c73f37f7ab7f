/*
 * Builds the challenge summary presenter. The dialog is both its view and the source of the
 * challenge id, star count and move counts, and the checker wraps the app-wide challenge pack
 * repository. No result is cached.
 */
package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.game.summary.challenge.ChallengeChecker;
import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryContract.ChallengeSummaryPresenter;
import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryDialog;
import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryPresenterImpl;
import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.ChallengeSummaryComponent;

/**
 * Builds summary presenters for one ChallengeSummaryDialog.
 */
public class ChallengeSummaryComponentImpl implements ChallengeSummaryComponent {

	private final AppComponent appComponent;
	/**
	 * Serves as the presenter's view and as the source of its arguments.
	 */
	private final ChallengeSummaryDialog replayDialog;

	public ChallengeSummaryComponentImpl(ChallengeSummaryDialog replayDialog, AppComponent appComponent) {
		this.replayDialog = replayDialog;
		this.appComponent = appComponent;
	}

	@Override
	public ChallengeSummaryPresenter getChallengeSummaryPresenterFactory() {
		// Builds a new presenter on every call. The challenge id, star and move counts are read
		// from the dialog at that moment.
		return new ChallengeSummaryPresenterImpl(replayDialog, new ChallengeChecker(appComponent.getChallengePackRepository()), replayDialog.getChallengeId(), replayDialog.getStarCount(), replayDialog.getUserMoveCount(), replayDialog.getSolutionMoveCount());
	}
}
