/*
 * Merges two pack stores: primaryStorage supplies the current puzzle content, and fallbackStorage
 * keeps the stored copy that carries progress. getPacks decodes both for each pack type, copies
 * the fresh content into the stored copy and writes the merged pack back, so every lookup method
 * reloads and rewrites all packs. recordProgress works only on the stored copy, and once a pack is
 * finished it unlocks the first challenge of pack id plus one.
 */
package com.galvofen.chess.online.game.challenge.data;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galvofen.chess.online.game.challenge.ChallengePackType;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;
import com.galvofen.chess.online.game.codec.Codec;

import java.util.ArrayList;
import java.util.List;

public class DefaultChallengePackRepository implements ChallengePackRepository {

  private final Codec<ChallengePack> packCodec;

  private final PackStorage fallbackStorage;
  private final PackStorage primaryStorage;

  public DefaultChallengePackRepository(Codec<ChallengePack>
                                            packCodec, PackStorage primaryStorage,
                                        PackStorage fallbackStorage) {
    this.packCodec        = packCodec;
    this.primaryStorage   = primaryStorage;
    this.fallbackStorage  = fallbackStorage;
  }

  @Override
  public List<ChallengePack> getPacks() {
    // The Firebase trace times the whole load-and-merge loop.
    Trace trace = FirebasePerformance.startTrace("getChallengePacksTrace");
    List<ChallengePack> packs = new ArrayList<>();

    for (ChallengePackType type : ChallengePackType.values()) {

      String fallbackData = fallbackStorage.load(type.getStableId());
      String primaryData  = primaryStorage.load(type.getStableId());

      // An empty stored copy means this pack has not been stored yet, so the primary text is saved
      // as is and decoded.
      if (fallbackData.isEmpty()) {
        fallbackStorage.save(type.getStableId(), primaryData);
        packs.add(packCodec.decode(primaryData));
      } else {
        // Otherwise progress comes from the stored copy and only the content fields come from
        // primary. The result is re-encoded so the stored text follows the latest content.
        ChallengePack pack = packCodec.decode(fallbackData);
        pack.updateFrom(packCodec.decode(primaryData).getChallenges());
        packs.add(pack);
        fallbackStorage.save(type.getStableId(), packCodec.encode(pack));
      }

    }
    trace.stop();
    return packs;
  }

  @Override
  public ChallengePack getPack(long id) {
    // Reloads every pack for each lookup; an unknown id throws instead of returning null.
    for (ChallengePack pack : getPacks()) {
      if (pack.getStableId() == id) {
        return pack;
      }
    }
    throw new IllegalArgumentException("Cannot find challenge pack for id = " +
                                       id);
  }

  @Override
  public void recordProgress(long packId, long challengeId, int score) {
    String data = fallbackStorage.load(packId);
    ChallengePack pack = packCodec.decode(data);

    pack.completeChallenge(challengeId, score);

    fallbackStorage.save(packId, packCodec.encode(pack));

    // finished can already be true from an earlier save, so recording any score in a finished pack
    // unlocks the next pack again.
    if (pack.isFinished()) {
      unlockNextPack(packId);
    }
  }

  private void unlockNextPack(long packId) {
    // The next pack is taken to be id plus one. If that id has no stored data, the unlock is
    // skipped.
    long nextPack = packId + 1;
    String data = fallbackStorage.load(nextPack);
    if (data == null || data.isEmpty()) {
      return;
    }
    ChallengePack next = packCodec.decode(data);
    next.unlockFirstChallenge();

    fallbackStorage.save(nextPack, packCodec.encode(next));
  }

  @Override
  public ChallengePack findPackAfter(long currentChallengeId) {
    // Returns the first pack, in ChallengePackType order, that holds a higher challenge id, or
    // null when no pack does.
    for (ChallengePack pack : getPacks()) {
      if (pack.hasChallengeAfter(currentChallengeId)) {
        return pack;
      }
    }
    return null;
  }

  @Override
  public boolean hasChallengeAfter(long challengeId) {
    for (ChallengePack pack : getPacks()) {
      if (pack.hasChallengeAfter(challengeId)) {
        return true;
      }
    }
    return false;
  }
}
