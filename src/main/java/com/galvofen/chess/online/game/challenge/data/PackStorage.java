/*
 * Keyed text store for encoded challenge packs, one entry per pack id.
 */
package com.galvofen.chess.online.game.challenge.data;

public interface PackStorage {

  String load(long packId);

  void save(long packId, String data);

}
