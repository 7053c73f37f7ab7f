/*
 * Builds activity-level services from the host MainActivity and the app-wide component, and
 * assembles the navigator's per-action handler chains. Getters reach each other rather than
 * constructing shared pieces. Consent manager, ad controller and challenge state therefore form
 * one chain of cached instances, which the rule steps and the main presenter reuse. The repeat,
 * next-level and next-challenge chains each hold the same seven elements and differ only in their
 * action and message key. The flip and hint chains are shorter.
 */
package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.common.NavigationPresenter;
import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.consent.ConsentManager;
import com.galvofen.chess.online.common.ads.provider.ActivityRewardedAdProvider;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.client.BillingClientWrapper;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.sound.SoundManager;
import com.galvofen.chess.online.common.sound.SoundPlayer;
import com.galvofen.chess.online.common.rules.ChainedHandler;
import com.galvofen.chess.online.common.rules.action.HintAction;
import com.galvofen.chess.online.common.rules.action.MenuAction;
import com.galvofen.chess.online.common.rules.action.NextChallengeAction;
import com.galvofen.chess.online.common.rules.action.NextLevelAction;
import com.galvofen.chess.online.common.rules.action.RepeatGameAction;
import com.galvofen.chess.online.common.rules.check.ConsentNeededCondition;
import com.galvofen.chess.online.common.rules.check.NoHintsCondition;
import com.galvofen.chess.online.common.rules.sequence.RateAppStep;
import com.galvofen.chess.online.common.rules.promo.CrossPromoStep;
import com.galvofen.chess.online.common.rules.group.InterstitialStep;
import com.galvofen.chess.online.common.rules.group.MessageStep;
import com.galvofen.chess.online.common.rules.group.RemoveAdsOfferStep;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.game.codec.GameStateCodec;
import com.galvofen.chess.online.game.codec.StarsCodec;
import com.galvofen.chess.online.game.save.ChallengeGameSaveRepository;
import com.galvofen.chess.online.game.save.ClassicGameSaveRepository;
import com.galvofen.chess.online.game.save.GameSaveRepository;
import com.galvofen.chess.online.game.stats.LevelStatsRepository;
import com.galvofen.chess.online.game.stats.SharedPreferencesStatsRepository;
import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.MainComponent;
import com.galvofen.chess.online.main.MainActivity;
import com.galvofen.chess.online.main.MainContract.Presenter;
import com.galvofen.chess.online.main.MainDelegate;
import com.galvofen.chess.online.main.MainPresenter;

import java.util.concurrent.Executors;

/**
 * Activity-scoped objects. The sound player, ad controller, challenge state, consent,
 * navigator and purchase flow are cached for the life of this component. The save repositories,
 * stats repository and main presenter are new on each call.
 */
public class MainComponentImpl implements MainComponent {

	/**
	 * Supplies the app-wide services. Every getter here that needs session state, analytics,
	 * billing or the rate prompt goes through it.
	 */
	private final AppComponent appComponent;
	private final MainActivity mainActivity;

	/**
	 * Holds the SoundManager that getSoundPlayer returns, built on the first request.
	 */
	private SoundManager purchaseManager;
	private AdController adController;
	private ChallengeStatePresenter challengeStatePresenter;
	private ConsentManager consentManager;
	private Navigator navigator;
	private PremiumPurchaseFlow premiumPurchaseFlow;

	public MainComponentImpl(MainActivity mainActivity, AppComponent appComponent) {
		this.mainActivity = mainActivity;
		this.appComponent = appComponent;
	}

	@Override
	public SoundManager getSoundPlayer() {
		if (purchaseManager == null) {
			// A single-thread executor is created once, together with the sound player, and handed
			// to it; later calls reuse both.
			purchaseManager = new SoundPlayer(mainActivity, appComponent.getSessionState(), Executors.newSingleThreadExecutor());
		}
		return purchaseManager;
	}

	@Override
	public PremiumPurchaseFlow getBoardLoader() {
		if (premiumPurchaseFlow == null) {
			// Takes the billing gateway from the app component, the same one the ad controller
			// gets. It also wraps the activity in a new BillingClientWrapper, created once with
			// the flow.
			premiumPurchaseFlow = new PremiumPurchaseFlow(mainActivity, appComponent.getCacheStore(), new BillingClientWrapper(mainActivity), appComponent.getAnalyticsLogger());
		}
		return premiumPurchaseFlow;
	}

	@Override
	public ConsentManager getConsentManager() {
		if (consentManager == null) {
			// Built only from the activity, session state and analytics. The settings status picks
			// up this same cached instance.
			consentManager = new ConsentManager(mainActivity, appComponent.getSessionState(), appComponent.getAnalyticsLogger());
		}
		return consentManager;
	}

	@Override
	public AdController getAdsManager() {
		if (adController == null) {
			// Gets the consent manager through getConsentManager(), so both share one
			// instance, created here first if it is missing.
			adController = new AdController(mainActivity, appComponent.getSessionState(), appComponent.getCacheStore(), getConsentManager(), new ActivityRewardedAdProvider(mainActivity), appComponent.getAnalyticsLogger());
		}
		return adController;
	}

	@Override
	public ChallengeStatePresenter getChallengeStatePresenter() {
		if (challengeStatePresenter == null) {
			// Depends on getAdsManager(), so the ad controller is built first if it is
			// missing.
			challengeStatePresenter = new ChallengeStatePresenter(appComponent.getSessionState(), appComponent.getCacheStore(), getAdsManager(), appComponent.getAnalyticsLogger());
		}
		return challengeStatePresenter;
	}

