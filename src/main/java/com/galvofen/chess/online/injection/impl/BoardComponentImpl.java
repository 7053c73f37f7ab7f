/*
 * Assembles the game screen's presenters for one GameFragment, taking shared services from
 * AppComponent and activity-scoped ones from MainComponent. Whether the fragment has a challenge
 * id picks the board presenter: rated games go through a ChallengeController, unrated ones through
 * a BoardGameFactory. Both paths wrap a DefaultGameFactory built from the same engine, loader,
 * board, player and clock factories. Those factories are cached in fields on first use, while
 * presenters, game factories and schedulers are new on each call.
 */
package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.GameFragment;
import com.galvofen.chess.online.common.SubtitleUpdater;
import com.galvofen.chess.online.common.ToolbarSubtitleUpdater;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.EventLogger;
import com.galvofen.chess.online.common.analytics.NoOpEventLogger;
import com.galvofen.chess.online.common.timer.DelayedScheduler;
import com.galvofen.chess.online.common.stopwatch.HandlerStopwatch;
import com.galvofen.chess.online.common.stopwatch.Stopwatch;
import com.galvofen.chess.online.game.GameActions;
import com.galvofen.chess.online.game.GamePresenter;
import com.galvofen.chess.online.game.board.BoardFactory;
import com.galvofen.chess.online.game.board.BoardGameFactory;
import com.galvofen.chess.online.game.board.BoardPresenter;
import com.galvofen.chess.online.game.board.DefaultBoardFactory;
import com.galvofen.chess.online.game.board.RatedGame;
import com.galvofen.chess.online.game.board.UnratedGame;
import com.galvofen.chess.online.game.challenge.list.ChallengeController;
import com.galvofen.chess.online.game.clock.ClockFactory;
import com.galvofen.chess.online.game.clock.DefaultClockFactory;
import com.galvofen.chess.online.game.engine.bridge.ControllerFactory;
import com.galvofen.chess.online.game.engine.bridge.DefaultControllerFactory;
import com.galvofen.chess.online.game.engine.ai.EngineFactory;
import com.galvofen.chess.online.game.engine.ai.JavaEngineFactory;
import com.galvofen.chess.online.game.entity.EntityFactory;
import com.galvofen.chess.online.game.piece.PieceFactory;
import com.galvofen.chess.online.game.factory.DefaultGameFactory;
import com.galvofen.chess.online.game.move.DefaultGameEngine;
import com.galvofen.chess.online.game.move.GameEngine;
import com.galvofen.chess.online.game.move.MoveEngine;
import com.galvofen.chess.online.game.notation.MoveFormatter;
import com.galvofen.chess.online.game.notation.MoveListFormatter;
import com.galvofen.chess.online.game.parser.BoardParser;
import com.galvofen.chess.online.game.parser.FenBoardParser;
import com.galvofen.chess.online.game.parser.GameLoader;
import com.galvofen.chess.online.game.parser.PgnGameLoader;
import com.galvofen.chess.online.game.player.DefaultPlayerFactory;
import com.galvofen.chess.online.game.player.PlayerFactory;
import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.BoardComponent;
import com.galvofen.chess.online.injection.api.MainComponent;

public class BoardComponentImpl implements BoardComponent {

	private final AppComponent appComponent;
	private final MainComponent mainComponent;
	private final GameFragment gameFragment;

	/**
	 * Each field is filled lazily by its create method below and then reused by every presenter
	 * this component builds.
	 */
	private EventLogger eventLogger;
	private ClockFactory clockFactory;
	private Stopwatch stopwatch;
	private PlayerFactory playerFactory;
	private ControllerFactory controllerFactory;
	private EngineFactory engineFactory;
	private GameLoader gameLoader;
	private GameEngine gameEngine;
	private BoardFactory boardFactory;
	private BoardParser boardParser;
	private EntityFactory entityFactory;
	private MoveFormatter moveFormatter;

	public BoardComponentImpl(GameFragment gameFragment, AppComponent appComponent, MainComponent mainComponent) {
		this.gameFragment = gameFragment;
		this.appComponent = appComponent;
		this.mainComponent = mainComponent;
	}

	@Override
	public GamePresenter getGamePresenter() {
		// Builds a new GamePresenter on each call. Its GameActions gathers session state, ads, the
		// rate prompt, the purchase flow, challenge state and the pack repository, all of which
		// AppComponentImpl and MainComponentImpl cache.
		return new GamePresenter(gameFragment, mainComponent.getNavigator(), appComponent.getAnalyticsLogger(), new GameActions(appComponent.getSessionState(), mainComponent.getAdsManager(), appComponent.getRatePromptPresenter(), mainComponent.getBoardLoader(), mainComponent.getChallengeStatePresenter(), appComponent.getChallengePackRepository()));
	}

	@Override
	public BoardPresenter getBoardPresenter() {
		return createBoardPresenter();
	}

	private BoardPresenter createBoardPresenter() {
		// A fragment with a challenge id gets a RatedGame tied to that challenge and pack.
		// Otherwise it gets an UnratedGame, which receives the fragment's FEN but no challenge or
		// pack ids.
		return gameFragment.hasChallengeId() ? createRatedGame() : createUnratedGame();
	}

	private RatedGame createRatedGame() {
		// Reads the FEN, pack id and challenge id from the fragment at request time and gives the
		// presenter its own new DelayedScheduler.
		return new RatedGame(gameFragment, createChallengeController(), new DelayedScheduler(), gameFragment.getFen(), gameFragment.getChallengePackId(), gameFragment.getChallengeId(), appComponent.getAnalyticsLogger());
	}

