/*
 * Chooses whether the second player is a computer or a human.
 */
package com.galvofen.chess.online.game.player;

public enum GameMode {
  PLAYER_VS_COM,
  PLAYER_VS_PLAYER
}
