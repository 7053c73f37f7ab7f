// Stand-in for the outside chess library chesslib's move list
// (com.github.bhlangonijr.chesslib.move.MoveList): reads the app's saved move text
// ("e2e4 Ng1f3 e7e8=Q O-O") from a start position.
package com.github.bhlangonijr.chesslib.move;

import com.github.bhlangonijr.chesslib.Board;
import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoveList extends java.util.LinkedList<Move> {
    /**
     * Both squares must be named, so short SAN such as "Nf3" or "e4" and check marks such as
     * "Qh5+" fail in this stub, though chesslib's loadFromSan reads them; the leading piece letter
     * is never checked against the piece that moves.
     */
    private static final Pattern TOKEN = Pattern.compile("[KQRBNP]?([a-hA-H][1-8])([a-hA-H][1-8])(?:=([QRBN]))?");

    private final String startFen;

    public MoveList() {
        this(null);
    }

    public MoveList(String startFen) {
        this.startFen = startFen;
    }

    /**
     * Appends each move of the text, played from the start position. A move that is not legal there,
     * or not readable, throws, and nothing of the text is appended.
     */
    public void loadFromSan(String text) throws MoveConversionException {
        Board board = new Board();
        if (startFen != null) {
            board.loadFromFen(startFen);
        }
        List<Move> moves = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            Move move = find(board, token);
            if (move == null) {
                throw new MoveConversionException("Cannot read move " + token + " in " + board.getFen());
            }
            board.doMove(move);
            moves.add(move);
        }
        addAll(moves);
    }

    private static Move find(Board board, String token) {
        if (token.equals("O-O") || token.equals("O-O-O")) {
            String file = token.equals("O-O") ? "G" : "C";
            for (Move move : board.legalMoves()) {
                Piece king = board.getPiece(move.getFrom());
                if ((king == Piece.WHITE_KING && move.getFrom() == Square.E1 || king == Piece.BLACK_KING && move.getFrom() == Square.E8)
                        && move.getTo().value().startsWith(file)) {
                    return move;
                }
            }
            return null;
        }
        Matcher matcher = TOKEN.matcher(token);
        if (!matcher.matches()) {
            return null;
        }
        Square fromSquare = Square.fromValue(matcher.group(1));
        Square toSquare = Square.fromValue(matcher.group(2));
        String promotion = matcher.group(3);
        for (Move move : board.legalMoves()) {
            if (move.getFrom() == fromSquare && move.getTo() == toSquare
                    && (move.getPromotion() == Piece.NONE ? promotion == null : promotion != null && move.getPromotion().name().endsWith(pieceName(promotion)))) {
                return move;
            }
        }
        return null;
    }

    private static String pieceName(String letter) {
        switch (letter) {
            case "Q":
                return "_QUEEN";
            case "R":
                return "_ROOK";
            case "B":
                return "_BISHOP";
            default:
                return "_KNIGHT";
        }
    }
}