	private ChallengeController createChallengeController() {
		// Each call builds a new DefaultGameFactory, but the engine, loader, event logger and the
		// engine, board, player and clock factories are the cached ones from this component.
		final DefaultGameFactory gameFactory = new DefaultGameFactory(createGameEngine(), createGameLoader(), createEventLogger(), createEngineFactory(), createBoardFactory(), createPlayerFactory(), createClockFactory(), getAnalyticsLogger());
		// getChallengeSaveRepository supplies a new challenge save repository on each call. Only this
		// rated path also receives the pack repository.
		return new ChallengeController(gameFactory, mainComponent.getChallengeSaveRepository(), appComponent.getSessionState(), createMoveFormatter(), appComponent.getChallengePackRepository(), mainComponent.getLevelStatsRepository(), mainComponent.getChallengeStatePresenter(), appComponent.getRemoteConfig());
	}

	private BoardPresenter createUnratedGame() {
		final BoardGameFactory boardGameFactory = createBoardGameFactory();
		// Same shape as the rated path, but with a BoardGameFactory in place of a challenge
		// controller and no pack or challenge ids.
		return new UnratedGame(gameFragment, boardGameFactory, new DelayedScheduler(), gameFragment.getFen(), appComponent.getAnalyticsLogger());
	}

	private BoardGameFactory createBoardGameFactory() {
		// Builds the same DefaultGameFactory from the same cached parts as
		// createChallengeController; only the wrapper around it differs.
		final DefaultGameFactory gameFactory = new DefaultGameFactory(createGameEngine(), createGameLoader(), createEventLogger(), createEngineFactory(), createBoardFactory(), createPlayerFactory(), createClockFactory(), getAnalyticsLogger());
		// getClassicSaveRepository supplies a new classic save repository on each call.
		return new BoardGameFactory(gameFactory, mainComponent.getClassicSaveRepository(), appComponent.getSessionState(), createMoveFormatter(), mainComponent.getLevelStatsRepository(), mainComponent.getChallengeStatePresenter(), appComponent.getRemoteConfig());
	}

	@Override
	public SubtitleUpdater getSubtitleUpdater() {
		// Creates a new updater on each call, bound to the activity held by MainComponent.
		return new ToolbarSubtitleUpdater(mainComponent.getActivity());
	}

	@Override
	public AnalyticsLogger getAnalyticsLogger() {
		// Delegates to the app component, so game code and app code log through one cached
		// AnalyticsLogger.
		return appComponent.getAnalyticsLogger();
	}

	private Stopwatch createStopwatch() {
		// The clock factory is this method's only caller, and it receives the single cached
		// HandlerStopwatch.
		if (stopwatch == null) {
			stopwatch = new HandlerStopwatch();
		}
		return stopwatch;
	}

	private EventLogger createEventLogger() {
		if (eventLogger == null) {
			// The same no-op logger instance goes to both DefaultGameFactory and
			// JavaEngineFactory.
			eventLogger = new NoOpEventLogger();
		}
		return eventLogger;
	}

	private EntityFactory createEntityFactory() {
		if (entityFactory == null) {
			// One PieceFactory instance is shared by the PGN loader, the FEN parser and the game
			// engine.
			entityFactory = new PieceFactory();
		}
		return entityFactory;
	}

	private GameLoader createGameLoader() {
		if (gameLoader == null) {
			// Builds the entity factory first if needed, so the order in which these create
			// methods are first called does not matter.
			gameLoader = new PgnGameLoader(createEntityFactory(), appComponent.getAnalyticsLogger());
		}
		return gameLoader;
	}

	private MoveFormatter createMoveFormatter() {
		if (moveFormatter == null) {
			// Cached here and passed to both the challenge controller and the board game factory.
			moveFormatter = new MoveListFormatter();
		}
		return moveFormatter;
	}

	private BoardParser createBoardParser() {
		if (boardParser == null) {
			// One FEN parser instance feeds both the board factory and the player factory.
			boardParser = new FenBoardParser(createEntityFactory());
		}
		return boardParser;
	}

	private BoardFactory createBoardFactory() {
		if (boardFactory == null) {
			boardFactory = new DefaultBoardFactory(createBoardParser());
		}
		return boardFactory;
	}

	private PlayerFactory createPlayerFactory() {
		if (playerFactory == null) {
			playerFactory = new DefaultPlayerFactory(createBoardParser());
		}
		return playerFactory;
	}

	private GameEngine createGameEngine() {
		if (gameEngine == null) {
			// The MoveEngine is created inline and not cached on its own; it lives as long as the
			// cached game engine.
			gameEngine = new DefaultGameEngine(new MoveEngine(appComponent.getAnalyticsLogger()), createEntityFactory());
		}
		return gameEngine;
	}

	private ControllerFactory createControllerFactory() {
		if (controllerFactory == null) {
			controllerFactory = new DefaultControllerFactory();
		}
		return controllerFactory;
	}

	private EngineFactory createEngineFactory() {
		if (engineFactory == null) {
			// Pulls in the cached event logger and controller factory, creating either one on
			// demand.
			engineFactory = new JavaEngineFactory(createEventLogger(), createControllerFactory(), appComponent.getAnalyticsLogger());
		}
		return engineFactory;
	}

	private ClockFactory createClockFactory() {
		if (clockFactory == null) {
			// Every DefaultGameFactory built here gets this one clock factory, and through it the
			// same stopwatch.
			clockFactory = new DefaultClockFactory(appComponent.getAnalyticsLogger(), createStopwatch());
		}
		return clockFactory;
	}
}
