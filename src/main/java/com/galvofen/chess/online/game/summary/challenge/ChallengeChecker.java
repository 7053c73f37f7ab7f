/*
 * Thin wrapper that asks the challenge pack repository whether another challenge follows a given
 * id, which the presenter uses to decide next-button visibility.
 */
package com.galvofen.chess.online.game.summary.challenge;

import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;

public class ChallengeChecker {

    private final ChallengePackRepository repository;

    public ChallengeChecker(ChallengePackRepository repository) {
        this.repository = repository;
    }

    boolean hasChallengeAfter(long challengeId){
        return repository.hasChallengeAfter(challengeId);
    }

}
