/*
 * Immutable snapshot of a game that can be restored: start and current positions, move history,
 * computer level, player side, elapsed time and the undo and hint counts.
 */
package com.galvofen.chess.online.game.save;

import com.galvofen.chess.online.game.player.Side;

public class SavedGame {

	private final String startFen;
	private final String currentFen;
	private final String history;
	private final int computerLevel;
	private final Side playerSide;
	private final long gameTime;
	private final int undoCount;

	private final int hintCount;

	/**
	 * The argument order differs from the field order: moves, the second argument, is stored as
	 * history and sits between the two positions.
	 */
	public SavedGame(String startFen, String moves, String currentFen, int computerLevel, Side playerSide, long gameTime, int undoCount, int hintCount) {
		this.startFen = startFen;
		this.currentFen = currentFen;
		this.history = moves;
		this.computerLevel = computerLevel;
		this.playerSide = playerSide;
		this.gameTime = gameTime;
		this.undoCount = undoCount;
		this.hintCount = hintCount;
	}

	public String getHistory() {
		return history;
	}

	public int getComputerLevel() {
		return computerLevel;
	}

	public Side getPlayerSide() {
		return playerSide;
	}

	public String getStartFen() {
		return startFen;
	}

	public String getCurrentFen() {
		return currentFen;
	}

	public long getGameTime() {
		return gameTime;
	}

	public int getUndoCount() {
		return undoCount;
	}

	public int getHintCount() {
		return hintCount;
	}

	/**
	 * Returns the default Object text, so the saved fields do not appear in it.
	 */
	@Override public String toString() {
		return super.toString();
	}
}
