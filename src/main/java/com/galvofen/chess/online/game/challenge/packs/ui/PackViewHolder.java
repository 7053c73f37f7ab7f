/*
 * Holds the title view of one pack row, found once in the constructor; setTitle takes a string
 * resource id, not text.
 */
package com.galvofen.chess.online.game.challenge.packs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;

public class PackViewHolder extends RecyclerView.ViewHolder {

  private final TextView titleView;

  PackViewHolder(View view) {
    super(view);

    titleView = (TextView) view.findViewById(R.id.challenge_pack_title);
  }

  public void setTitle(int titleResId) {
    titleView.setText(titleResId);
  }
}
