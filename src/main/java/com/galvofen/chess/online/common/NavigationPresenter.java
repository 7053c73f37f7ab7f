/*
 * Implements Navigator for one activity. It shows each screen as a fragment in a single container
 * and keeps its own list of screen tags as the history. It also opens store pages and routes game
 * actions to injected handlers. Every screen change first updates backStack, then commits a
 * fragment transaction at once, then reports the list to backStackListener. Going back removes the
 * last tag, shows the fragment of the new last tag and hides the others. Game actions take two
 * steps: a handle call stores its handler as pendingHandler and asks it to handle the view, and
 * runPendingAction later runs the fallback and clears it.
 */
package com.galvofen.chess.online.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.galvofen.chess.online.GameFragment;
import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.crosspromo.config.DraughtsPromo;
import com.galvofen.chess.online.common.crosspromo.config.SudokuPromo;
import com.galvofen.chess.online.common.rules.ActionHandler;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.challenge.list.ui.ChallengeListFragment;
import com.galvofen.chess.online.game.challenge.packs.ui.PackListFragment;
import com.galvofen.chess.online.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationPresenter implements Navigator {

    /**
     * Supplies the support FragmentManager, the strings and the context for store intents.
     */
    private final AppCompatActivity activity;
    private final AnalyticsLogger analytics;
    private final ActionHandler menuHandler;
    private final ActionHandler repeatGameHandler;
    private final ActionHandler nextChallengeHandler;
    private final ActionHandler nextLevelHandler;
    private final ActionHandler hintHandler;
    /**
     * Each handleX call sets this and runPendingAction resets it to NOOP, so handleFallback always
     * reaches the handler of the latest action.
     */
    private ActionHandler pendingHandler = ActionHandler.NOOP;

    /**
     * Tags are unique because showFragment never adds a tag twice. Reopening a screen moves its
     * tag to the end of the list.
     */
    private final List<String> backStack = new ArrayList<>();
    /**
     * setBackStackListener turns null into EMPTY, so the screen-change methods call this without a
     * null check.
     */
    private BackStackListener backStackListener = BackStackListener.EMPTY;

    /**
     * nextLevelHandler comes before nextChallengeHandler here, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public NavigationPresenter(AppCompatActivity activity, AnalyticsLogger analytics,
                               ActionHandler menuHandler, ActionHandler repeatGameHandler,
                               ActionHandler nextLevelHandler, ActionHandler nextChallengeHandler,
                               ActionHandler hintHandler) {
        this.activity = activity;
        this.analytics = analytics;
        this.menuHandler = menuHandler;
        this.repeatGameHandler = repeatGameHandler;
        this.nextChallengeHandler = nextChallengeHandler;
        this.nextLevelHandler = nextLevelHandler;
        this.hintHandler = hintHandler;
    }

    @Override
    public void showClassicGame() {
        // The FEN string is the standard chess starting position: white to move, with all castling
        // rights.
        Fragment fragment = GameFragment.newInstanceFromFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
        // Reusing one fixed tag means a new classic game replaces an open one instead of adding a
        // second.
        showFragment(fragment, "game_fragment_classic_game");
    }

    private void showFragment(Fragment fragment, String tag) {
        // A tag already in the history is moved to the end, so getCurrentTag returns the screen
        // shown, also after reopening an earlier screen.
        backStack.remove(tag);
        backStack.add(tag);

        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        // In one transaction, an old fragment with the same tag is removed and every other visible
        // one is hidden, so only the new fragment shows while hidden screens keep their state.
        final List<Fragment> fragments = fm.getFragments();
        for (Fragment existingFragment : fragments) {
            if (tag.equals(existingFragment.getTag())) {
                transaction.remove(existingFragment);
            } else if (!existingFragment.isHidden()) {
                transaction.hide(existingFragment);
            }
        }
        transaction.add(R.id.fragmentContainer, fragment, tag);
        // Committing now makes findFragmentByTag see the change at once; allowing state loss lets
        // this run after the activity state is saved, and the change may then not be restored.
        transaction.commitNowAllowingStateLoss();

        backStackListener.onBackStackChanged(backStack);
    }

    @Override
    public String getCurrentTag() {
        // Returns an empty string when no screen has been shown yet.
        return backStack.isEmpty() ? "" : backStack.get(backStack.size() - 1);
    }

    @Override
    public boolean popBackStack() {
        // The first screen is never popped: with one tag or none, nothing changes and false tells
        // the caller so.
        if (backStack.size() <= 1) {
            return false;
        }

        // Example: with [classic, pack list, pack], the pack tag is removed here and the pack list
        // becomes the current screen.
        final String tag = backStack.remove(backStack.size() - 1);
        showPreviousFragment(tag);

        return true;
    }

    /**
     * Receives a tag already taken out of backStack, removes that tag's fragment, then walks the
     * remaining tags to show the last one and hide the others, and finally notifies the listener.
     */
    private void showPreviousFragment(String tag) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);

        if (fragment != null) {
            transaction.remove(fragment);
        }

        // size is the index of the last tag, which is the screen to show; tags without a fragment
        // are skipped.
        final int size = backStack.size() - 1;
        for (int i = 0; i <= size; i++) {
            fragment = fm.findFragmentByTag(backStack.get(i));
            if (fragment != null) {
                if (i == size) {
                    transaction.show(fragment);
                } else if (!backStack.contains(fragment.getTag())) {
                    transaction.remove(fragment);
                } else if (!fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();

        backStackListener.onBackStackChanged(backStack);
    }

    @Override
    public void showChallengeGame(String fen, long packId, long challengeId) {
        // The challenge start is logged before the screen is built.
        analytics.logChallengeStart(challengeId);
        Fragment fragment = GameFragment.newInstance(fen, packId, challengeId,
                activity.getString(R.string.challenge, challengeId));
        // All challenges share one tag, so opening another challenge replaces the current
        // challenge screen.
        showFragment(fragment, "game_fragment_challenge_game");
    }

    @Override
    public void showSettings() {
        Fragment fragment = SettingsFragment.newInstance();
        showFragment(fragment, "settings_fragment");
    }

    @Override
    public void showChallengePackList() {
        Fragment fragment = PackListFragment.newInstance();
        showFragment(fragment, "challenge_pack_list_fragment");
    }

    @Override
    public void showChallengePack(long packId, String title) {
        Fragment fragment = ChallengeListFragment.newInstance(packId, title);
        showFragment(fragment, "challenge_pack_fragment");
    }

    @Override
    public void resetBackStack() {
        // Rebuilds the history as classic game, pack list and pack. It then removes the challenge
        // game fragment and shows the pack screen. Existing fragments for the three tags are
        // reused, and a tag with no fragment is skipped.
        backStack.clear();
        backStack.add("game_fragment_classic_game");
        backStack.add("challenge_pack_list_fragment");
        backStack.add("challenge_pack_fragment");
        showPreviousFragment("game_fragment_challenge_game");
    }

    @Override
    public void openStoreListing(String packageName) {
        openMarket(activity, packageName);
    }

    @Override
    public void openOwnStoreListing() {
        openMarket(activity, activity.getPackageName());
    }

    @Override
    public void openCrossPromoFirst() {
        // The promo object is built on each call only to read its package name.
        final DraughtsPromo promo = new DraughtsPromo();
        openMarket(activity, promo.getPackageName());
    }

    @Override
    public void openCrossPromoSecond() {
        final SudokuPromo promo = new SudokuPromo();
        openMarket(activity, promo.getPackageName());
    }

    /**
     * Tries a market: URI first; if no app can handle it, the ActivityNotFoundException leads to
     * the web store page instead. A failure of that second start is not caught here.
     */
    private static void openMarket(Context context, final String packageName) {
        final Intent playStore = new Intent(Intent.ACTION_VIEW, marketUri(packageName));
        try {
            context.startActivity(playStore);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, webStoreUrl(packageName)));
        }
    }

    private static Uri webStoreUrl(final String packageName) {
        return Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
    }

    private static Uri marketUri(String packageName) {
        return Uri.parse("market://details?id=" + packageName);
    }

    @Override
    public void handleMenu(GameHost.GameView view) {
        // Stays pending after a true handle result, so a later runPendingAction reaches this
        // handler's fallback.
        pendingHandler = menuHandler;
        dispatch(view);
    }

    /**
     * Shared by all handle methods after they set pendingHandler; a true result leaves the handler
     * pending until runPendingAction is called.
     */
    private void dispatch(GameHost.GameView view) {
        // A handler that returns false ends the action at once: its fallback runs and the pending
        // handler resets to NOOP.
        if (!pendingHandler.handle(view)) {
            runPendingAction(view);
        }
    }

    @Override
    public void handleRepeatGame(GameHost.GameView view) {
        pendingHandler = repeatGameHandler;
        dispatch(view);
    }

    @Override
    public void handleNextChallenge(GameHost.GameView view) {
        pendingHandler = nextChallengeHandler;
        dispatch(view);
    }

    @Override
    public void handleNextLevel(GameHost.GameView view) {
        pendingHandler = nextLevelHandler;
        dispatch(view);
    }

    @Override
    public void handleHint(GameHost.GameView view) {
        pendingHandler = hintHandler;
        dispatch(view);
    }

    @Override
    public void runPendingAction(GameHost.GameView view) {
        // The fallback runs on the current handler before the reset, so a second call reaches
        // only NOOP.
        pendingHandler.handleFallback(view);
        pendingHandler = ActionHandler.NOOP;
    }

    @Override
    public void setBackStackListener(BackStackListener listener) {
        // null becomes EMPTY, which keeps backStackListener non-null.
        backStackListener = listener == null ? BackStackListener.EMPTY : listener;
    }
}
