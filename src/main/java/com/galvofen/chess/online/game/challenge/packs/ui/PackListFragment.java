/*
 * Shows every challenge pack in a recycler list and opens a pack when its row is clicked. The view
 * is prepared in onViewCreated; then onActivityCreated initialises the pack list module with this
 * fragment, takes the adapter, presenter and layout manager from it and asks the presenter to
 * refresh, which delivers the packs back through onPacksLoaded. A clicked pack is opened with its
 * stable id and a title resolved from its ChallengePackType.
 */
package com.galvofen.chess.online.game.challenge.packs.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.ToolbarHost;
import com.galvofen.chess.online.game.challenge.ChallengePackType;
import com.galvofen.chess.online.game.challenge.model.ChallengePack;
import com.galvofen.chess.online.game.challenge.packs.PackCallbacks.PackActions;
import com.galvofen.chess.online.game.challenge.packs.PackCallbacks.PackListCallback;
import com.galvofen.chess.online.game.challenge.packs.PackClickListener;
import com.galvofen.chess.online.injection.AppComponent;

import java.util.List;

/**
 * A Fragment representing a list of Challenge packs.
 */
public class PackListFragment extends Fragment implements ToolbarHost, PackListCallback {

  private PackAdapter adapter;
  private RecyclerView recyclerView;
  private PackActions presenter;

  /**
   * @return a new Fragment
   */
  public static PackListFragment newInstance() {
    return new PackListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_list, container, false);
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
    int padding = getResources().getDimensionPixelSize(R.dimen.challenge_pack_list_top_padding);
    recyclerView.setPadding(0, padding, 0, 0);
    // The adapter and layout manager are attached later, in onActivityCreated, once the module
    // exists.
    recyclerView.setHasFixedSize(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Has to precede the module getters below; this fragment is passed to the module.
    AppComponent.getInstance().initPackListModule(this);
    adapter = AppComponent.getInstance().getPackListModule().getPackAdapterFactory();
    presenter = AppComponent.getInstance().getPackListModule().getPackPresenterFactory();
    adapter.setClickListener(new PackClickListener() {
      @Override
      public void onPackClick(View view, ChallengePack pack) {
        // ChallengePackType.fromId throws for an unknown id, so every ChallengePack id must match a
        // ChallengePackType.
        presenter.openPack(pack.getStableId(),
            getString(ChallengePackType.fromId(pack.getStableId()).getTitleResId()));
      }
    });
    recyclerView.setLayoutManager(AppComponent.getInstance().getPackListModule().getLinearLayoutManager());
    recyclerView.setAdapter(adapter);
    // Runs on each activity creation, so the presenter's unlock pass is applied again every time
    // the screen is built.
    presenter.refreshPacks();
  }

  @Override
  public void onPacksLoaded(List<ChallengePack> packs) {
    // The packs arrive already carrying any first-challenge unlocks made by the presenter.
    adapter.submitList(packs);
  }

  @Override
  public void onDestroyView() {
    // Dropping the listener releases the adapter's hold on this fragment before the module is
    // cleared.
    adapter.setClickListener(null);
    // Clears the module set up in onActivityCreated, so a new one is built when the view is
    // created again.
    AppComponent.getInstance().clearPackListModule();
    super.onDestroyView();
  }

  @Override
  public String getToolbarTitle() {
    // Fixed title from resources, whereas the challenge list takes its title from the pack name
    // argument.
    return getString(R.string.challenge_pack_title);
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
