/*
 * Session-level facade over PreferenceStore and RemoteConfig. It reads stored counters, timestamps
 * and settings, fills in defaults, and passes remotely configured limits and intervals through so
 * callers can decide when to show rate-app, remove-ads, ad and cross-promo prompts. The
 * constructor seeds missing timestamps with the current time. Win status lives only in memory,
 * while the game counter is kept in memory and written on each increment.
 */
package com.galvofen.chess.online.common.state;

import android.text.TextUtils;

import com.galvofen.chess.online.common.remoteconfig.ConfigListener;
import com.galvofen.chess.online.common.remoteconfig.RemoteConfig;
import com.galvofen.chess.online.game.BoardTheme;

public class SessionState {

    private final PreferenceStore prefStore;
    private final RemoteConfig statsSource;
    /**
     * Starts at 0 for each instance rather than from the stored counter; incrementGameCounter
     * writes each new value.
     */
    private int gameCounter = 0;
    private String winStatus;

    /**
     * The three checks run at construction so that stored show times exist from the first session
     * on.
     */
    public SessionState(PreferenceStore prefStore, RemoteConfig config) {
        this.prefStore = prefStore;
        this.statsSource = config;
        checkRateAppStartTime();
        checkAdStartTime();
        checkRemoveAdsStartTime();
    }

    private void checkRateAppStartTime() {
        final long currentTime = System.currentTimeMillis();
        // The current time doubles as the default, so equality means no time is stored yet; then
        // the shown time is stamped now and the counter reset to 0. A stored value is left
        // untouched.
        if (prefStore.getRateAppDialogShownTime(currentTime) == currentTime) {
            prefStore.saveRateAppDialog(System.currentTimeMillis(), 0);
        }
    }

    private void checkAdStartTime() {
        final long currentTime = System.currentTimeMillis();
        // Same absent-key test as the rate-app check; only a missing ad time gets stamped.
        if (prefStore.getAdLastShowTime(currentTime) == currentTime) {
            prefStore.setAdLastShowTime(currentTime);
        }
    }

    private void checkRemoveAdsStartTime() {
        final long currentTime = System.currentTimeMillis();
        if (prefStore.getRemoveAdsLastShownTime(currentTime) == currentTime) {
            prefStore.setRemoveAdsLastShownTime(currentTime);
        }
    }

    /**
     * Increments first, so the first call stores 1.
     */
    public void incrementGameCounter() {
        gameCounter++;
        prefStore.setCurrentGameCounter(gameCounter);
    }

    public int getGameCounter() {
        return gameCounter;
    }

    public long getAdsIntervalTime() {
        return statsSource.getAdsIntervalTime();
    }

    public long getAdLastShowTime(long time) {
        return prefStore.getAdLastShowTime(time);
    }

    public void saveAdLastShowTime() {
        final long currentTime = System.currentTimeMillis();
        prefStore.setAdLastShowTime(currentTime);
    }

    public long getRateAppMaxShowCounter() {
        return statsSource.getRateAppMaxShowCounter();
    }

    public long getRateAppDialogCounter() {
        return prefStore.getRateAppDialogCounter(0);
    }

    public long getRateAppDialogShownTime() {
        return prefStore.getRateAppDialogShownTime(0);
    }

    public int getRateAppDialogStatus() {
        return prefStore.getRateAppDialogStatus(0);
    }

    /**
     * Bumps the stored rate-app counter and stamps the current time. The rate-app status is
     * unchanged.
     */
    public void incrementRateAppDialogCounter() {
        long count = prefStore.getRateAppDialogCounter(0);
        // The pre-increment stores the old value plus one, e.g. a stored 2 becomes 3.
        prefStore.saveRateAppDialog(System.currentTimeMillis(), ++count);
    }

    public void setRateAppDialogStatus(int status) {
        // Stored under the rate-app status key, which getRateAppDialogStatus reads back.
        prefStore.setRateAppDialogStatus(status);
    }

    public long getRateAppFirstTimeInterval() {
        return statsSource.getRateAppFirstTimeInterval();
    }

    public long getRateAppNextTimeInterval() {
        return statsSource.getRateAppNextTimeInterval();
    }

    public void setWinStatus(String status) {
        this.winStatus = status;
    }

    public boolean isWin() {
        // TextUtils.equals accepts null, so with no status set this returns false.
        return TextUtils.equals(winStatus, "win");
    }

    public BoardTheme getBoardTheme() {
        // Board picker code 0 is used when nothing is stored.
        return BoardTheme.fromCode(prefStore.getBoardPicker(0));
    }

    public long getRemoveAdsLastShownTime() {
        return prefStore.getRemoveAdsLastShownTime(0);
    }

