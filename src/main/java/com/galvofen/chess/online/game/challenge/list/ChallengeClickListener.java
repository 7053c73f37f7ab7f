/*
 * Click contract for challenge rows, with a NONE instance that ignores clicks so adapters can
 * always hold a non-null listener.
 */
package com.galvofen.chess.online.game.challenge.list;

import android.view.View;

import com.galvofen.chess.online.game.challenge.model.Challenge;

public interface ChallengeClickListener {

  ChallengeClickListener NONE = new ChallengeClickListener() {
    @Override
    public void onChallengeClick(View view, Challenge challenge) {
    }
  };

  void onChallengeClick(View view, Challenge challenge);
}
