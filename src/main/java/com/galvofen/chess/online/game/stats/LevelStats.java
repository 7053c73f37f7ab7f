/*
 * Immutable star count for one level, defaulting to zero when built without arguments.
 */
package com.galvofen.chess.online.game.stats;

public class LevelStats {

    private final int stars;

    public LevelStats() {
        stars = 0;
    }

    public LevelStats(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }

}
