/*
 * Replays a SAN move list on top of a FEN start position into a GameSession, with the chesslib
 * MoveList doing the parsing. The from and to squares of each parsed move are mapped to board
 * squares, and the moving entity is read from the session's game. The loader then builds an
 * EnPassantMove, PromotionMove or NormalMove, applies it and records it on the session. Moves must
 * be handled in order, because each one reads the board left by the one before. When the session
 * reports a castle, its rook move is applied and recorded right after.
 */
package com.galvofen.chess.online.game.parser;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.move.MoveConversionException;
import com.github.bhlangonijr.chesslib.move.MoveList;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.engine.Notation;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.entity.EntityFactory;
import com.galvofen.chess.online.game.move.EnPassantMove;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.NormalMove;
import com.galvofen.chess.online.game.move.PromotionMove;
import com.galvofen.chess.online.game.player.Side;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PgnGameLoader implements GameLoader {

  private final EntityFactory factory;

  private final AnalyticsLogger reporter;

  public PgnGameLoader(final EntityFactory factoryArg, final AnalyticsLogger reporterArg) {
    factory = factoryArg;
    reporter = reporterArg;
  }

  @Override
  public void load(final String fen, final String pgn, final GameSession session) {
    // The MoveList starts from the given FEN, so the SAN moves are read against that position.
    final MoveList parser = new MoveList(fen);
    try {
      parser.loadFromSan(pgn);
    } catch (MoveConversionException exception) {
      reporter.logLenParseError(fen, pgn, exception.getLocalizedMessage());
    }

    final Iterator<com.github.bhlangonijr.chesslib.move.Move> moves = parser.iterator();
    while (moves.hasNext()) {
      final com.github.bhlangonijr.chesslib.move.Move item = moves.next();
      final Square fromSquare = Notation.squareOf(session.getGame(), item.getFrom().value());
      final Square toSquare = Notation.squareOf(session.getGame(), item.getTo().value());
      // Null unless the move promotes. toEntity maps the chesslib piece to a new entity of the
      // same side and kind.
      final Entity promotionEntity = toEntity(item.getPromotion());

      // Holds exactly the from square and then the to square, the path that every move type below
      // receives.
      final List<BoardSquare> storage = new LinkedList<>();
      storage.add(fromSquare);
      storage.add(toSquare);
      // Checked before applyMove, while the session still reflects the previous move.
      final boolean enPassant = session.isEnPassantSquare(toSquare);
      // Read before the move is applied, so this is the piece still standing on the from square.
      final Entity entity = session.getGame().getEntityAt(fromSquare.getRow(), fromSquare.getCol());

      final Move move;
      // A pawn moving onto the en passant square takes this branch. The taken entity is read from
      // the square returned by session.getLastMove().
      if (Entity.Type.PAWN == entity.getType() && enPassant) {
        final Square takeable = session.getLastMove();
        final Entity taken = session.getGame().getEntityAt(takeable.getRow(), takeable.getCol());
        move = new EnPassantMove(storage, entity, taken, takeable);
      } else if (promotionEntity != null) {
        // Whatever stands on the target square, which may be null, is passed as the removed
        // entity.
        final Entity removed = session.getGame().getEntityAt(toSquare.getRow(), toSquare.getCol());
        move = new PromotionMove(storage, entity, promotionEntity, removed);
      } else {
        final Entity removed = session.getGame().getEntityAt(toSquare.getRow(), toSquare.getCol());
        move = new NormalMove(storage, entity, removed);
      }

      // The move is applied before isCastleMove is asked about it, and the rook move follows it
      // both on the board and in the recorded list.
      session.applyMove(move);
      session.addMove(move);

      if (session.isCastleMove(move)) {
        final Move rookMove = session.getCastleMove(move);
        session.applyMove(rookMove);
        session.addMove(rookMove);
      }
    }
  }

  /**
   * Returns null for a null piece and for any piece not listed, such as a pawn, a king or an empty
   * value. The caller treats null as no promotion.
   */
  private Entity toEntity(final Piece piece) {
    if (piece == null) {
      return null;
    }

    switch (piece) {
      case WHITE_KNIGHT:
        return factory.createEntity(Side.WHITE, Entity.Type.KNIGHT);
      case WHITE_BISHOP:
        return factory.createEntity(Side.WHITE, Entity.Type.BISHOP);
      case WHITE_QUEEN:
        return factory.createEntity(Side.WHITE, Entity.Type.QUEEN);
      case WHITE_ROOK:
        return factory.createEntity(Side.WHITE, Entity.Type.ROOK);
      case BLACK_BISHOP:
        return factory.createEntity(Side.BLACK, Entity.Type.BISHOP);
      case BLACK_KNIGHT:
        return factory.createEntity(Side.BLACK, Entity.Type.KNIGHT);
      case BLACK_QUEEN:
        return factory.createEntity(Side.BLACK, Entity.Type.QUEEN);
      case BLACK_ROOK:
        return factory.createEntity(Side.BLACK, Entity.Type.ROOK);
      default:
        return null;
    }
  }

}
