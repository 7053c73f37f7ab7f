/*
 * Supplies the long id that StableListAdapter uses both to match items and as the RecyclerView
 * item id.
 */
package com.galvofen.chess.online.common.recycler;

public interface StableItem {
    long getStableId();
}
