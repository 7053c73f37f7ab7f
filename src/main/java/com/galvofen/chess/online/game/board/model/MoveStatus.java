/*
 * Enumerates four move outcome values: IDLE, GOOD, WRONG and NOT_AVAILABLE.
 */
package com.galvofen.chess.online.game.board.model;

public enum MoveStatus {
    IDLE, GOOD, WRONG, NOT_AVAILABLE
}