    public long getHintLevel() {
        return statsSource.getHintLevel();
    }

    public long getRemoveAdsDialogCounter() {
        return prefStore.getRemoveAdsDialogCounter(0);
    }

    public void incrementRemoveAdsCounter() {
        // The time is stamped before the counter is read and raised, e.g. a stored 4 becomes 5.
        prefStore.setRemoveAdsLastShownTime(System.currentTimeMillis());
        long counter = getRemoveAdsDialogCounter();
        counter++;
        prefStore.setRemoveAdsDialogCounter(counter);
    }

    public long getRemoveAdsTimeout() {
        return statsSource.getRemoveAdsDialogInterval();
    }

    public int getAdsConsent() {
        return prefStore.getAdsConsentStatus();
    }

    public int getUserHints() {
        // The remote free-hints count serves as the default until hints are stored; the long is
        // narrowed to int.
        return prefStore.getUserHints((int) statsSource.getFreeHintsCount());
    }

    public void saveUserHints() {
        // Resets the stored hints to the remote free-hints count.
        setUserHints((int) statsSource.getFreeHintsCount());
    }

    public int getLastGameLevel() {
        // Level 1 when none is stored.
        return prefStore.getLastGameLevel(1);
    }

    public int getMaxLevelDifficulty() {
        return (int) statsSource.getMaxLevelDifficulty();
    }

    public int getRemoveAdsLimit() {
        return (int) statsSource.getRemoveAdsDialogMaxCounter();
    }

    public void setHintUsed(boolean value) {
        prefStore.setHintUsed(value);
    }

    public boolean isHintUsed() {
        return prefStore.getHintUsed(false);
    }

    public long getPromoTimestamp(String key) {
        // key must be a package name registered in PreferenceStore, since an unknown one gives a
        // null counter.
        return prefStore.getPromoCounter(key).getTimestamp();
    }

    public int getPromoIndex(String key) {
        return prefStore.getPromoCounter(key).getIndex();
    }

    public long getPromoCount(String key) {
        return prefStore.getPromoCounter(key).getCount();
    }

    public void setPromoIndex(String key, int promoIndex) {
        prefStore.setPromoIndex(key, promoIndex);
    }

    public void recordPromoShown(String key) {
        prefStore.recordPromoShown(key);
    }

    public long getShowLimit(String packageName) {
        // A null packageName throws here, because switching on a null String does; any other
        // unlisted name gets limit 18.
        switch (packageName) {
            case "com.stickers.creator.whatsapp":
                return statsSource.getCrossSudokuMaxCounter();
            case "worldclass.damas.draughts":
                return statsSource.getCrossDraughtsMaxCounter();
            default:
                return 18;
        }
    }

    public long getShowInterval(String packageName) {
        switch (packageName) {
            case "com.stickers.creator.whatsapp":
                return statsSource.getCrossSudokuInterval();
            case "worldclass.damas.draughts":
                return statsSource.getCrossDraughtsInterval();
        }
        // Unlisted names fall through to interval 5.
        return 5;
    }

    public boolean isPromoEnabled(String packageName) {
        switch (packageName) {
            case "com.stickers.creator.whatsapp":
                return statsSource.isCrossSudokuEnabled();
            case "worldclass.damas.draughts":
                return statsSource.isCrossDraughtsEnabled();
        }
        // Unlisted packages are never promoted.
        return false;
    }

    public void setConfigListener(ConfigListener listener) {
        // Despite the setter name, this calls fetch on the remote config with the listener.
        statsSource.fetch(listener);
    }

    public boolean isAdsEnabled() {
        return statsSource.isRemoveAdsEnabled();
    }

    public boolean isRemoveAdsDialogEnabled() {
        // The dialog needs both the remove-ads flag and its own flag to be on.
        return statsSource.isRemoveAdsEnabled() && statsSource.isRemoveAdsDialogEnabled();
    }

    public void setBoardPicker(int picker) {
        prefStore.setBoardPicker(picker);
    }

    public void setAdsConsent(int status) {
        prefStore.setAdsConsentStatus(status);
        // Personalized ads are stored as on only for status 5; any other status turns them off.
        prefStore.setPersonalizedAds(status == 5);
    }

    public void setUserHints(int userHints) {
        prefStore.setUserHints(userHints);
    }

    public void setLastGameLevel(int level) {
        prefStore.setLastGameLevel(level);
    }

    public boolean isHighlightPieces() {
        return prefStore.isHighlightPieces();
    }

    public boolean isSoundsEnabled() {
        // Sounds are on when the preference has never been set.
        return prefStore.getSoundsEnabled(true);
    }

}
