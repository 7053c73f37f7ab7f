/*
 * Wraps the app's default SharedPreferences, giving typed getters and setters under fixed keys for
 * settings, dialog counters and timestamps, ad consent, hints and game level. It also keeps one
 * ConfigPromoCounter for each registered promo config. Getters take the caller's default for
 * absent keys, and setters go through one shared editor and apply each change at once.
 * SessionState calls these package-private methods and supplies the defaults and remote values on
 * top.
 */
package com.galvofen.chess.online.common.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.crosspromo.ConfigPromoCounter;
import com.galvofen.chess.online.common.crosspromo.config.DraughtsPromo;
import com.galvofen.chess.online.common.crosspromo.config.PromoConfig;
import com.galvofen.chess.online.common.crosspromo.config.SudokuPromo;

import java.util.HashMap;

public class PreferenceStore {
    private final SharedPreferences prefs;
    /**
     * Reused for every write and also handed to the promo counters, so each put is followed by
     * apply on the same editor.
     */
    private final SharedPreferences.Editor editor;
    /**
     * Key for the personalized-ads flag, read from a string resource rather than fixed here.
     */
    private final String consentKey;
    /**
     * Maps a promo's package name to its counter; a second config with the same package name would
     * replace the first.
     */
    private final HashMap<String, ConfigPromoCounter>providers = new HashMap<>(2);

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        consentKey = context.getString(R.string.settings_personalized_ads_key);
        registerPromo(new DraughtsPromo());
        registerPromo(new SudokuPromo());
    }

    private void registerPromo(PromoConfig config) {
        // Each counter is given this store's SharedPreferences.
        ConfigPromoCounter promoCounter = new ConfigPromoCounter(config, prefs);
        providers.put(config.getPackageName(), promoCounter);
    }

    boolean isHighlightPieces() {
        return prefs.getBoolean("pref_highlight_pieces", true);

    }

    long getRateAppDialogCounter(long defValue) {
        return prefs.getLong("rate_app_dialog_counter", defValue);
    }

    long getRateAppDialogShownTime(long defValue) {
        return prefs.getLong("rate_app_dialog_shown_time", defValue);
    }

    int getBoardPicker(int defValue) {
        return prefs.getInt("pref_board_picker", defValue);
    }

    void setBoardPicker(int value) {
        putInt("pref_board_picker", value);
    }

    boolean getSoundsEnabled(boolean defValue) {
        return prefs.getBoolean("pref_sounds", defValue);
    }

    void saveRateAppDialog(long shownTime, long counter) {
        putLong("rate_app_dialog_shown_time", shownTime);
        putLong("rate_app_dialog_counter", counter);
    }

    int getRateAppDialogStatus(int defValue) {
        return prefs.getInt("rate_app_dialog_status", defValue);
    }

    void setRateAppDialogStatus(int status) {
        putInt("rate_app_dialog_status", status);
    }

    void setCurrentGameCounter(long counter) {
        putLong("current_game_counter", counter);
    }

    long getAdLastShowTime(long defValue) {
        return prefs.getLong("ad_last_show_time", defValue);
    }

    void setAdLastShowTime(long time) {
        putLong("ad_last_show_time", time);
    }

    long getRemoveAdsLastShownTime(long defValue) {
        return prefs.getLong("remove_ads_last_shown_time", defValue);
    }

    void setRemoveAdsLastShownTime(long time) {
        putLong("remove_ads_last_shown_time", time);
    }

    long getRemoveAdsDialogCounter(long defValue) {
        return prefs.getLong("remove_ads_dialog_current_counter", defValue);
    }

    void setRemoveAdsDialogCounter(long counter) {
        putLong("remove_ads_dialog_current_counter", counter);
    }

    /**
     * Returns null for a package name that was not registered in the constructor.
     */
    ConfigPromoCounter getPromoCounter(String packageName) {
        return providers.get(packageName);
    }

    /**
     * The package name must be registered; otherwise counter is null and setIndex throws a
     * NullPointerException.
     */
    void setPromoIndex(String packageName, int index) {
        ConfigPromoCounter counter = providers.get(packageName);
        counter.setIndex(index, editor);
    }

    /**
     * As in setPromoIndex, an unregistered package name makes this throw.
     */
    void recordPromoShown(String packageName) {
        providers.get(packageName).recordShown(editor);
    }

    void setAdsConsentStatus(int status) {
        putInt("ads_consent_status", status);
    }

    void setPersonalizedAds(boolean isPersonalized) {
        putBoolean(consentKey, isPersonalized);
    }

    /**
     * An absent key gives status 1, unlike most getters here, which take the caller's default.
     */
    int getAdsConsentStatus() {
        return prefs.getInt("ads_consent_status", 1);
    }

    int getUserHints(int defValue) {
        return prefs.getInt("pref_user_hints", defValue);
    }

    void setUserHints(int userHints) {
        putInt("pref_user_hints", userHints);
    }

    void setLastGameLevel(int level) {
        putInt("game_settings_last_game_level", level);
    }

    int getLastGameLevel(int defValue) {
        return prefs.getInt("game_settings_last_game_level", defValue);
    }

    boolean getHintUsed(boolean defValue) {
        return prefs.getBoolean("game_user_used_hint", defValue);
    }

    void setHintUsed(boolean value) {
        putBoolean("game_user_used_hint", value);
    }

    private void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        editor.putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

}
