/*
 * Loads the six piece drawables for one side, each sized to a square board cell, into a list
 * indexed by piece type code.
 */
package com.galvofen.chess.online.game.piece;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.game.entity.EntityDrawables;
import com.galvofen.chess.online.game.player.Side;

import java.util.ArrayList;
import java.util.List;

public class PieceImages implements EntityDrawables {

    private final Context context;

    public PieceImages(Context context) {
        this.context = context;
    }

    @Override
    public List<Drawable> getDrawables(Side side, int cellSize) {
        // The add(index, ...) calls below insert rather than replace, so each drawable pushes the
        // placeholder nulls to the right. Afterwards index 0 is null, indices 1 to 6 hold pawn
        // through king, and the other six nulls sit at indices 7 to 12.
        List<Drawable> pieceMap = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            pieceMap.add(null);
        }

        // Any side other than WHITE gets the dark set.
        if (side == Side.WHITE) {
            pieceMap.add(1, loadDrawable(R.drawable.pawn_light, cellSize));
            pieceMap.add(2, loadDrawable(R.drawable.knight_light, cellSize));
            pieceMap.add(3, loadDrawable(R.drawable.bishop_light, cellSize));
            pieceMap.add(4, loadDrawable(R.drawable.rook_light, cellSize));
            pieceMap.add(5, loadDrawable(R.drawable.queen_light, cellSize));
            pieceMap.add(6, loadDrawable(R.drawable.king_light, cellSize));
        } else {
            pieceMap.add(1, loadDrawable(R.drawable.pawn_dark, cellSize));
            pieceMap.add(2, loadDrawable(R.drawable.knight_dark, cellSize));
            pieceMap.add(3, loadDrawable(R.drawable.bishop_dark, cellSize));
            pieceMap.add(4, loadDrawable(R.drawable.rook_dark, cellSize));
            pieceMap.add(5, loadDrawable(R.drawable.queen_dark, cellSize));
            pieceMap.add(6, loadDrawable(R.drawable.king_dark, cellSize));
        }

        return pieceMap;
    }

    private Drawable loadDrawable(int resourceId, int cellSize) {
        Drawable drawable = context.getResources().getDrawable(resourceId);
        // Sets the bounds to a cellSize square at the origin, so the drawable draws at the size of
        // one cell.
        drawable.setBounds(0, 0, cellSize, cellSize);

        return drawable;
    }

}
