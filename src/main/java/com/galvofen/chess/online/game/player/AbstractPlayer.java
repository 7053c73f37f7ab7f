/*
 * Keeps the state shared by both kinds of player: a fixed side, and a rule Action that decides
 * whether the player may move or capture. It also keeps the list of legal moves, the current
 * selection (target square, selected entity and pending move) and a fallback move. Rule checks are
 * handed to the Action. changeRule clears the selection and the hint, empties the move list and
 * then installs the new rule. Subclasses supply the hint move, the level and whether the player is
 * interactive.
 */
package com.galvofen.chess.online.game.player;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.move.InvalidMove;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.action.Action;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractPlayer implements Player {

  private final Side side;

  private Move pendingMove = null;

  private List<Move> moves = new LinkedList<>();

  private BoardSquare target = null;

  private Entity from = null;

  private Move fallback = new InvalidMove();

  private Action rule;

  AbstractPlayer(final Side sideArg, final Action ruleArg) {
    side = sideArg;
    rule = ruleArg;
  }

  @Override
  public boolean canMove() {
    return rule.isEnabled();
  }

  @Override
  public boolean canCapture() {
    return rule.isCapture();
  }

  @Override
  public boolean belongsTo(final Side matcher) {
    return side.equals(matcher);
  }

  @Override
  public void setRule(final Action ruleArg) {
    rule = ruleArg;
  }

  @Override
  public Side getSide() {
    return side;
  }

  @Override
  public Move getPendingMove() {
    // Never returns null: while no pending move is set, each call yields a new InvalidMove.
    return pendingMove != null ? pendingMove : new InvalidMove();
  }

  @Override
  public boolean canApply(final GameSession session, final BoardSquare square) {
    return rule.apply(session, this, square);
  }

  @Override
  public void setPendingMove(final Move pendingMoveArg) {
    pendingMove = pendingMoveArg;
  }

  @Override
  public void setMoves(final List<Move> movesArg) {
    moves = movesArg;
  }

  @Override
  public List<Move> getMoves() {
    return moves;
  }

  /**
   * Filters the stored list down to the moves of the given entity. The result is a new list, so
   * changing it leaves the stored list as it was.
   */
  @Override
  public List<Move> movesFor(final Entity entity) {
    final List<Move> moves = new LinkedList<>();
    for (final Move move : this.moves) {
      if (move.isMovingEntity(entity)) {
        moves.add(move);
      }
    }

    return moves;
  }

  private boolean matchesSide(final Entity arg) {
    return arg.belongsTo(side);
  }

  @Override
  public void changeRule(final Action value) {
    // reset also passes null to the subclass's setHintMove.
    reset();
    clearMoves();
    setRule(value);
  }

  @Override
  public void reset() {
    setTarget(null);
    setFrom(null);
    setPendingMove(null);
    setHintMove(null);
  }

  private void clearMoves() {
    // Empties the stored list itself rather than replacing it, so the list last given to setMoves
    // is the one cleared.
    moves.clear();
  }

  @Override
  public String toString() {
    return super.toString();
  }

  @Override
  public BoardSquare getTarget() {
    return target;
  }

  @Override
  public void setTarget(final BoardSquare arg) {
    target = arg;
  }

  @Override
  public Entity getFrom() {
    return from;
  }

  @Override
  public void setFrom(final Entity arg) {
    from = arg;
  }

  @Override
  public boolean isHittable(final BoardSquare square) {
    final Entity arg = square.getEntity();
    // A square is hittable only when it holds an entity of this player's side that has at least
    // one move in the stored list.
    return arg != null && matchesSide(arg) && movesFor(arg).size() > 0;
  }

  @Override
  public void clearSelection() {
    setFrom(null);
    setTarget(null);
  }

  @Override
  public void setFallback(final Move move) {
    fallback = move;
  }

  @Override
  public Move getFallback() {
    return fallback;
  }

}
