package com.galvofen.chess.online.game.challenge.list;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeActions;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeListCallback;

public class ChallengeActionsPresenter implements ChallengeActions {

  /**
   * Despite its name, this field holds the challenge repository.
   */
  private final ChallengeRepository presenterCallbacks;
  private final Navigator navigator;
  private final ChallengeListCallback listCallback;

  public ChallengeActionsPresenter(ChallengeListCallback listCallback,
      ChallengeRepository presenterCallbacks, Navigator navigator) {
    this.presenterCallbacks = presenterCallbacks;
    this.navigator = navigator;
    this.listCallback = listCallback;
  }

  @Override
  public void onPackSelected(long id) {
    // Loads the pack's challenges and hands the list straight back to the view within this call.
    listCallback.onChallengesLoaded(presenterCallbacks.getChallenges(id));
  }

  @Override
  public void startChallenge(String position, long packId, long challengeId) {
    navigator.showChallengeGame(position, packId, challengeId);
  }
}
