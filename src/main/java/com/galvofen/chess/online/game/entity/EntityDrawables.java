package com.galvofen.chess.online.game.entity;

import android.graphics.drawable.Drawable;

import com.galvofen.chess.online.game.player.Side;

import java.util.List;

/**
 * Supplies the drawables of one side's pieces, sized to one cell.
 */
public interface EntityDrawables {

  List<Drawable> getDrawables(Side side, int cellSize);

}
