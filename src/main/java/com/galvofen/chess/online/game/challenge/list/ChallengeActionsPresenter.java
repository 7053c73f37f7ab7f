/*
 * Connects the challenge list screen to data and navigation. Selecting a pack reads that pack's
 * challenges from the repository and pushes them to the list callback. Starting a challenge hands
 * its position and ids straight to the navigator, and no state is kept between calls.
 */
package com.galvofen.chess.online.game.challenge.list;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeActions;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeListCallback;

public class ChallengeActionsPresenter implements ChallengeActions {

  private final ChallengeRepository repository;
  private final Navigator navigator;
  private final ChallengeListCallback listCallback;

  public ChallengeActionsPresenter(ChallengeListCallback listCallback,
      ChallengeRepository repository, Navigator navigator) {
    this.repository = repository;
    this.navigator = navigator;
    this.listCallback = listCallback;
  }

  @Override
  public void onPackSelected(long id) {
    // The lookup and the callback both run in this call, on the caller's thread.
    listCallback.onChallengesLoaded(repository.getChallenges(id));
  }

  @Override
  public void startChallenge(String position, long packId, long challengeId) {
    navigator.showChallengeGame(position, packId, challengeId);
  }
}
