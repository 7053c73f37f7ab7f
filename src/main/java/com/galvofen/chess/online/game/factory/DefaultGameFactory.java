/*
 * Builds a ready GameSession for a player-versus-computer game. It resets the shared rules engine
 * and loads the start position into it. It then creates the players from the current position and
 * the board from the start position, and adds a new engine and a clock restored from the saved
 * time, counter and hint values. Finally it picks the starting GameState and restarts the engine.
 * The short createGame form starts a new game, with one position as both start and current, an
 * empty history and zeroed clock values.
 */
package com.galvofen.chess.online.game.factory;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.EventLogger;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.engine.ai.EngineFactory;
import com.galvofen.chess.online.game.board.BoardFactory;
import com.galvofen.chess.online.game.clock.ClockFactory;
import com.galvofen.chess.online.game.move.GameEngine;
import com.galvofen.chess.online.game.parser.GameLoader;
import com.galvofen.chess.online.game.player.GameMode;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.PlayerFactory;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.state.GameState;
import com.galvofen.chess.online.game.state.PlayerTurnState;
import com.galvofen.chess.online.game.state.ReviewState;
import com.galvofen.chess.online.game.state.WatchState;

import java.util.List;

public class DefaultGameFactory implements GameFactory {

	private final GameEngine rules;
	private final GameLoader gameLoader;
	private final EventLogger notifier;
	private final EngineFactory engineFactory;
	private final BoardFactory boardFactory;
	private final PlayerFactory playerFactory;
	private final ClockFactory clockFactory;
	private final AnalyticsLogger events;

	public DefaultGameFactory(GameEngine rules,
							  GameLoader gameLoader,
							  EventLogger notifier,
							  EngineFactory engineFactory,
							  BoardFactory boardFactory,
							  PlayerFactory playerFactory,
							  ClockFactory clockFactory,
							  AnalyticsLogger events) {
		this.rules = rules;
		this.gameLoader = gameLoader;
		this.notifier = notifier;
		this.engineFactory = engineFactory;
		this.boardFactory = boardFactory;
		this.playerFactory = playerFactory;
		this.clockFactory = clockFactory;
		this.events = events;
	}

	@Override
	public GameSession createGame(boolean flipped, Side orientation, int difficulty, String fen) {
		// fen fills both the start and current position slots, so the players see the same
		// position the board is built from.
		return createGame(flipped, orientation, difficulty, fen, "", fen, 0, 0, 0);
	}

	@Override
	public GameSession createGame(boolean flipped, Side orientation, int difficulty, String fen,
		String history, String currentFen, long clock, int moveNo, int bonus) {
		// The rules engine is reset before the position is loaded, so no state from an earlier
		// game carries into this one.
		rules.reset();
		rules.loadFen(fen);

		List<Player> players = playerFactory.createPlayers(currentFen, orientation, difficulty, GameMode.PLAYER_VS_COM);

		// moveNo is passed as the clock's left count, which DefaultClock reports through
		// getUndoCount.
		GameSession game = new GameSession(players, boardFactory.createBoard(fen), history, gameLoader,
				rules, flipped, notifier, engineFactory.create(), clockFactory.create(clock, moveNo, bonus), events);
		// A finished game goes straight to WatchState, which ignores board input; otherwise
		// chooseMode decides.
		game.setRules(game.isGameOver() ? new WatchState() : chooseMode(players));
		// Stopped before started, so an engine that is already running still begins a fresh run.
		game.stopEngine();
		game.startEngine();
		return game;
	}

	/**
	 * The first interactive player in list order decides: PlayerTurnState if it can move,
	 * ReviewState if not. With no interactive player the result is ReviewState.
	 */
	private GameState chooseMode(List<Player> players) {
		for(Player player : players) {
			if(player.isInteractive()) {
				return player.canMove() ? new PlayerTurnState() : new ReviewState();
			}
		}
		return new ReviewState();
	}
}
