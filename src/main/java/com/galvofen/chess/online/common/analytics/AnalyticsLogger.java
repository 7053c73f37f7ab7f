/*
 * Turns app events such as errors, moves, game and challenge results, ads, consent, rating and
 * cross-promotion actions into named Firebase Analytics events. Each public method picks an event
 * name and hands it, with any parameters, to one of the private send helpers. Some methods fold a
 * level, id or count into the name itself. Each helper builds a Bundle and calls logEvent on the
 * single FirebaseAnalytics instance taken in the constructor. Some methods emit two events for one
 * call, and others emit nothing unless the input matches a listed case; nothing but the Firebase
 * handle is kept between calls.
 */
package com.galvofen.chess.online.common.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AnalyticsLogger {

    private final FirebaseAnalytics firebase;

    public AnalyticsLogger(Context context) {
        firebase = FirebaseAnalytics.getInstance(context);
    }

    /* ANALYTICS */

    //region ANALYTICS

    public void logLenParseError(String fen, String len, String error) {
        // The position, the text that failed to parse and the error message go under three
        // separate keys of one len_parse_error event.
        Bundle bundle = new Bundle();
        bundle.putString("fen", fen);
        bundle.putString("len", len);
        bundle.putString("error", error);
        sendBundle("len_parse_error", bundle);
    }

    public void logGenerateLegalMoveError(String movesLen) {
        // The movesLen text is sent under the key error; sendString drops a null or empty value,
        // so the event then fires with no parameter.
        sendString("generate_legal_move_error", "error", movesLen);
    }

    public void logCurrentPlayerNotHumanError() {
        sendEvent("current_player_is_not_human_error");
    }

    public void logMainComponentNull() {
        sendEvent("main_component_null");
    }

    public void logMainActivityNull() {
        sendEvent("main_activity_null");
    }

    public void logWrongEngineMove(String fen, String wrongMove, String replacementMove) {
        Bundle bundle = new Bundle();
        bundle.putString("fen", fen);
        bundle.putString("wrong_move", wrongMove);
        bundle.putString("replacement_move", replacementMove);
        sendBundle("wrong_engine_move", bundle);
    }

    public void logUserMove(String fen, String move, boolean isForbiddenMove) {
        Bundle bundle = new Bundle();
        bundle.putString("fen", fen);
        bundle.putString("move", move);
        // The isForbiddenMove flag is stored under the key reverted, so reports show that key
        // rather than the parameter's name.
        bundle.putBoolean("reverted", isForbiddenMove);
        sendBundle("user_move", bundle);
    }

    //endregion

    /* ANALYTICS EVENTS */

    //region ANALYTICS EVENTS

    public void logGameStart(int level) {
        // Two events per start: game_start carries the level as an int parameter, and a second
        // event has the level in its name, so level 3 gives level_start_3.
        sendInt("game_start", "level", level);
        sendEvent("level_start_" + level);
    }

    public void logGameEnd(int level, String result, int hints, int undo, long time) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putString("result", result);
        bundle.putInt("hints", hints);
        bundle.putInt("undo", undo);
        bundle.putLong("time", time);
        sendBundle("game_end", bundle);
        // TextUtils.equals accepts a null result and returns false for it, so only the exact text
        // win adds the per-level event after game_end.
        if (TextUtils.equals(result, "win")) {
            sendEvent("level_win_" + level);
        }
    }

    public void logContinueGame() {
        sendEvent("continue_game");
    }

    public void logContinueEmptyGame() {
        sendEvent("continue_empty_game");
    }

    public void logEnPassantDialogShown() {
        sendEvent("en_passant_dialog_shown");
    }

    public void logChallengeStart(long id) {
        // The long id is passed to sendFloat and so widened to a float parameter, while the second
        // event carries the full id in its name, e.g. 42 gives challenge_start_42.
        sendFloat("challenge_start", "challenge_id", id);
        sendEvent("challenge_start_" + id);
    }

    public void logChallengeEnd(long id, String result, int hints, int undo, long time) {
        Bundle bundle = new Bundle();
        // Here the id is stored as a long, unlike the float parameter of challenge_start.
        bundle.putLong("challenge_id", id);
        bundle.putString("result", result);
        bundle.putInt("hints", hints);
        bundle.putInt("undo", undo);
        bundle.putLong("time", time);
        sendBundle("challenge_end", bundle);
    }

    public void logActionUndo() {
        sendEvent("action_undo");
    }

    public void logActionHint() {
        sendEvent("action_hint");
    }

    public void logChessPremiumShow() {
        sendEvent("chess_premium_show");
    }

    public void logChessPremiumBuy() {
        sendEvent("chess_premium_buy");
    }

    public void logChessPremiumSuccess() {
        sendEvent("chess_premium_success");
    }

    public void logAdRewardedLoaded() {
        sendEvent("ad_rewarded_loaded");
    }

    public void logAdRewardedStart() {
        sendEvent("ad_rewarded_start");
    }

    public void logAdRewardedReward() {
        sendEvent("ad_rewarded_reward");
    }

    public void logAdRewardedFailed(int errorCode) {
        // The code is passed unchanged as an int parameter under errorCode.
        sendInt("ad_rewarded_failed", "errorCode", errorCode);
    }

    public void logAdInterstitialClicked() {
        sendEvent("ad_interstitial_clicked");
    }

    public void logConsentShow(String type) {
        sendString("consent_show", "source", type);
    }

    public void logConsentNeeded() {
        sendEvent("consent_needed");
    }

    public void logConsentNotNeeded() {
        sendEvent("consent_not_needed");
    }

    public void logConsentAccepted() {
        sendEvent("consent_accepted");
    }

    public void logConsentFailed() {
        sendEvent("consent_failed");
    }

    public void logConsentRevoke() {
        sendEvent("consent_revoke");
    }

    public void logCrossPromoShow(String packageName) {
        // Only the two package names returned by the PromoConfig classes log anything; any other
        // name is ignored, and a null name makes the String switch throw NullPointerException.
        switch (packageName) {
            case "com.stickers.creator.whatsapp":
                sendEvent("cross_sudoku_show");
                break;
            case "worldclass.damas.draughts":
                sendEvent("cross_draughts_show");
                break;
        }
    }

    public void logCrossPromoInstall(String packageName) {
        // Same name mapping as logCrossPromoShow, producing the install events instead.
        switch (packageName) {
            case "com.stickers.creator.whatsapp":
                sendEvent("cross_sudoku_install");
                break;
            case "worldclass.damas.draughts":
                sendEvent("cross_draughts_install");
                break;
        }
    }

    public void logChessPremiumSettings() {
        sendEvent("chess_premium_settings");
    }

    public void logRateAppSettings() {
        sendEvent("rate_app_settings");
    }

    public void logCrossDraughtsSettings() {
        sendEvent("cross_draughts_settings");
    }

    public void logCrossSudokuSettings() {
        sendEvent("cross_sudoku_settings");
    }


    public void logRateAppShow() {
        sendEvent("rate_app_show");
    }

    public void logRateAppLike() {
        sendEvent("rate_app_like");
    }

    public void logRateAppStore() {
        sendEvent("rate_app_store");
    }

    public void logChallengeSolved(long puzzleNumber) {
        // Each puzzle number becomes a separate event name with no parameters.
        sendEvent("challenge_solved_" + puzzleNumber);
    }

    public void logRetention(long first, long current) {
        // The day count is the same whichever argument is earlier; only 1, 2 or 3 log an event, so
        // day 0 and day 4 onward send nothing. For example, 23:00 one day and 01:00 the next give
        // 1 and retention_d1.
        int days = daysBetween(first, current);
        switch (days) {
            case 1:
                sendEvent("retention_d1");
                break;
            case 2:
                sendEvent("retention_d2");
                break;
            case 3:
                sendEvent("retention_d3");
                break;
        }
    }

    private int daysBetween(long d1, long d2){
        // Calendar.getInstance uses the device's default time zone, so the day boundary is local
        // midnight.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(d1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(d2);
        // Setting both times to midnight makes their difference a whole number of days, give or take
        // a daylight-saving hour, so it is rounded to whole days.
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        second.set(Calendar.HOUR_OF_DAY, 0);
        second.set(Calendar.MINUTE, 0);
        second.set(Calendar.SECOND, 0);
        second.set(Calendar.MILLISECOND, 0);
        // Math.abs removes the order of the two times; dividing by one day in milliseconds and
        // rounding turns a 23- or 25-hour gap across a clock change into 1.
        return (int) Math.round(Math.abs(second.getTimeInMillis() - first.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    public void logGameStartCount(int count) {
        // Only the milestone counts 1 to 5, 10, 15, 25, 50 and 100 emit an event; every other
        // count sends nothing.
        switch (count) {
            case 1:
                sendEvent("game_start_1");
                break;
            case 2:
                sendEvent("game_start_2");
                break;
            case 3:
                sendEvent("game_start_3");
                break;
            case 4:
                sendEvent("game_start_4");
                break;
            case 5:
                sendEvent("game_start_5");
                break;
            case 10:
                sendEvent("game_start_10");
                break;
            case 15:
                sendEvent("game_start_15");
                break;
            case 25:
                sendEvent("game_start_25");
                break;
            case 50:
                sendEvent("game_start_50");
                break;
            case 100:
                sendEvent("game_start_100");
                break;
        }
    }

    //endregion

    /* ANALYTICS CATEGORIES */

    //region ANALYTICS CATEGORIES

    private void sendBundle(String name, Bundle bundle) {
        // Used when the caller has already put several parameters into the bundle.
        firebase.logEvent(name, bundle);
    }

    private void sendFloat(String name, String key, float value) {
        Bundle bundle = new Bundle();
        bundle.putFloat(key, value);
        firebase.logEvent(name, bundle);
    }

    private void sendInt(String name, String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        firebase.logEvent(name, bundle);
    }

    private void sendString(String name, String key, String value) {
        Bundle bundle = new Bundle();
        // A null or empty value is left out rather than sent, and the event still fires without
        // that parameter.
        if (!TextUtils.isEmpty(value)) bundle.putString(key, value);
        firebase.logEvent(name, bundle);
    }

    private void sendEvent(String name) {
        // Every parameterless event in this class goes through here to sendLong.
        sendLong(name, "");
    }

    private void sendLong(String name, String key) {
        Bundle bundle = new Bundle();
        // With a non-empty key the event carries that key with the fixed value 1; with a null or
        // empty key it is logged with an empty bundle.
        if (!TextUtils.isEmpty(key)) bundle.putLong(key, 1L);
        firebase.logEvent(name, bundle);
    }

    //endregion

}
