package com.galvofen.chess.online.game.save;

import com.galvofen.chess.online.game.player.Side;

public class SavedGame {

	private final String startFen;
	private final String currentFen;
	private final String history;
	private final int moveNumber;
	private final Side turn;
	private final long timeLeft;
	private final int bonus;

	private final int counter;

	/**
	 * The argument order differs from the field order: moves comes before currentFen. Swapping
	 * these two strings still compiles.
	 */
	public SavedGame(String startFen, String moves, String currentFen, int moveNumber, Side turn, long timeLeft, int bonus, int counter) {
		this.startFen = startFen;
		this.currentFen = currentFen;
		this.history = moves;
		this.moveNumber = moveNumber;
		this.turn = turn;
		this.timeLeft = timeLeft;
		this.bonus = bonus;
		this.counter = counter;
	}

	public String getHistory() {
		return history;
	}

	public int getMoveNumber() {
		return moveNumber;
	}

	public Side getTurn() {
		return turn;
	}

	public String getStartFen() {
		return startFen;
	}

	public String getCurrentFen() {
		return currentFen;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public int getBonus() {
		return bonus;
	}

	public int getCounter() {
		return counter;
	}

	/**
	 * Returns Object's identity string, so the field contents never appear in logs.
	 */
	@Override public String toString() {
		return super.toString();
	}
}
