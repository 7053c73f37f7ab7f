/*
 * Stores one encoded SavedGame under a fixed key in a private SharedPreferences file whose name
 * each subclass supplies. save encodes and writes it, load decodes it or falls back to a default
 * start game, and clear removes it.
 */
package com.galvofen.chess.online.game.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.game.codec.Codec;
import com.galvofen.chess.online.game.player.Side;

public abstract class BaseGameSaveRepository implements GameSaveRepository {

	private static final String KEY_GAME_SAVE = "keyGameSave";
	private final SharedPreferences prefs;
	private final Codec<SavedGame> serializer;
	private final AnalyticsLogger events;

	BaseGameSaveRepository(Context context, Codec<SavedGame> serializer, AnalyticsLogger events) {
		// getPreferenceName runs from this constructor before any subclass fields are set, so it
		// must return a constant.
		this.prefs = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
		this.serializer = serializer;
		this.events = events;
	}

	@Override
	public void save(SavedGame game) {
		// apply() writes to disk in the background; the in-memory value is visible at once.
		prefs.edit().putString(KEY_GAME_SAVE, serializer.encode(game)).apply();
	}

	@Override
	public SavedGame load() {
		// hasSave only checks that the key is present, while a stored empty value is also handled
		// here as no save.
		String raw = prefs.getString(KEY_GAME_SAVE, "");

		if(raw.isEmpty()) {
			events.logContinueEmptyGame();
			// Falls back to the standard start: computer level 1, white player, no time, no undos or
			// hints. This default is not written back.
			return new SavedGame("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", "",
					"rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", 1, Side.WHITE, 0, 0, 0);
		} else {
			return serializer.decode(raw);
		}
	}

	@Override
	public boolean hasSave() {
		return prefs.contains(KEY_GAME_SAVE);
	}

	@Override
	public void clear() {
		prefs.edit().remove(KEY_GAME_SAVE).apply();
	}

	/**
	 * The returned name keeps each game mode's save in its own preferences file.
	 */
	abstract String getPreferenceName();
}
