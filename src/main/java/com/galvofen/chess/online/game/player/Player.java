/*
 * Defines what the game needs from a player: its side and level, its legal moves and the moves for
 * one entity, and the rule Action that gates moving and capturing. It also covers the selection
 * state built up during a turn: the selected entity, the target square, and the pending, hint and
 * fallback moves.
 */
package com.galvofen.chess.online.game.player;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.action.Action;

import java.util.List;

public interface Player {

  boolean belongsTo(Side matcher);

  Side getSide();

  int getLevel();

  List<Move> movesFor(Entity entity);

  List<Move> getMoves();

  void setMoves(List<Move> moves);

  boolean canMove();

  boolean canCapture();

  void setRule(Action ruleArg);

  boolean canApply(GameSession session, BoardSquare value);

  void setPendingMove(Move move);

  Move getPendingMove();

  Move getHintMove();

  boolean isInteractive();

  void changeRule(Action value);

  void reset();

  BoardSquare getTarget();

  void setTarget(BoardSquare value);

  Entity getFrom();

  void setFrom(Entity arg);

  boolean isHittable(BoardSquare value);

  void clearSelection();

  void setFallback(Move fallback);

  Move getFallback();

  void setHintMove(Move result);

}
