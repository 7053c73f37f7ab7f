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

/**
 * Dependencies tied to one MainActivity. Some getters cache their object for the life of the
 * component; the save and stats repositories come back new on every call.
 */
public interface MainComponent {

	Navigator getSyncManager();

	SoundManager getDialogProvider();

	PremiumPurchaseFlow getBoardLoader();

	ConsentManager getSocialShareManager();

	AdController getAdsManager();

	ChallengeStatePresenter getBillingManager();

	/**
	 * Returns the classic save repository, while getRematchPresenter returns the challenge one,
	 * even though both share the same type.
	 */
	GameSaveRepository getHintPresenter();

	Presenter getMainPresenterFactory();

	MainActivity getActivity();

	GameSaveRepository getRematchPresenter();

	LevelStatsRepository getAnalyticsTracker();
}
