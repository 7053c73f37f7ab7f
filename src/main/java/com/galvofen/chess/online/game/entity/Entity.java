/*
 * Holds a chess piece's side and type code, plus a float X and Y position that both start at 0.
 * The side and type are fixed when the entity is built, and only the position changes afterwards.
 * Type codes come from the nested Type constants, and createWhitePlaceholder builds a white entity
 * of type PLACEHOLDER.
 */
package com.galvofen.chess.online.game.entity;

import android.support.annotation.Keep;

import com.galvofen.chess.online.game.player.Side;

public class Entity {

  private final Side side;

  private final int type;

  private float positionX = 0.f;

  private float positionY = 0.f;

  public Entity(final Side sideArg, final int typeArg) {
    side = sideArg;
    type = typeArg;
  }

  public int getType() {
    return type;
  }

  public boolean belongsTo(final Side matcher) {
    return side == matcher;
  }

  public Side getSide() {
    return side;
  }

  @Keep
  public void setPositionX(final float positionXArg) {
    positionX = positionXArg;
  }

  @Keep
  public float getPositionX() {
    return positionX;
  }

  @Keep
  public void setPositionY(final float positionYArg) {
    positionY = positionYArg;
  }

  @Keep
  public float getPositionY() {
    return positionY;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public static Entity createWhitePlaceholder() {
    return new Entity(Side.WHITE, Type.PLACEHOLDER);
  }

  public String getLabel() {
    return "";
  }

  /**
   * Codes run from 0 to 6 but are not declared in value order: BISHOP is 3 and ROOK is 4.
   */
  public static final class Type {
    public static final int PLACEHOLDER = 0;
    public static final int PAWN = 1;
    public static final int KNIGHT = 2;
    public static final int ROOK = 4;
    public static final int BISHOP = 3;
    public static final int QUEEN = 5;
    public static final int KING = 6;
  }

}
