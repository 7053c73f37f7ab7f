// Stand-in for the outside chess library's move (called under the shrunk name com.a.a.a.b.a_2):
// from square, to square and the piece a pawn is promoted to.
package com.a.a.a.b;

import com.a.a.a.l;
import com.a.a.a.p;

public class a_2 {
    private final p from;
    private final p to;
    private final l promotion;

    public a_2(p from, p to) {
        this(from, to, l.NONE);
    }

    public a_2(p from, p to, l promotion) {
        this.from = from;
        this.to = to;
        this.promotion = promotion == null ? l.NONE : promotion;
    }

    public p a() {
        return from;
    }

    public p b() {
        return to;
    }

    /** The promotion piece, NONE for any other move. */
    public l c() {
        return promotion;
    }

    @Override
    public String toString() {
        return from.d() + to.d() + (promotion == l.NONE ? "" : "=" + promotion.name());
    }
}
