package com.galvofen.chess.online.game.entity;

import android.graphics.drawable.Drawable;

import com.galvofen.chess.online.game.player.Side;

import java.util.List;

/**
 * Supplies the drawables used for one side and type code.
 */
public interface EntityDrawables {

  List<Drawable> getDrawables(Side side, int type);

}
