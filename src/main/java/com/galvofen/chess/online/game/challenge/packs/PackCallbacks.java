/*
 * Pairs the pack list view contract, which receives loaded packs, with the action contract for
 * refreshing packs and opening one.
 */
package com.galvofen.chess.online.game.challenge.packs;

import com.galvofen.chess.online.game.challenge.model.ChallengePack;

import java.util.List;

public interface PackCallbacks {

  interface PackListCallback {

    void onPacksLoaded(List<ChallengePack> packs);
  }

  interface PackActions {

    void refreshPacks();

    void openPack(long id, String name);
  }
}
