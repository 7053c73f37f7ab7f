package com.galvofen.chess.online.game.board;

public class BoardOrientation {

  /**
   * Mirrors a 0..7 index when flipped is true, e.g. 2 becomes 5. Otherwise the index is
   * unchanged.
   */
  public static int flip(int index, boolean flipped) {
    return flipped ? 7 - index : index;
  }
}
