/*
 * Lists the challenge packs, each with a string resource for its title and a stable id given in
 * its own constant body. fromId maps a stored id back to its pack. For example, fromId(2) returns
 * PACK_02 and fromId(4) throws.
 */
package com.galvofen.chess.online.game.challenge;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.recycler.StableItem;

public enum ChallengePackType implements StableItem {

  /**
   * Stable ids must stay unique, because fromId returns the first pack whose id matches.
   */
  PACK_01(R.string.challenge_pack_1) {
    @Override
    public long getStableId() {
      return 1;
    }
  },
  PACK_02(R.string.challenge_pack_2) {
    @Override
    public long getStableId() {
      return 2;
    }
  },
  PACK_03(R.string.challenge_pack_3) {
    @Override
    public long getStableId() {
      return 3;
    }
  };

  /**
   * The string resource id set by each constant's constructor argument.
   */
  private final int titleResId;

  ChallengePackType(int resId) {
    this.titleResId = resId;
  }

  public int getTitleResId() {
    return titleResId;
  }

  /**
   * This searches all packs in declaration order. An unknown id throws IllegalArgumentException
   * and never returns null.
   */
  public static ChallengePackType fromId(long id) {
    for (ChallengePackType pack : ChallengePackType.values()) {
      if (pack.getStableId() == id) {
        return pack;
      }
    }

    throw new IllegalArgumentException("Cannot find challenge pack with id = " + id);
  }
}
