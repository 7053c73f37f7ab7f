// Stand-in for the outside chess library chesslib's board (com.github.bhlangonijr.chesslib.Board):
// one position with its own state, read from and written to FEN, with legal moves, make and take
// back, and check, mate and stalemate of the side to move.
package com.github.bhlangonijr.chesslib;

import com.github.bhlangonijr.chesslib.game.GameContext;
import com.github.bhlangonijr.chesslib.move.Move;
import com.github.bhlangonijr.chesslib.move.MoveList;

import java.util.ArrayDeque;
import java.util.Deque;

public class Board {
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    private static final int[][] KNIGHT = {{1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}, {-2, 1}, {-1, 2}};
    private static final int[][] KING = {{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}};
    private static final int[][] STRAIGHT = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
    private static final int[][] DIAGONAL = {{1, 1}, {-1, 1}, {-1, -1}, {1, -1}};
    private static final int PAWN = 0, KNIGHT_TYPE = 1, BISHOP = 2, ROOK = 3, QUEEN = 4, KING_TYPE = 5;
    // Castling rights: white king side, white queen side, black king side, black queen side
    private static final int WK = 1, WQ = 2, BK = 4, BQ = 8;

    private Piece[] squares = new Piece[64];
    private int side; // 0 white, 1 black
    private int castling;
    private Square enPassant = Square.NONE;
    private int halfMoves;
    private int fullMoves = 1;
    private final Deque<Object[]> history = new ArrayDeque<>();

    public Board() {
        loadFromFen(START);
    }

    /** Loads a FEN position; the clocks may be left out. Moves made before are forgotten. */
    public void loadFromFen(String fen) {
        String[] fields = fen.trim().split("\\s+");
        java.util.Arrays.fill(squares, Piece.NONE);
        String[] ranks = fields[0].split("/");
        for (int r = 0; r < 8; r++) {
            int file = 0;
            for (char ch : ranks[r].toCharArray()) {
                if (Character.isDigit(ch)) {
                    file += ch - '0';
                } else {
                    squares[(7 - r) * 8 + file++] = pieceOf(ch);
                }
            }
        }
        side = fields.length > 1 && fields[1].equals("b") ? 1 : 0;
        String rights = fields.length > 2 ? fields[2] : "-";
        castling = (rights.contains("K") ? WK : 0) | (rights.contains("Q") ? WQ : 0)
                | (rights.contains("k") ? BK : 0) | (rights.contains("q") ? BQ : 0);
        enPassant = fields.length > 3 ? Square.fromValue(fields[3]) : Square.NONE;
        halfMoves = fields.length > 4 ? Integer.parseInt(fields[4]) : 0;
        fullMoves = fields.length > 5 ? Integer.parseInt(fields[5]) : 1;
        history.clear();
    }

