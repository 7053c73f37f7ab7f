/*
 * Immutable pairing of a side with a turn index. next returns a new turn for the same side with
 * the index one higher, leaving this one unchanged.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.game.player.Side;

public class Turn {

    private final Side player;

    private final int index;

    public Turn(Side player, int index) {
        this.player = player;
        this.index = index;
    }

    public Side getPlayer() {
        return player;
    }

    public int getIndex() {
        return index;
    }

    public Turn next() {
        return new Turn(player, index + 1);
    }
}
