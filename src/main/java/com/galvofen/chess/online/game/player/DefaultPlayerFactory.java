/*
 * Builds the two players of a game. First comes a human for the given side, then a computer or a
 * second human for the opposite side, depending on the mode. The player whose side matches the
 * side to move in the FEN gets an EnPassantAction rule, and the other starts with a
 * DisabledAction. Example: with side WHITE and a FEN whose turn field is 'b', the human gets
 * DisabledAction and the opponent gets EnPassantAction.
 */
package com.galvofen.chess.online.game.player;

import com.galvofen.chess.online.game.parser.BoardParser;
import com.galvofen.chess.online.game.move.action.Action;
import com.galvofen.chess.online.game.move.action.DisabledAction;
import com.galvofen.chess.online.game.move.action.EnPassantAction;

import java.util.ArrayList;
import java.util.List;

public class DefaultPlayerFactory implements PlayerFactory {

  private final BoardParser parser;

  public DefaultPlayerFactory(final BoardParser parser) {
    this.parser = parser;
  }

  @Override
  public List<Player> createPlayers(final String fen, final Side side, final int type, final GameMode mode) {
    final List<Player> players = new ArrayList<>(2);
    final boolean fullControl = side == parser.parseTurn(fen);

    players.add(new HumanPlayer(side, createRule(fullControl)));
    if (mode == GameMode.PLAYER_VS_COM) {
      players.add(new ComputerPlayer(side.opposite(), createRule(!fullControl), type));
    } else {
      players.add(new HumanPlayer(side.opposite(), createRule(!fullControl)));
    }

    return players;
  }

  private Action createRule(final boolean fullControl) {
    return fullControl ? new EnPassantAction() : new DisabledAction();
  }

}
