/*
 * Shows the challenges of one pack in a recycler list. The pack id and name reach it only through
 * the arguments set by newInstance; the id drives loading and the name becomes the toolbar title.
 * In onActivityCreated the challenge list module is initialised with this fragment, its presenter,
 * adapter and layout manager are taken from it, and the presenter pushes the pack's challenges
 * back through onChallengesLoaded. The list reloads whenever the fragment becomes visible again,
 * and onDestroyView detaches the click listener and clears the module.
 */
package com.galvofen.chess.online.game.challenge.list.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.ToolbarHost;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeActions;
import com.galvofen.chess.online.game.challenge.list.ChallengeCallbacks.ChallengeListCallback;
import com.galvofen.chess.online.game.challenge.list.ChallengeClickListener;
import com.galvofen.chess.online.game.challenge.model.Challenge;
import com.galvofen.chess.online.injection.AppComponent;

import java.util.List;

public class ChallengeListFragment extends Fragment implements ToolbarHost, ChallengeListCallback {

  private static final String KEY_CHALLENGE_PACK_ID = "keyChallengePackId";
  private static final String KEY_CHALLENGE_PACK_NAME = "keyChallengePackNameResId";

  private ChallengeAdapter adapter;
  private RecyclerView recyclerView;
  private ChallengeActions presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_list, container, false);
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    setupRecyclerView(rootView);
  }

  private void setupRecyclerView(View rootView) {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
    int padding = getResources().getDimensionPixelSize(R.dimen.challenge_pack_top_padding);
    recyclerView.setPadding(0, padding, 0, 0);
    recyclerView.setClipToPadding(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Has to run before the module getters below, which read from the module set up here; this
    // fragment is passed to it.
    AppComponent.getInstance().initChallengeListModule(this);
    presenter = AppComponent.getInstance().getChallengeListModule().getChallengePresenterFactory();
    adapter = AppComponent.getInstance().getChallengeListModule().getChallengeAdapterFactory();
    recyclerView.setLayoutManager(AppComponent.getInstance().getChallengeListModule().getGridLayoutManager());
    adapter.setClickListener(new ChallengeClickListener() {
      @Override
      public void onChallengeClick(View view, Challenge challenge) {
        // The challenge's stable id serves as the challenge id, next to its position and pack id.
        presenter.startChallenge(challenge.getPosition(), challenge.getPackId(),
            challenge.getStableId());
      }
    });
    // Attaches the adapter obtained from the module, which exists only once
    // initChallengeListModule has run here in onActivityCreated, after onViewCreated.
    recyclerView.setAdapter(adapter);

    loadChallenges();
  }

  private void loadChallenges() {
    // getArguments() is used without a null check, so the fragment must be built through
    // newInstance or otherwise given the pack id argument.
    presenter.onPackSelected(getArguments().getLong(KEY_CHALLENGE_PACK_ID));
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Back from a challenge game shows this hidden list again: reload the progress stored meanwhile.
    if (!hidden) {
      loadChallenges();
    }
  }

  @Override
  public void onChallengesLoaded(List<Challenge> challenges) {
    // Entry point for the presenter's onPackSelected result; each reload replaces the adapter's
    // list.
    adapter.submitList(challenges);
  }

  @Override
  public void onDestroyView() {
    // Setting null swaps in NONE, dropping the anonymous listener that refers to this fragment
    // before the module is cleared.
    adapter.setClickListener(null);
    AppComponent.getInstance().clearChallengeListModule();
    super.onDestroyView();
  }

  /**
   * The arguments bundle is the only route by which the pack id and name reach this fragment.
   */
  public static ChallengeListFragment newInstance(long packId, String packName) {
    Bundle arguments = new Bundle();
    arguments.putLong(KEY_CHALLENGE_PACK_ID, packId);
    arguments.putString(KEY_CHALLENGE_PACK_NAME, packName);
    ChallengeListFragment fragment = new ChallengeListFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public String getToolbarTitle() {
    Bundle args = getArguments();
    // Falls back to an empty title when there are no arguments or no name in them.
    return args == null ? "" : args.getString(KEY_CHALLENGE_PACK_NAME, "");
  }

  @Override
  public int getToolbarColor() {
    return R.color.brown_dark;
  }

  @Override
  public boolean isChallenge() {
    return true;
  }
}
