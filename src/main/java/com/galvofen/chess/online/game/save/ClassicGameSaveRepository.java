/*
 * Keeps the classic mode's saved game in its own preferences file, apart from the challenge mode's
 * save.
 */
package com.galvofen.chess.online.game.save;

import android.content.Context;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.game.codec.Codec;

public class ClassicGameSaveRepository extends BaseGameSaveRepository {

	public ClassicGameSaveRepository(Context context, Codec<SavedGame> serializer, AnalyticsLogger events) {
		super(context, serializer, events);
	}

	@Override
	String getPreferenceName() {
		// This name must stay distinct from the other repositories' names, so that saves do not
		// overwrite one another.
		return "classic_game_save_repository";
	}
}
