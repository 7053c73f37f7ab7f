/*
 * Recycler adapter for challenge packs: each row is inflated from the pack list item layout and
 * titled by mapping the item's id to a ChallengePackType. Clicks are forwarded with the clicked
 * ChallengePack to a replaceable listener, which starts as NONE.
 */
package com.galvofen.chess.online.game.challenge.packs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.recycler.StableListAdapter;
import com.galvofen.chess.online.game.challenge.ChallengePackType;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;
import com.galvofen.chess.online.game.challenge.packs.PackClickListener;

public class PackAdapter extends StableListAdapter {

  private PackClickListener clickListener = PackClickListener.NONE;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    bindPack((PackViewHolder) holder, pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPackHolder(parent, viewType);
  }

  public void setClickListener(PackClickListener clickListener) {
    // Null resets to NONE; the list fragment passes null on view destruction to drop its listener.
    this.clickListener = clickListener != null ? clickListener : PackClickListener.NONE;
  }

  public PackViewHolder createPackHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.challenge_pack_list_item, parent, false);

    final PackViewHolder holder = new PackViewHolder(view);
    // The cast assumes the list holds only ChallengePack items. The listener field is read at click
    // time.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clickListener.onPackClick(v, (ChallengePack) getItem(holder.getAdapterPosition()));
      }
    });

    return holder;
  }

  public void bindPack(PackViewHolder holder, int pos) {
    // The title comes from the item id, not from the ChallengePack object, so each stable id must
    // be a ChallengePackType id.
    ChallengePackType challengePack = ChallengePackType.fromId(getItemId(pos));
    holder.setTitle(challengePack.getTitleResId());
  }
}
