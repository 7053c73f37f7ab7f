/*
 * Actions a dialog reports to its host; in the shown code, the replay dialog sends REPEAT_GAME or
 * CANCEL_REPEAT_CHALLENGE.
 */
package com.galvofen.chess.online.common.dialog.action;

public enum DialogAction {
    CANCEL_REPEAT_CHALLENGE,
    REPEAT_GAME,
    NEXT_LEVEL,
    NEXT_CHALLENGE,
    GAME_SUMMARY_CLOSED,
    BUY_CHESS_PREMIUM,
    CANCEL_CHESS_PREMIUM_OFFER,
    RATE_APP_NOW,
    RATE_APP_LATER,
    RATE_APP_POSITIVE,
    RATE_APP_NEGATIVE,
    CONSENT_ACCEPTED
}
