/*
 * Passes the pack list straight through from the challenge pack store; the first-challenge
 * unlocking is done by the presenter, not here.
 */
package com.galvofen.chess.online.game.challenge.packs;

import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;

import java.util.List;

public class PackRepository {

  private final ChallengePackRepository repository;

  public PackRepository(ChallengePackRepository repository) {
    this.repository = repository;
  }

  public List<ChallengePack> getPacks() {
    return repository.getPacks();
  }
}
