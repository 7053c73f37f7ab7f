/*
 * An interactive player with level -1 that keeps the last hint move it was given. Setting a hint
 * clears the current selection first, and a missing hint reads as a new InvalidMove.
 */
package com.galvofen.chess.online.game.player;

import com.galvofen.chess.online.game.move.InvalidMove;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.action.Action;

public class HumanPlayer extends AbstractPlayer {

  private Move result;

  public HumanPlayer(final Side sideArg, final Action ruleArg) {
    super(sideArg, ruleArg);
  }

  @Override
  public void setHintMove(final Move result) {
    clearSelection();
    this.result = result;
  }

  @Override
  public Move getHintMove() {
    return result == null ? new InvalidMove() : result;
  }

  @Override
  public boolean isInteractive() {
    return true;
  }

  @Override
  public int getLevel() {
    return -1;
  }

}
