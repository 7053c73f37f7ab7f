/*
 * Supplies the pack list screen's layout manager, list adapter and presenter. Each comes from its
 * own factory method.
 */
package com.galvofen.chess.online.injection.api;

import android.support.v7.widget.RecyclerView;

import com.galvofen.chess.online.game.challenge.packs.PackCallbacks.PackActions;
import com.galvofen.chess.online.game.challenge.packs.ui.PackAdapter;

/**
 * Layout, adapter and presenter for the pack list screen. PackListComponentImpl returns a new
 * object on each call.
 */
public interface PackListComponent {

	RecyclerView.LayoutManager getLinearLayoutManager();

	PackAdapter getPackAdapterFactory();

	PackActions getPackPresenterFactory();
}
