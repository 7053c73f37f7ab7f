/*
 * Wraps PropertyValuesHolder.ofFloat for the property names "positionX" and "positionY"; an
 * animated target needs float setters matching those names.
 */
package com.galvofen.chess.online.game.animation;

import android.animation.PropertyValuesHolder;

public class PositionAnimations {

  public static PropertyValuesHolder createPositionX(float... values) {
    return PropertyValuesHolder.ofFloat("positionX", values);
  }

  public static PropertyValuesHolder createPositionY(float... values) {

    return PropertyValuesHolder.ofFloat("positionY", values);
  }
}
