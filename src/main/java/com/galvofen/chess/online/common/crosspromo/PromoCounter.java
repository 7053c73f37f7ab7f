/*
 * Keeps one promotion's index, timestamp and show count in SharedPreferences as three
 * underscore-joined numbers under one key. The constructor loads the record; when none is stored
 * it stamps the current time and saves it. recordShown and setIndex save right away through an
 * editor the caller supplies.
 */
package com.galvofen.chess.online.common.crosspromo;

import android.content.SharedPreferences;

import java.util.Locale;

abstract class PromoCounter {

    private final String key;
    private int index;
    private long timestamp;
    private long count;

    PromoCounter(String key, SharedPreferences preferences) {
        this.key = key;
        load(preferences, defaultValue());
        // A timestamp of 0 comes from the default record used when nothing is stored yet.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
            save(preferences.edit());
        }
    }

    public void save(SharedPreferences.Editor editor) {
        String value = serialize();
        editor.putString(key, value).apply();
    }

    private void load(SharedPreferences preferences, String defaultValue) {
        // A stored value that is not three underscore-joined numbers makes this parsing throw.
        String[] items = preferences.getString(key, defaultValue).split("_");
        index = Integer.parseInt(items[0]);
        timestamp = Long.parseLong(items[1]);
        count = Integer.parseInt(items[2]);
    }

    private String defaultValue() {
        return String.format(Locale.ENGLISH, "%d_%d_%d", 0, 0, 0);
    }

    private String serialize() {
        // Locale.ENGLISH keeps the digits ASCII so that load can parse back what is written here.
        return String.format(Locale.ENGLISH, "%d_%d_%d", index, timestamp, count);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getIndex() {
        return index;
    }

    public long getCount() {
        return count;
    }

    public void recordShown(SharedPreferences.Editor editor) {
        count++;
        // After a show, the timestamp holds the time of the latest show rather than the first-seen
        // time.
        timestamp = System.currentTimeMillis();
        save(editor);
    }

    public void setIndex(int index, SharedPreferences.Editor editor) {
        this.index = index;
        save(editor);
    }
}
