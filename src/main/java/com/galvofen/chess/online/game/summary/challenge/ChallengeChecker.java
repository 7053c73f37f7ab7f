package com.galvofen.chess.online.game.summary.challenge;

import com.galvofen.chess.online.game.data.challenge.ChallengeRepository;

public class ChallengeChecker {

    private final ChallengeRepository repository;

    public ChallengeChecker(ChallengeRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns exactly what hasChallengeAfter reports for this id. It is visible only within this
     * package.
     */
    boolean isSolved(long challengeId){
        return repository.hasChallengeAfter(challengeId);
    }

}
