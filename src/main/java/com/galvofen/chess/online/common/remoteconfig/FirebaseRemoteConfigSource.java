/*
 * Reads the app's tunable settings from Firebase Remote Config, with local defaults filling in
 * until a fetch succeeds. The constructor applies settings and the DefaultsProvider's map to the
 * shared FirebaseRemoteConfig instance, so each getter returns a usable value right away. fetch
 * later pulls server values, activates them and hands this same object to the ConfigListener.
 * Every getter is a single typed lookup by key, so its result changes only after an activation.
 */
package com.galvofen.chess.online.common.remoteconfig;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

public class FirebaseRemoteConfigSource implements RemoteConfig {
    /**
     * Process-wide singleton from getInstance, so the settings and defaults applied here affect
     * every other user of that instance.
     */
    private final FirebaseRemoteConfig remoteConfig;

    public FirebaseRemoteConfigSource(DefaultsProvider defaultsProvider) {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build());
        // Defaults are installed before any fetch can run, so the getters never depend on network
        // timing.
        remoteConfig.setDefaults(defaultsProvider.getDefaults());
    }

    @Override public void fetch(final ConfigListener listener) {
        // Passes 24 hours (86400 seconds), so a fetch made within that window of the last
        // successful one can be served from Firebase's cache. Only a success listener is attached,
        // so the listener is never called if the fetch fails.
        remoteConfig.fetch(cacheExpiration(false))
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override public void onSuccess(Void aVoid) {
                    // Activation has to come before the notification, or the listener would still
                    // read the previous values.
                    remoteConfig.activateFetched();
                    listener.onConfigReady(FirebaseRemoteConfigSource.this);
                }
            });
    }

    @Override public boolean isCrossDraughtsEnabled() {
        return remoteConfig.getBoolean("cross_draughts_enabled");
    }

    @Override public long getCrossDraughtsInterval() {
        return remoteConfig.getLong("cross_draughts_interval");
    }

    @Override public long getCrossDraughtsMaxCounter() {
        return remoteConfig.getLong("cross_draughts_max_counter");
    }

    @Override public boolean isCrossSudokuEnabled() {
        return remoteConfig.getBoolean("cross_sudoku_enabled");
    }

    @Override public long getCrossSudokuInterval() {
        return remoteConfig.getLong("cross_sudoku_interval");
    }

    @Override public long getCrossSudokuMaxCounter() {
        return remoteConfig.getLong("cross_sudoku_max_counter");
    }

    @Override public boolean isRemoveAdsEnabled() {
        return remoteConfig.getBoolean("remove_ads_enabled");
    }

    @Override public boolean isRemoveAdsDialogEnabled() {
        return remoteConfig.getBoolean("remove_ads_dialog_enabled");
    }

    @Override public long getRemoveAdsDialogInterval() {
        return remoteConfig.getLong("remove_ads_dialog_interval");
    }

    @Override public long getRemoveAdsDialogMaxCounter() {
        return remoteConfig.getLong("remove_ads_dialog_max_counter");
    }

    @Override public long getAdsIntervalTime() {
        return remoteConfig.getLong("ads_interval_time");
    }

    @Override public long getRateAppFirstTimeInterval() {
        return remoteConfig.getLong("rate_app_first_time_interval");
    }

    @Override public long getRateAppNextTimeInterval() {
        return remoteConfig.getLong("rate_app_next_time_interval");
    }

    @Override public long getRateAppMaxShowCounter() {
        return remoteConfig.getLong("rate_app_max_show_counter");
    }

    @Override public long getFreeHintsCount() {
        return remoteConfig.getLong("free_hints_count");
    }

    @Override public long getMaxLevelDifficulty() {
        return remoteConfig.getLong("max_level_difficulty");
    }

    @Override public long getHintLevel() {
        return remoteConfig.getLong("hint_level");
    }

    /**
     * For example, packId 2 reads the key "challenge_pack_2". The result is the raw JSON text,
     * which the caller must parse.
     */
    @Override public String getChallengePack(long packId) {
        return remoteConfig.getString("challenge_pack_" + packId);
    }

    @Override public boolean isShakeHintAnimationEnabled() {
        return remoteConfig.getBoolean("shake_hint_animation_enabled");
    }

    @Override public long getShakeHintAnimationDelayInSec() {
        return remoteConfig.getLong("shake_hint_animation_delay_in_sec");
    }

    private long cacheExpiration(boolean isDevelopMode) {
        // Development mode would give zero seconds, meaning no caching, but fetch always passes
        // false.
        return isDevelopMode ? 0 : TimeUnit.HOURS.toSeconds(24);
    }

}
