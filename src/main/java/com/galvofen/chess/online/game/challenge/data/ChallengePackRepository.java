/*
 * Contract for reading challenge packs, storing a challenge's score and finding packs with
 * challenges beyond a given id.
 */
package com.galvofen.chess.online.game.challenge.data;

import com.galvofen.chess.online.game.challenge.model.ChallengePack;

import java.util.List;

public interface ChallengePackRepository {

  List<ChallengePack> getPacks();

  ChallengePack getPack(long packId);

  void recordProgress(long packId, long challengeId, int score);

  ChallengePack findPackAfter(long id);

  boolean hasChallengeAfter(long challengeId);
}
