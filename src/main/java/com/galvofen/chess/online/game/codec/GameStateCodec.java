/*
 * Saves and restores a SavedGame as a flat JSON object holding the start and current FEN, the
 * "len" history string, the computer level, the player side, the game time, and the undo and hint
 * counts. toJson and parseState use the same keys. encode and decode only cast the value and
 * forward it to them.
 */
package com.galvofen.chess.online.game.codec;

import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.save.SavedGame;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStateCodec implements Codec {
    @Override
    public String encode(Object obj) {
        return toJson((SavedGame) obj);
    }

    @Override
    public Object decode(String obj) {
        return parseState(obj);
    }

    public SavedGame parseState(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // The first five keys are required. "game_time", "undo_count" and "hint_count" fall
            // back to 0 when absent, so saves written without them still load.
            return new SavedGame(
                    obj.getString("initial_fen"),
                    obj.getString("len"),
                    obj.getString("fen"),
                    obj.getInt("computer_level"),
                    Side.fromCode(obj.getString("player_color")),
                    obj.has("game_time") ? obj.getLong("game_time") : 0L,
                    obj.has("undo_count") ? obj.getInt("undo_count") : 0,
                    obj.has("hint_count") ? obj.getInt("hint_count") : 0
            );
        } catch (JSONException e) {
            // Malformed text or a missing required key ends here as IllegalArgumentException, with
            // the input and the cause text in the message.
            throw new IllegalArgumentException("Cannot parse " + json + ", JsonException = " + e);
        }
    }

    public String toJson(SavedGame game) {
        JSONObject json = new JSONObject();

        try {
            json.put("initial_fen", game.getStartFen());
            json.put("len", game.getHistory());

            json.put("fen", game.getCurrentFen());

            json.put("computer_level", game.getComputerLevel());
            json.put("player_color", game.getPlayerSide().code);
            json.put("game_time", game.getGameTime());
            json.put("undo_count", game.getUndoCount());
            json.put("hint_count", game.getHintCount());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
