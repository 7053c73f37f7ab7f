/*
 * Groups the two contracts of the challenge list: the view side receives loaded challenges, and
 * the action side takes pack selection and challenge start.
 */
package com.galvofen.chess.online.game.challenge.list;

import com.galvofen.chess.online.game.challenge.model.Challenge;

import java.util.List;

public interface ChallengeCallbacks {

  interface ChallengeListCallback {

    void onChallengesLoaded(List<Challenge> challenges);
  }

  interface ChallengeActions {

    void onPackSelected(long id);

    void startChallenge(String position, long packId, long challengeId);
  }
}
