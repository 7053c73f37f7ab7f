/*
 * Keeps each pack's text in a private SharedPreferences file, keyed by the pack id as a decimal
 * string. A missing id loads as an empty string, which the repository treats as no stored copy.
 */
package com.galvofen.chess.online.game.challenge.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesPackStorage implements PackStorage {

  private final SharedPreferences prefs;

  public PreferencesPackStorage(Context context) {
    prefs = context.getSharedPreferences("app_challenges_repository",
                                         Context.MODE_PRIVATE);
  }

  @Override
  public String load(long packId) {
    return prefs.getString(String.valueOf(packId), "");
  }

  @Override
  public void save(long packId, String data) {
    // apply writes to disk in the background, but the next load sees the new value at once.
    prefs.edit().putString(String.valueOf(packId), data).apply();
  }

}
