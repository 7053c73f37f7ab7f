package com.galvofen.chess.online.injection.api;

import android.support.v7.widget.RecyclerView;

import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeActions;
import com.galvofen.chess.online.game.challenge.list.ui.ChallengeAdapter;

/**
 * Layout, adapter and presenter for the challenge list screen. ChallengeListComponentImpl returns a
 * new object on each call.
 */
public interface ChallengeListComponent {

	RecyclerView.LayoutManager getGridLayoutManager();

	ChallengeAdapter getChallengeAdapterFactory();

	ChallengeActions getChallengePresenterFactory();
}
