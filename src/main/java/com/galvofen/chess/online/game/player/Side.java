/*
 * The two sides of a game, each with a one-letter code and an opposite side.
 */
package com.galvofen.chess.online.game.player;

public enum Side {

  WHITE("w") {
    @Override
    public Side opposite() {
      return Side.BLACK;
    }
  },

  BLACK("b") {
    @Override
    public Side opposite() {
      return Side.WHITE;
    }
  };

  public abstract Side opposite();

  public final String code;

  Side(final String code) {
    this.code = code;
  }

  /**
   * Returns null when no side has the given code. The match is exact, so "W" does not find WHITE.
   */
  public static Side fromCode(final String code) {
    for (final Side side : Side.values()) {
      if (side.code.equals(code)) {
        return side;
      }
    }

    return null;
  }

}
