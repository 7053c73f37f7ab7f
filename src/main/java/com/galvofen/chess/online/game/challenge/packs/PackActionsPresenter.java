/*
 * Loads the challenge packs, unlocks the first challenge of each pack whose preceding pack is
 * finished, and pushes the list to the pack list callback. Opening a pack hands its id and name to
 * the navigator.
 */
package com.galvofen.chess.online.game.challenge.packs;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;
import com.galvofen.chess.online.game.challenge.packs.PackCallbacks.PackActions;
import com.galvofen.chess.online.game.challenge.packs.PackCallbacks.PackListCallback;

import java.util.List;

public class PackActionsPresenter implements PackActions {

  private final PackRepository repository;
  private final Navigator navigator;
  private final PackListCallback listCallback;

  public PackActionsPresenter(PackListCallback listCallback, PackRepository repository,
      Navigator navigator) {
    this.repository = repository;
    this.navigator = navigator;
    this.listCallback = listCallback;
  }

  @Override
  public void refreshPacks() {
    List<ChallengePack> packs = repository.getPacks();

    // The first pack is never touched here; for packs A, B, C with A finished and B not, only B's
    // first challenge is unlocked. unlockFirstChallenge is called on the pack objects before they
    // are delivered to the view.
    for (int i = 0, n = packs.size(); i < n; i++) {
      if (i > 0) {
        if (packs.get(i - 1).isFinished()) {
          packs.get(i).unlockFirstChallenge();
        }
      }
    }
    listCallback.onPacksLoaded(packs);
  }

  @Override
  public void openPack(long id, String name) {
    navigator.showChallengePack(id, name);
  }
}
