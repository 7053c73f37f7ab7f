/*
 * Read-only pack source: load returns the pack text that remote config holds for the id, and save
 * discards its input.
 */
package com.galvofen.chess.online.game.challenge.data;

import com.galvofen.chess.online.common.remoteconfig.RemoteConfig;

public class AssetPackStorage implements PackStorage {

  private final RemoteConfig reader;

  public AssetPackStorage(RemoteConfig reader) {
    this.reader = reader;
  }

  @Override
  public String load(long packId) {
    return reader.getChallengePack(packId);
  }

  @Override
  public void save(long packId, String data) {
    /* nop */
  }
}
