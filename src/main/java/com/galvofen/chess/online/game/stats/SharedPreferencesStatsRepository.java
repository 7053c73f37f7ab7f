/*
 * Persists each level's stats as a codec-encoded string in a private SharedPreferences file, with
 * one key per level.
 */
package com.galvofen.chess.online.game.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvofen.chess.online.game.codec.Codec;

public class SharedPreferencesStatsRepository implements LevelStatsRepository {

    private static final String REPOSITORY_NAME = "game_stats_repository";

    private static final String LEVEL_PREFIX = "level_";

    private final SharedPreferences preferences;
    private final Codec<LevelStats> levelStatsCodec;

    public SharedPreferencesStatsRepository(Context context, Codec<LevelStats> levelStatsCodec) {
        preferences = context.getSharedPreferences(REPOSITORY_NAME, Context.MODE_PRIVATE);
        this.levelStatsCodec = levelStatsCodec;
    }

    @Override
    public void saveLevel(int level, LevelStats levelStats) {
        // The key is the prefix plus the number, so level 3 is stored under "level_3"; apply()
        // queues the write asynchronously instead of blocking the caller.
        preferences.edit().putString(LEVEL_PREFIX + level, levelStatsCodec.encode(levelStats)).apply();
    }

    @Override
    public LevelStats loadLevel(int level) {
        // A level that was never saved reaches the codec as the empty default string.
        return levelStatsCodec.decode(preferences.getString(LEVEL_PREFIX + level, ""));
    }

}
