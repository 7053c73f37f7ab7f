/*
 * Converts a ChallengePack to and from a JSON object holding "pack_id", "completed" and a
 * "challenges" array with one object per Challenge. encode and decode are the Codec entry points;
 * they only cast or forward to toJson and parsePack. Those two methods must keep the same key
 * names, or a pack will not survive a round trip.
 */
package com.galvofen.chess.online.game.codec;

import com.galvofen.chess.online.game.challenge.model.Challenge;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;
import com.galvofen.chess.online.game.player.Side;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the raw Codec type, so encode takes Object, and an argument that is not a
 * ChallengePack fails with ClassCastException.
 */
public class ChallengePackCodec implements Codec{
    @Override
    public String encode(Object obj) {
        return toJson((ChallengePack) obj);
    }

    @Override
    public Object decode(String obj) {
        return parsePack(obj);
    }

    public ChallengePack parsePack(String json) {
        List<Challenge> challenges = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray challengesArr = obj.getJSONArray("challenges");

            for (int i = 0; i < challengesArr.length(); i++) {
                JSONObject challengeObj = challengesArr.getJSONObject(i);
                // "id", "pack_id", "fen", "stars" and "unlock" are required, and a missing one
                // throws JSONException. The last three keys are optional and default to
                // Side.WHITE, level 1 and a solution move count of 4, so JSON without them still
                // loads.
                Challenge challenge = new Challenge(
                        challengeObj.getLong("id"),
                        challengeObj.getLong("pack_id"),
                        challengeObj.getString("fen"),
                        challengeObj.getInt("stars"),
                        challengeObj.getBoolean("unlock"),
                        challengeObj.has("player_color") ? Side.fromCode(challengeObj.getString("player_color")) : Side.WHITE,
                        challengeObj.has("level") ? challengeObj.getInt("level") : 1,
                        challengeObj.has("solution_move_count") ? challengeObj.getInt("solution_move_count") : 4
                );
                challenges.add(challenge);
            }
            // The pack-level "pack_id" and "completed" are read only after every challenge has
            // parsed, so a bad challenge fails first.
            return new ChallengePack(
                    obj.getLong("pack_id"),
                    challenges,
                    obj.getBoolean("completed")
            );
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, including one for a missing key, reaches the caller as
            // IllegalArgumentException carrying the raw input text.
            throw new IllegalArgumentException("Cannot parse " + json + ", JsonException = " + e);
        }
    }

    public String toJson(ChallengePack challengePack) {
        JSONObject json = new JSONObject();
        JSONArray challengeArr = new JSONArray();

        try {
            // Every key that parsePack reads is written here, including the optional ones, so a
            // pack written by toJson parses back without falling to defaults. The player color is
            // stored as the Side's code, which parsePack turns back through Side.fromCode.
            for (Challenge challenge : challengePack.getChallenges()) {
                JSONObject challengeObj = new JSONObject();
                challengeObj.put("id", challenge.getStableId());
                challengeObj.put("pack_id", challenge.getPackId());
                challengeObj.put("fen", challenge.getPosition());
                challengeObj.put("stars", challenge.getBestScore());
                challengeObj.put("unlock", challenge.isUnlocked());
                challengeObj.put("player_color", challenge.getSide().code);
                challengeObj.put("level", challenge.getLevel());
                challengeObj.put("solution_move_count", challenge.getSolutionMoveCount());

                challengeArr.put(challengeObj);
            }

            json.put("pack_id", challengePack.getStableId());
            json.put("challenges", challengeArr);
            json.put("completed", challengePack.isFinished());
        } catch (JSONException e) {
            // On JSONException the stack trace is printed, and the keys put so far are still
            // returned as text.
            e.printStackTrace();
        }

        return json.toString();
    }
}
