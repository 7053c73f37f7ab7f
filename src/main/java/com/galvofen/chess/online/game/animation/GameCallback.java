package com.galvofen.chess.online.game.animation;

import com.galvofen.chess.online.game.move.Move;

public interface GameCallback {

  void onAnimationsDone();

  /**
   * One undo flag covers every move passed in the same call.
   */
  void onMovesAnimated(boolean isUndo, Move... moves);
}