    /** The position as FEN, en passant square in lower case. */
    public String getFen() {
        StringBuilder fen = new StringBuilder();
        for (int r = 7; r >= 0; r--) {
            int empty = 0;
            for (int file = 0; file < 8; file++) {
                Piece piece = squares[r * 8 + file];
                if (piece == Piece.NONE) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    fen.append(empty);
                    empty = 0;
                }
                fen.append(piece.fen);
            }
            if (empty > 0) {
                fen.append(empty);
            }
            if (r > 0) {
                fen.append('/');
            }
        }
        String rights = ((castling & WK) != 0 ? "K" : "") + ((castling & WQ) != 0 ? "Q" : "")
                + ((castling & BK) != 0 ? "k" : "") + ((castling & BQ) != 0 ? "q" : "");
        fen.append(side == 0 ? " w " : " b ").append(rights.isEmpty() ? "-" : rights).append(' ')
                .append(enPassant == Square.NONE ? "-" : enPassant.value().toLowerCase(java.util.Locale.US))
                .append(' ').append(halfMoves).append(' ').append(fullMoves);
        return fen.toString();
    }

    /** Plays a legal move: castling moves the rook too, en passant takes the pawn behind. */
    public boolean doMove(Move move) {
        history.push(new Object[]{squares.clone(), side, castling, enPassant, halfMoves, fullMoves, move});
        int from = move.getFrom().ordinal();
        int to = move.getTo().ordinal();
        Piece piece = squares[from];
        int type = piece.ordinal() % 6;
        halfMoves = type == PAWN || squares[to] != Piece.NONE ? 0 : halfMoves + 1;
        if (type == PAWN && move.getTo() == enPassant) {
            squares[from / 8 * 8 + to % 8] = Piece.NONE;
        }
        squares[to] = move.getPromotion() != Piece.NONE ? move.getPromotion() : piece;
        squares[from] = Piece.NONE;
        if (type == KING_TYPE && Math.abs(to - from) == 2) {
            int rookFrom = to > from ? to + 1 : to - 2;
            int rookTo = to > from ? to - 1 : to + 1;
            squares[rookTo] = squares[rookFrom];
            squares[rookFrom] = Piece.NONE;
        }
        castling &= ~(rightsLostAt(from) | rightsLostAt(to));
        enPassant = type == PAWN && Math.abs(to - from) == 16 ? Square.values()[(from + to) / 2] : Square.NONE;
        if (side == 1) {
            fullMoves++;
        }
        side ^= 1;
        return true;
    }

    /** Takes back the last move played; null when there is none. */
    public Move undoMove() {
        if (history.isEmpty()) {
            return null;
        }
        Object[] state = history.pop();
        squares = (Piece[]) state[0];
        side = (Integer) state[1];
        castling = (Integer) state[2];
        enPassant = (Square) state[3];
        halfMoves = (Integer) state[4];
        fullMoves = (Integer) state[5];
        return (Move) state[6];
    }

    /** The square a pawn passes over in a double step just played, or NONE. */
    public Square getEnPassant() {
        return enPassant;
    }

    /** The square of the pawn that can be taken en passant, or NONE. */
    public Square getEnPassantTarget() {
        return enPassant == Square.NONE ? Square.NONE : Square.values()[enPassant.ordinal() + (side == 0 ? -8 : 8)];
    }

    public GameContext getContext() {
        // A new, empty GameContext on every call here, unlike chesslib, whose board returns the
        // context it holds.
        return new GameContext();
    }

    /** Whether the side to move is in check. */
    public boolean isKingAttacked() {
        int king = kingSquare(side);
        return king >= 0 && attacked(king, side ^ 1);
    }

    /** Whether the side to move is checkmated. */
    public boolean isMated() {
        return isKingAttacked() && legalMoves().isEmpty();
    }

    /** Whether the side to move is stalemated. */
    public boolean isStaleMate() {
        return !isKingAttacked() && legalMoves().isEmpty();
    }

    /** The piece on a square, NONE when empty; for the move list's reader. */
    public Piece getPiece(Square square) {
        return squares[square.ordinal()];
    }

    /** Every legal move of the side to move; for the move generator. */
    public MoveList legalMoves() {
        MoveList moves = new MoveList();
        MoveList candidates = new MoveList();
        for (int sq = 0; sq < 64; sq++) {
            if (colourOf(squares[sq]) == side) {
                addMoves(sq, candidates);
            }
        }
        int mover = side;
        for (Move move : candidates) {
            doMove(move);
            int king = kingSquare(mover);
            if (king < 0 || !attacked(king, side)) {
                moves.add(move);
            }
            undoMove();
        }
        return moves;
    }

    private void addMoves(int sq, MoveList moves) {
        int type = squares[sq].ordinal() % 6;
        int file = sq % 8;
        int rank = sq / 8;
        if (type == PAWN) {
            int dir = side == 0 ? 1 : -1;
            int ahead = sq + dir * 8;
            if (squares[ahead] == Piece.NONE) {
                addPawnMove(sq, ahead, moves);
                int start = side == 0 ? 1 : 6;
                if (rank == start && squares[ahead + dir * 8] == Piece.NONE) {
                    moves.add(new Move(Square.values()[sq], Square.values()[ahead + dir * 8]));
                }
            }
            for (int df = -1; df <= 1; df += 2) {
                if (file + df < 0 || file + df > 7) {
                    continue;
                }
                int target = ahead + df;
                if (colourOf(squares[target]) == (side ^ 1) || Square.values()[target] == enPassant) {
                    addPawnMove(sq, target, moves);
                }
            }
        } else if (type == KNIGHT_TYPE || type == KING_TYPE) {
            for (int[] step : type == KNIGHT_TYPE ? KNIGHT : KING) {
                addSteps(sq, step, 1, moves);
            }
            if (type == KING_TYPE) {
                addCastling(sq, moves);
            }
        } else {
            if (type != BISHOP) {
                for (int[] step : STRAIGHT) {
                    addSteps(sq, step, 7, moves);
                }
            }
            if (type != ROOK) {
                for (int[] step : DIAGONAL) {
                    addSteps(sq, step, 7, moves);
                }
            }
        }
    }

    private void addPawnMove(int from, int to, MoveList moves) {
        if (to / 8 == 0 || to / 8 == 7) {
            for (int type = QUEEN; type >= KNIGHT_TYPE; type--) {
                moves.add(new Move(Square.values()[from], Square.values()[to], Piece.values()[side * 6 + type]));
            }
        } else {
            moves.add(new Move(Square.values()[from], Square.values()[to]));
        }
    }

    private void addSteps(int sq, int[] step, int range, MoveList moves) {
        int file = sq % 8;
        int rank = sq / 8;
        for (int i = 1; i <= range; i++) {
            int f = file + step[0] * i;
            int r = rank + step[1] * i;
            if (f < 0 || f > 7 || r < 0 || r > 7) {
                return;
            }
            int colour = colourOf(squares[r * 8 + f]);
            if (colour == side) {
                return;
            }
            moves.add(new Move(Square.values()[sq], Square.values()[r * 8 + f]));
            if (colour >= 0) {
                return;
            }
        }
    }

    private void addCastling(int sq, MoveList moves) {
        int home = side == 0 ? 4 : 60;
        if (sq != home || attacked(home, side ^ 1)) {
            return;
        }
        Piece rook = Piece.values()[side * 6 + ROOK];
        if ((castling & (side == 0 ? WK : BK)) != 0 && squares[home + 3] == rook
                && squares[home + 1] == Piece.NONE && squares[home + 2] == Piece.NONE
                && !attacked(home + 1, side ^ 1) && !attacked(home + 2, side ^ 1)) {
            moves.add(new Move(Square.values()[home], Square.values()[home + 2]));
        }
        if ((castling & (side == 0 ? WQ : BQ)) != 0 && squares[home - 4] == rook
                && squares[home - 1] == Piece.NONE && squares[home - 2] == Piece.NONE && squares[home - 3] == Piece.NONE
                && !attacked(home - 1, side ^ 1) && !attacked(home - 2, side ^ 1)) {
            moves.add(new Move(Square.values()[home], Square.values()[home - 2]));
        }
    }

    /** Whether a piece of the given colour attacks the square. */
    private boolean attacked(int sq, int by) {
        int file = sq % 8;
        int rank = sq / 8;
        int pawnRank = rank - (by == 0 ? 1 : -1);
        for (int df = -1; df <= 1; df += 2) {
            if (pieceAt(file + df, pawnRank) == Piece.values()[by * 6 + PAWN]) {
                return true;
            }
        }
        for (int[] step : KNIGHT) {
            if (pieceAt(file + step[0], rank + step[1]) == Piece.values()[by * 6 + KNIGHT_TYPE]) {
                return true;
            }
        }
        for (int[] step : KING) {
            if (pieceAt(file + step[0], rank + step[1]) == Piece.values()[by * 6 + KING_TYPE]) {
                return true;
            }
        }
        return slides(file, rank, STRAIGHT, Piece.values()[by * 6 + ROOK], Piece.values()[by * 6 + QUEEN])
                || slides(file, rank, DIAGONAL, Piece.values()[by * 6 + BISHOP], Piece.values()[by * 6 + QUEEN]);
    }

    private boolean slides(int file, int rank, int[][] steps, Piece slider, Piece queen) {
        for (int[] step : steps) {
            for (int i = 1; ; i++) {
                int f = file + step[0] * i;
                int r = rank + step[1] * i;
                if (f < 0 || f > 7 || r < 0 || r > 7) {
                    break;
                }
                Piece piece = squares[r * 8 + f];
                if (piece == slider || piece == queen) {
                    return true;
                }
                if (piece != Piece.NONE) {
                    break;
                }
            }
        }
        return false;
    }

    private Piece pieceAt(int file, int rank) {
        return file < 0 || file > 7 || rank < 0 || rank > 7 ? Piece.NONE : squares[rank * 8 + file];
    }

    private int kingSquare(int colour) {
        for (int sq = 0; sq < 64; sq++) {
            if (squares[sq] == Piece.values()[colour * 6 + KING_TYPE]) {
                return sq;
            }
        }
        return -1;
    }

    private static int colourOf(Piece piece) {
        return piece == Piece.NONE ? -1 : piece.ordinal() / 6;
    }

    private static int rightsLostAt(int sq) {
        switch (sq) {
            case 0:
                return WQ;
            case 4:
                return WQ | WK;
            case 7:
                return WK;
            case 56:
                return BQ;
            case 60:
                return BQ | BK;
            case 63:
                return BK;
            default:
                return 0;
        }
    }

    private static Piece pieceOf(char ch) {
        for (Piece piece : Piece.values()) {
            if (piece.fen == ch) {
                return piece;
            }
        }
        throw new IllegalArgumentException("Not a FEN piece: " + ch);
    }
}
