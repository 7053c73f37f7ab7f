/*
 * Declares the activity-scoped dependencies used by the game, menu and settings components. These
 * cover navigation, ads, consent, the purchase flow, sound, challenge state, save and stats
 * repositories, and the host activity. App-wide services stay in AppComponent.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.consent.ConsentManager;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.sound.SoundManager;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.game.save.GameSaveRepository;
import com.galvofen.chess.online.game.stats.LevelStatsRepository;
import com.galvofen.chess.online.main.MainActivity;
import com.galvofen.chess.online.main.MainContract.Presenter;

public interface MainComponent {

	Navigator getNavigator();

	SoundManager getSoundPlayer();

	/**
	 * Yields the premium purchase flow. MainComponentImpl caches one per component, and both the
	 * settings status and the main delegate use it.
	 */
	PremiumPurchaseFlow getBoardLoader();

	ConsentManager getConsentManager();

	AdController getAdsManager();

	ChallengeStatePresenter getChallengeStatePresenter();

	/**
	 * Returns the classic save repository, while getChallengeSaveRepository returns the challenge one,
	 * even though both share the same type.
	 */
	GameSaveRepository getClassicSaveRepository();

	Presenter getMainPresenterFactory();

	/**
	 * Exposes the host activity itself, which BoardComponentImpl hands to the toolbar subtitle
	 * updater.
	 */
	MainActivity getActivity();

	GameSaveRepository getChallengeSaveRepository();

	LevelStatsRepository getLevelStatsRepository();
}
