/*
 * Recycler adapter for challenge rows: each row gets a preview board from the challenge position,
 * a lock overlay, a star count and a play button. Clicks go through one listener field that is
 * read at click time, so replacing the listener also affects rows already created.
 */
package com.galvofen.chess.online.game.challenge.list.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.recycler.StableListAdapter;
import com.galvofen.chess.online.game.challenge.list.ChallengeClickListener;
import com.galvofen.chess.online.game.challenge.model.Challenge;

public class ChallengeAdapter extends StableListAdapter {

  /**
   * Starts as NONE and setClickListener maps null back to NONE, so the click handler never needs a
   * null check.
   */
  private ChallengeClickListener clickListener = ChallengeClickListener.NONE;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    bindChallenge((ChallengeViewHolder) holder, pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createChallengeHolder(parent, viewType);
  }

  void setClickListener(ChallengeClickListener clickListener) {
    this.clickListener = clickListener != null ? clickListener : ChallengeClickListener.NONE;
  }

  public ChallengeViewHolder createChallengeHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.challenge_item, parent, false);

    final ChallengeViewHolder holder = new ChallengeViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the holder's adapter position as it is at click time, and casts the item to
        // Challenge.
        clickListener.onChallengeClick(v, (Challenge) getItem(holder.getAdapterPosition()));
      }
    });

    return holder;
  }

  public void bindChallenge(ChallengeViewHolder holder, int pos) {
    Challenge challenge = (Challenge) getItem(pos);
    holder.setBoardPosition(challenge.getPosition());
    holder.setUnlocked(challenge.isUnlocked());
    holder.setStars(challenge.getBestScore());
    // The play button shows only for an unlocked challenge with a best score of 0; for example, an
    // unlocked challenge with best score 2 shows stars but no button, and a locked one shows
    // neither.
    holder.setPlayVisible(challenge.getBestScore() == 0 && challenge.isUnlocked());
  }
}