	@Override
	public Navigator getNavigator() {
		if (navigator == null) {
			final AnalyticsLogger analyticsLogger = appComponent.getAnalyticsLogger();
			// Logs a null-activity event to analytics before the navigator is built.
			if (mainActivity == null) {
				analyticsLogger.logMainActivityNull();
			}
			// The handler order must match the NavigationPresenter constructor: flip, repeat, next
			// level, next challenge, hint. All handlers are built once, together with the
			// navigator.
			navigator = new NavigationPresenter(mainActivity, appComponent.getAnalyticsLogger(), createFlipBoardHandler(), createRepeatGameHandler(), createNextLevelHandler(), createNextChallengeHandler(), createHintHandler());
		}
		return navigator;
	}

	private ChainedHandler createFlipBoardHandler() {
		// The flip handler wraps only a MenuAction, with no message, offer, rating, promotion or
		// ad steps after it.
		return new ChainedHandler(new MenuAction());
	}

	private ChainedHandler createRepeatGameHandler() {
		// After the repeat action come: a message step keyed "repeat_game" with a
		// ConsentNeededCondition, a remove-ads offer, a rate step, two cross-promotion steps and
		// an interstitial step. Every getAdsManager call here yields the same cached controller.
		return new ChainedHandler(
				new RepeatGameAction(),
				new MessageStep("repeat_game", new ConsentNeededCondition(getAdsManager())),
				new RemoveAdsOfferStep(appComponent.getSessionState(), getAdsManager()),
				new RateAppStep(appComponent.getSessionState(), appComponent.getRatePromptPresenter()),
				new CrossPromoStep(appComponent.getSessionState(), appComponent.getAnalyticsLogger(), "worldclass.damas.draughts"),
				new CrossPromoStep(appComponent.getSessionState(), appComponent.getAnalyticsLogger(), "com.stickers.creator.whatsapp"),
				new InterstitialStep(appComponent.getSessionState(), getAdsManager())
		);
	}

	private ChainedHandler createNextLevelHandler() {
		// Same seven elements as the repeat chain, with NextLevelAction and the "next_level" key.
		// Each chain is its own set of objects, so editing one does not change the others.
		return new ChainedHandler(
				new NextLevelAction(),
				new MessageStep("next_level", new ConsentNeededCondition(getAdsManager())),
				new RemoveAdsOfferStep(appComponent.getSessionState(), getAdsManager()),
				new RateAppStep(appComponent.getSessionState(), appComponent.getRatePromptPresenter()),
				new CrossPromoStep(appComponent.getSessionState(), appComponent.getAnalyticsLogger(), "worldclass.damas.draughts"),
				new CrossPromoStep(appComponent.getSessionState(), appComponent.getAnalyticsLogger(), "com.stickers.creator.whatsapp"),
				new InterstitialStep(appComponent.getSessionState(), getAdsManager())
		);
	}

	private ChainedHandler createNextChallengeHandler() {
		// Same seven elements again, for NextChallengeAction and the "next_challenge" key.
		return new ChainedHandler(
				new NextChallengeAction(),
				new MessageStep("next_challenge", new ConsentNeededCondition(getAdsManager())),
				new RemoveAdsOfferStep(appComponent.getSessionState(), getAdsManager()),
				new RateAppStep(appComponent.getSessionState(), appComponent.getRatePromptPresenter()),
				new CrossPromoStep(appComponent.getSessionState(), appComponent.getAnalyticsLogger(), "worldclass.damas.draughts"),
				new CrossPromoStep(appComponent.getSessionState(), appComponent.getAnalyticsLogger(), "com.stickers.creator.whatsapp"),
				new InterstitialStep(appComponent.getSessionState(), getAdsManager())
		);
	}

	private ChainedHandler createHintHandler() {
		// Unlike the other message steps, the hint message takes two conditions: the ad-state flag
		// and a NoHintsCondition on session state.
		return new ChainedHandler(new HintAction(), new MessageStep("hint", new ConsentNeededCondition(getAdsManager()), new NoHintsCondition(appComponent.getSessionState())));
	}

	@Override
	public Presenter getMainPresenterFactory() {
		// Builds a new presenter and delegate on each call. The delegate shares the cached
		// purchase flow and ad controller and reads the activity's PackageManager, so mainActivity
		// must be non-null here.
		return new MainPresenter(mainActivity, new MainDelegate(getBoardLoader(), appComponent.getSessionState(), getAdsManager(), appComponent.getAnalyticsLogger(), mainActivity.getPackageManager()));
	}

	@Override
	public MainActivity getActivity() {
		return mainActivity;
	}

	@Override
	public GameSaveRepository getChallengeSaveRepository() {
		// Challenge and classic saves go through different repository classes. Each call creates a
		// new repository with a new GameStateCodec and the activity.
		return new ChallengeGameSaveRepository(mainActivity, new GameStateCodec(), appComponent.getAnalyticsLogger());
	}

	@Override
	public GameSaveRepository getClassicSaveRepository() {
		// Built the same way as the challenge repository but with the classic class; the menu and
		// unrated board paths use it.
		return new ClassicGameSaveRepository(mainActivity, new GameStateCodec(), appComponent.getAnalyticsLogger());
	}

	@Override
	public LevelStatsRepository getLevelStatsRepository() {
		// Builds a new stats repository with a new StarsCodec on each call, so board and menu
		// components each get their own.
		return new SharedPreferencesStatsRepository(mainActivity, new StarsCodec());
	}
}
