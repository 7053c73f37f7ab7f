/*
 * A non-interactive player that carries a fixed level and never keeps a hint move. Its constructor
 * is package-private, so it can only be created within the player package. DefaultPlayerFactory
 * creates it there and passes the type code as the level.
 */
package com.galvofen.chess.online.game.player;

import com.galvofen.chess.online.game.move.InvalidMove;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.action.Action;

public class ComputerPlayer extends AbstractPlayer {

  private final int level;

  ComputerPlayer(final Side sideArg, final Action ruleArg, final int level) {
    super(sideArg, ruleArg);
    this.level = level;
  }

  @Override
  public int getLevel() {
    return level;
  }

  @Override
  public Move getHintMove() {
    return new InvalidMove();
  }

  @Override
  public boolean isInteractive() {
    return false;
  }

  /**
   * The result is discarded, so getHintMove always yields a new InvalidMove.
   */
  @Override
  public void setHintMove(final Move result) {
  }

}
