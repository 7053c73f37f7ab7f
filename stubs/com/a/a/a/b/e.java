// Stand-in for the outside chess library's move list (called under the shrunk name com.a.a.a.b.e):
// reads the app's saved move text ("e2e4 Ng1f3 e7e8=Q O-O") from a start position.
package com.a.a.a.b;

import com.a.a.a.b_2;
import com.a.a.a.l;
import com.a.a.a.p;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class e extends java.util.LinkedList<a_2> {
    private static final Pattern TOKEN = Pattern.compile("[KQRBNP]?([a-hA-H][1-8])([a-hA-H][1-8])(?:=([QRBN]))?");

    private final String startFen;

    public e() {
        this(null);
    }

    public e(String startFen) {
        this.startFen = startFen;
    }

    /**
     * Appends each move of the text, played from the start position. A move that is not legal there,
     * or not readable, throws, and nothing of the text is appended.
     */
    public void b(String text) throws b {
        b_2 board = new b_2();
        if (startFen != null) {
            board.a(startFen);
        }
        List<a_2> moves = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            a_2 move = find(board, token);
            if (move == null) {
                throw new b("Cannot read move " + token + " in " + board.c());
            }
            board.a(move);
            moves.add(move);
        }
        addAll(moves);
    }

    private static a_2 find(b_2 board, String token) {
        if (token.equals("O-O") || token.equals("O-O-O")) {
            String file = token.equals("O-O") ? "G" : "C";
            for (a_2 move : board.legalMoves()) {
                l king = board.pieceAt(move.a());
                if ((king == l.WHITE_KING && move.a() == p.E1 || king == l.BLACK_KING && move.a() == p.E8)
                        && move.b().d().startsWith(file)) {
                    return move;
                }
            }
            return null;
        }
        Matcher matcher = TOKEN.matcher(token);
        if (!matcher.matches()) {
            return null;
        }
        p fromSquare = p.a(matcher.group(1));
        p toSquare = p.a(matcher.group(2));
        String promotion = matcher.group(3);
        for (a_2 move : board.legalMoves()) {
            if (move.a() == fromSquare && move.b() == toSquare
                    && (move.c() == l.NONE ? promotion == null : promotion != null && move.c().name().endsWith(pieceName(promotion)))) {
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
