/*
 * Stores and retrieves a LevelStats record keyed by level number.
 */
package com.galvofen.chess.online.game.stats;

public interface LevelStatsRepository {

    void saveLevel(int level, LevelStats levelStats);

    LevelStats loadLevel(int level);

}
