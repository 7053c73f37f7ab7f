/*
 * Stores, loads, checks and removes a single saved game.
 */
package com.galvofen.chess.online.game.save;

public interface GameSaveRepository {

	SavedGame load();

	void save(SavedGame game);

	boolean hasSave();

	void clear();
}
