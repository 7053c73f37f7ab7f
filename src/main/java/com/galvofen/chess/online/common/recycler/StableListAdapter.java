/*
 * Provides a ListAdapter base whose item ids and DiffUtil matching both come from
 * StableItem.getStableId. When a new list is submitted, items with equal ids are paired and then
 * compared with equals to decide whether each one is rebound.
 */
package com.galvofen.chess.online.common.recycler;

import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class StableListAdapter<Model extends StableItem, ModelViewHolder extends RecyclerView.ViewHolder> extends ListAdapter<Model, ModelViewHolder> {

    protected StableListAdapter() {
        super(new DiffCallback<>());
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getStableId();
    }

    private static class DiffCallback<Model extends StableItem> extends DiffUtil.ItemCallback<Model> {

        @Override
        public boolean areItemsTheSame(Model oldItem, Model newItem) {
            return oldItem.getStableId() == newItem.getStableId();
        }

        @Override
        public boolean areContentsTheSame(Model oldItem, Model newItem) {
            // Relies on Model overriding equals; with default identity equality every new instance
            // counts as changed and is rebound.
            return oldItem.equals(newItem);
        }

    }
}
