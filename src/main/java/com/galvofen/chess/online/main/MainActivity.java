/*
 * Hosts the app's screens and wires the toolbar, the banner AdView and the main presenter to the
 * activity lifecycle. onCreate must call initActivityModule before reading the navigator,
 * presenter and SoundManager from AppComponent, and onDestroy releases them and clears that
 * module. Back-stack changes reported by the Navigator arrive in onBackStackChanged, which
 * retitles and recolours from the topmost fragment and sets banner visibility from the top tag.
 * The presenter drives the ad through showAd and hideAd.
 */
package com.galvofen.chess.online.main;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galvofen.chess.online.GameFragment;
import com.galvofen.chess.online.R;
import com.galvofen.chess.online.ToolbarHost;
import com.galvofen.chess.online.common.BackStackListener;
import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.common.ads.rewarded.AdHolder;
import com.galvofen.chess.online.common.sound.SoundManager;
import com.galvofen.chess.online.injection.AppComponent;

import java.util.List;

public class MainActivity extends AppCompatActivity implements BackStackListener, MainContract.View {

    private MainContract.Presenter presenter;
    private Navigator navigator;
    private SoundManager purchaseManager;
    private Toolbar toolbar;
    private View rootView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace main_onCreate = FirebasePerformance.startTrace("mainOnCreateTrace");
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        setTheme(R.style.AppTheme_NoActionBar);
        // The activity module is set up before any of its getters below. The navigator, presenter
        // and purchase manager all come from it.
        AppComponent.getInstance().initActivityModule(this);
        super.onCreate(savedInstanceState);
        // With readAgain false, defaults from R.xml.preferences are written only if they have not
        // been applied before, so values the user changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        setContentView(R.layout.activity_main);
        setupToolbar();
        rootView = findViewById(R.id.rootView);
        adView = findViewById(R.id.adView);
        navigator = AppComponent.getInstance().getActivityModule().getNavigator();
        presenter = AppComponent.getInstance().getActivityModule().getMainPresenterFactory();
        purchaseManager = AppComponent.getInstance().getActivityModule().getSoundPlayer();
        // This is paired with release in onDestroy.
        purchaseManager.loadSounds();
        // The listener is registered before showClassicGame, so any back-stack change that call
        // reports already reaches this activity.
        navigator.setBackStackListener(this);
        presenter.start();
        navigator.showClassicGame();
        // Hardware volume keys adjust STREAM_MUSIC while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        main_onCreate.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow is handled as a back press; updateToolbar shows it only when the top
            // fragment's isChallenge is true.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        // Each resource acquired in onCreate is released before super.onDestroy, ending with
        // clearActivityModule so the next onCreate builds a fresh module.
        purchaseManager.release();
        adView.destroy();
        presenter.destroy();
        AppComponent.getInstance().clearActivityModule();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Popping the Navigator's stack comes first, and only when nothing was popped does the
        // current tag decide. On the classic game tag the GameFragment gets the press instead of
        // the activity finishing; any other tag falls back to default back behaviour.
        final boolean success = navigator.popBackStack();
        if (!success) {
            String currentTag = navigator.getCurrentTag();
            if (currentTag.equals("game_fragment_classic_game")) {
                GameFragment fragment = (GameFragment) getSupportFragmentManager().findFragmentByTag("game_fragment_classic_game");
                if (fragment != null) {
                    fragment.handleBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onBackStackChanged(List<String> stack) {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // With no fragments added there is no title to read, so neither the toolbar nor the ad
        // visibility changes.
        if (fragments.size() == 0) {
            return;
        }
        updateToolbar(fragments);
        updateAdVisibility(stack);
    }

    private void updateToolbar(List<Fragment> fragments) {
        // The last fragment in the FragmentManager's list is treated as the one on screen; a
        // fragment that is not a ToolbarHost leaves title, up arrow and background as they were.
        final Fragment currentFragment = fragments.get(fragments.size() - 1);
        if (currentFragment instanceof ToolbarHost) {
            final ToolbarHost toolbarHost = (ToolbarHost) currentFragment;
            setTitle(toolbarHost.getToolbarTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(toolbarHost.isChallenge());
            rootView.setBackgroundColor(ContextCompat.getColor(this, toolbarHost.getToolbarColor()));
        }
    }

    private void updateAdVisibility(List<String> stack) {
        // The top stack name picks the banner state, where GONE removes it from the layout and
        // INVISIBLE keeps its space empty. For example "settings_fragment" gives GONE,
        // "game_fragment_challenge_game" gives VISIBLE, and "game_fragment_classic_game" falls to
        // default and gives INVISIBLE; an empty stack changes nothing.
        if (!stack.isEmpty()) {
            String currentName = stack.get(stack.size() - 1);
            switch (currentName) {
                case "challenge_pack_fragment":
                case "challenge_pack_list_fragment":
                case "settings_fragment":
                    adView.setVisibility(View.GONE);
                    break;
                case "game_fragment_challenge_game":
                    adView.setVisibility(View.VISIBLE);
                    break;
                default:
                    adView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void showAd(AdHolder viewModel) {
        adView.loadAd(viewModel.getAd());
    }

    @Override
    public void hideAd() {
        // Unlike hideBanner, this also destroys the AdView before hiding it.
        adView.destroy();
        adView.setVisibility(View.INVISIBLE);
    }

    public void hideBanner() {
        adView.setVisibility(View.INVISIBLE);
    }

    public void showBanner() {
        adView.setVisibility(View.VISIBLE);
    }
}
