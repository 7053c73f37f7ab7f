/*
 * Stores a LevelStats as a JSON object with a single "stars" count, through the raw Codec
 * interface.
 */
package com.galvofen.chess.online.game.codec;

import com.galvofen.chess.online.game.stats.LevelStats;

import org.json.JSONException;
import org.json.JSONObject;

public class StarsCodec implements Codec {
    @Override
    public String encode(Object o) {
        return toJson((LevelStats) o);
    }

    @Override
    public Object decode(String obj) {
        return parseStars(obj);
    }

    public String toJson(LevelStats levelStats) {
        JSONObject json = new JSONObject();

        try {
            json.put("stars", levelStats.getStars());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public LevelStats parseStars(String json) {
        // An empty string yields a LevelStats from the no-argument constructor instead of a parse
        // error. A null string throws NullPointerException at this check.
        if (json.isEmpty()) {
            return new LevelStats();
        }

        try {
            JSONObject obj = new JSONObject(json);

            // A valid object without "stars" gives 0 stars.
            return new LevelStats(obj.has("stars") ? obj.getInt("stars") : 0);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot parse " + json + ", JsonException = " + e);
        }
    }
}
