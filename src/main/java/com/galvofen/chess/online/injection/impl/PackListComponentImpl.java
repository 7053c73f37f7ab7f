/*
 * Builds the pack list screen's objects. The fragment becomes the presenter's view, the main
 * component supplies the activity and Navigator, and the app component supplies the shared
 * challenge pack repository. Nothing is cached, so callers must keep the instances they need.
 */
package com.galvofen.chess.online.injection.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvofen.chess.online.game.challenge.packs.PackActionsPresenter;
import com.galvofen.chess.online.game.challenge.packs.PackCallbacks.PackActions;
import com.galvofen.chess.online.game.challenge.packs.PackRepository;
import com.galvofen.chess.online.game.challenge.packs.ui.PackAdapter;
import com.galvofen.chess.online.game.challenge.packs.ui.PackListFragment;
import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.PackListComponent;
import com.galvofen.chess.online.injection.api.MainComponent;

/**
 * Implements PackListComponent for PackListFragment. Each getter returns a new object.
 */
public class PackListComponentImpl implements PackListComponent {

	/**
	 * Handed to the presenter as its view.
	 */
	private final PackListFragment packListFragment;
	private final MainComponent mainComponent;
	/**
	 * Source of the challenge pack repository shared with the challenge list.
	 */
	private final AppComponent appComponent;

	public PackListComponentImpl(PackListFragment packListFragment, MainComponent mainComponent, AppComponent appComponent) {
		this.packListFragment = packListFragment;
		this.mainComponent = mainComponent;
		this.appComponent = appComponent;
	}

	/**
	 * Built without dependencies.
	 */
	@Override
	public PackAdapter getPackAdapterFactory() {
		return new PackAdapter();
	}

	@Override
	public PackActions getPackPresenterFactory() {
		// The pack repository wraps the app-wide challenge pack repository. Navigation uses the
		// Navigator cached in the main component.
		return new PackActionsPresenter(packListFragment, new PackRepository(appComponent.getChallengePackRepository()), mainComponent.getNavigator());
	}

	@Override
	public RecyclerView.LayoutManager getLinearLayoutManager() {
		// Vertical, non-reversed list that uses the main activity as its context.
		return new LinearLayoutManager(mainComponent.getActivity(), RecyclerView.VERTICAL, false);
	}
}
