/*
 * Click contract for pack rows; NONE ignores every click so an adapter can keep a non-null
 * listener.
 */
package com.galvofen.chess.online.game.challenge.packs;

import android.view.View;

import com.galvofen.chess.online.game.challenge.model.ChallengePack;

public interface PackClickListener {

  PackClickListener NONE = new PackClickListener() {
    @Override
    public void onPackClick(View view, ChallengePack pack) {
    }
  };

  void onPackClick(View view, ChallengePack pack);
}
