/*
 * Lists the app's tuning values: feature flags, intervals, show-count caps, hint counts and
 * challenge pack strings. Callers pass a listener to fetch and read the getters. Most numbers are
 * longs, and only the shake-hint delay names its unit.
 */
package com.galvofen.chess.online.common.remoteconfig;

/**
 * The app's tuning values, each read under its remote key with a local default.
 */
public interface RemoteConfig {
    void fetch(ConfigListener listener);

    boolean isCrossDraughtsEnabled();

    long getCrossDraughtsInterval();

    long getCrossDraughtsMaxCounter();

    boolean isCrossSudokuEnabled();

    long getCrossSudokuInterval();

    long getCrossSudokuMaxCounter();

    boolean isRemoveAdsEnabled();

    boolean isRemoveAdsDialogEnabled();

    long getRemoveAdsDialogInterval();

    long getRemoveAdsDialogMaxCounter();

    long getAdsIntervalTime();

    long getRateAppFirstTimeInterval();

    long getRateAppNextTimeInterval();

    long getRateAppMaxShowCounter();

    long getFreeHintsCount();

    long getMaxLevelDifficulty();

    long getHintLevel();

    /**
     * Returns the pack data as a String looked up by the numeric pack id.
     */
    String getChallengePack(long packId);

    boolean isShakeHintAnimationEnabled();

    long getShakeHintAnimationDelayInSec();
}
