/*
 * Builds the challenge list screen's objects from three sources. The fragment becomes the
 * presenter's view, the main component supplies the activity and the Navigator, and the app
 * component supplies the shared challenge pack repository. No getter caches its result, so a
 * caller that needs one instance must keep what it gets.
 */
package com.galvofen.chess.online.injection.impl;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvofen.chess.online.game.challenge.list.ChallengeActionsPresenter;
import com.galvofen.chess.online.game.challenge.list.ChallengeRepository;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeActions;
import com.galvofen.chess.online.game.challenge.list.ui.ChallengeAdapter;
import com.galvofen.chess.online.game.challenge.list.ui.ChallengeListFragment;
import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.ChallengeListComponent;
import com.galvofen.chess.online.injection.api.MainComponent;

/**
 * Implements ChallengeListComponent for ChallengeListFragment. Each getter returns a new object.
 */
public class ChallengeListComponentImpl implements ChallengeListComponent {

	/**
	 * Handed to the presenter as the view it reports to.
	 */
	private final ChallengeListFragment challengeListFragment;
	/**
	 * Provides the activity used as the layout manager's context and the Navigator used by the
	 * presenter.
	 */
	private final MainComponent mainComponent;
	/**
	 * Source of the app-wide challenge pack repository.
	 */
	private final AppComponent appComponent;

	public ChallengeListComponentImpl(ChallengeListFragment challengeListFragment, MainComponent mainComponent, AppComponent appComponent) {
		this.challengeListFragment = challengeListFragment;
		this.mainComponent = mainComponent;
		this.appComponent = appComponent;
	}

	@Override
	public RecyclerView.LayoutManager getGridLayoutManager() {
		// Two-column grid that uses the main activity as its context.
		return new GridLayoutManager(mainComponent.getActivity(), 2);
	}

	@Override
	public ChallengeActions getChallengePresenterFactory() {
		// Wraps the same app-wide pack repository that the pack list uses. Navigation goes through
		// the main component's cached Navigator.
		return new ChallengeActionsPresenter(challengeListFragment, new ChallengeRepository(appComponent.getChallengePackRepository()), mainComponent.getNavigator());
	}

	/**
	 * Needs no dependencies, so it is built bare.
	 */
	@Override
	public ChallengeAdapter getChallengeAdapterFactory() {
		return new ChallengeAdapter();
	}
}
