/*
 * Thin read-only layer over the challenge pack store that returns the challenges of one pack,
 * looked up by its id on each call.
 */
package com.galvofen.chess.online.game.challenge.list;

import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;
import com.galvofen.chess.online.game.challenge.model.Challenge;

import java.util.List;

public class ChallengeRepository {

  private final ChallengePackRepository store;

  public ChallengeRepository(ChallengePackRepository store) {
    this.store = store;
  }

  public List<Challenge> getChallenges(long packId) {
    return store.getPack(packId).getChallenges();
  }
}
