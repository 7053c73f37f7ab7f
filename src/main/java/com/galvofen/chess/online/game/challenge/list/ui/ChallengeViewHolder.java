/*
 * Holds the views of one challenge row, looked up once in the constructor, and exposes the setters
 * the adapter calls while binding: board preview, lock overlay, stars and play button. Hidden
 * views use GONE, so they take no layout space.
 */
package com.galvofen.chess.online.game.challenge.list.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.ui.StarsView;
import com.galvofen.chess.online.game.board.view.BoardView;

class ChallengeViewHolder extends RecyclerView.ViewHolder {

  private BoardView boardView;
  private StarsView starsView;
  private View lockedOverlay;
  private View playButton;

  ChallengeViewHolder(View view) {
    super(view);

    lockedOverlay = view.findViewById(R.id.locked_overlay);
    boardView = (BoardView) view.findViewById(R.id.preview_board_view);
    playButton = view.findViewById(R.id.playButton);
    starsView = (StarsView) view.findViewById(R.id.starsView);
  }

  /**
   * The overlay is shown only when unlocked is false.
   */
  void setUnlocked(boolean unlocked) {
    lockedOverlay.setVisibility(unlocked ? View.GONE : View.VISIBLE);
  }

  /**
   * Passes the count straight to StarsView; any range limit is up to that view.
   */
  void setStars(int numStars) {
    starsView.setStars(numStars);
  }

  void setPlayVisible(boolean visible) {
    playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * The position string goes to the board view's setFen unchanged.
   */
  void setBoardPosition(String position) {
    boardView.setFen(position);
  }
}
