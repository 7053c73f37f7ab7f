/*
 * Drives the challenge screens through the activity that AppDriver starts, using fragment tags,
 * list rows, board taps and dialog buttons. Lists are measured tall so that child indexes match
 * adapter positions. Board moves wait in settle until the engine is idle and the main looper has
 * run. Stored progress is read and rewritten in the "app_challenges_repository" preferences under
 * the first pack's key. The tests cover the pack and challenge lists, win and loss summaries, lock
 * state, the next-challenge chain across packs, the back stack, restarts that merge stored and
 * remote packs, and the replay dialog.
 */
package com.galvofen.chess.online.game.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.AppDriver;
import com.galvofen.chess.online.GameFragment;
import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.replay.ReplayDialog;
import com.galvofen.chess.online.common.remoteconfig.DefaultRemoteConfigValues;
import com.galvofen.chess.online.common.remoteconfig.FirebaseRemoteConfigSource;
import com.galvofen.chess.online.game.board.view.BoardView;
import com.galvofen.chess.online.game.challenge.data.AssetPackStorage;
import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;
import com.galvofen.chess.online.game.challenge.data.DefaultChallengePackRepository;
import com.galvofen.chess.online.game.challenge.data.PreferencesPackStorage;
import com.galvofen.chess.online.game.codec.ChallengePackCodec;
import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryDialog;
import com.galvofen.chess.online.injection.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Challenges as a user drives them: the menu's Challenges button, the pack and challenge lists,
 * board taps in the challenge game (the computer answers on its own thread), the summary, the
 * prompt the next-challenge chain shows first, and the toolbar's replay item. Progress comes from
 * the remote-config pack data merged with what the app stored. Squares are (file, rank) from 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ChallengesTest extends AppDriver {

    /**
     * Preferences key under which the first pack's progress is stored; tests read it and overwrite
     * it to model stale data.
     */
    private static final String PACK_1_KEY = "1";

    private void start() {
        start(0);
    }

    private void restart() {
        // The activity is fully paused, stopped and destroyed, so the new one can see only what
        // was stored.
        controller.pause().stop().destroy();
        start();
    }

    private Fragment screen(String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected GameFragment game() {
        // Points AppDriver's shared helpers at the challenge game fragment rather than the classic
        // one.
        return (GameFragment) screen("game_fragment_challenge_game");
    }

    private RecyclerView list(String tag) {
        RecyclerView list = screen(tag).getView().findViewById(R.id.item_list);
        // Tall enough to lay out every row; the width stays the screen's.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Laid out from the top with the same size as measured, so every row exists. getChildAt(i)
        // is then row i; challenge 10, for example, is child 9.
        list.layout(0, 0, list.getWidth(), 20000);
        return list;
    }

    private RecyclerView openPacks() {
        Fragment classic = screen("game_fragment_classic_game");
        // After start, the classic game's menu is the dialog shown under this tag; openPacks
        // relies on it being open.
        DialogFragment menu = (DialogFragment) classic.getChildFragmentManager().findFragmentByTag("tag_dialog_shown");
        click(menu.getView(), R.id.challenges_button);
        return list("challenge_pack_list_fragment");
    }

    private RecyclerView openPack(int index) {
        touch(openPacks().getChildAt(index));
        return list("challenge_pack_fragment");
    }

    private void openChallenge(int pack, int index) {
        touch(openPack(pack).getChildAt(index));
    }

    /** A finger down and up in the middle of a row, dispatched from the list as a touch comes. */
    private static void touch(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's bounds are relative to the list, so this is the row's centre in the list
        // coordinates that the events need.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down at time 0 and up at 10 ms on the same point, so the list sees a tap. Idling then
        // runs the click handler and any fragment transaction.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the piece, then its target, each a touch down and up on the board view. */
    private void move(int fromFile, int fromRank, int toFile, int toRank) {
        BoardView board = game().getView().findViewById(R.id.boardView);
        tap(board, fromFile, fromRank);
        tap(board, toFile, toRank);
        settle();
    }

    /**
     * The move is animated on the main looper; the engine (while the subtitle shows its level) and
     * the list diffs run on their own threads. Waits until 20 steps pass with no engine at work.
     */
    private void settle() {
        // Runs at most 1000 rounds, each sleeping 10 ms and advancing the looper 100 ms. Any round
        // that shows the engine's level resets the quiet count, so a search that starts late
        // restarts the wait. If 20 quiet rounds never come, the loop ends without failing and
        // later asserts report the state.
        for (int i = 0, quiet = 0; i < 1000 && quiet < 20; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure rather than an ignored exception.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            quiet = subtitle().startsWith("Level") ? 0 : quiet + 1;
        }
    }

    private static void tap(BoardView board, int file, int rank) {
        // The board's rows count from the top, so rank 0 maps to row 7 and rank 5 (b6's rank) to
        // row 2.
        touch(board, MotionEvent.ACTION_DOWN, file, 7 - rank);
        touch(board, MotionEvent.ACTION_UP, file, 7 - rank);
        ShadowLooper.idleMainLooper();
    }

    /** Challenge 1 (white Qb6, Kg1; black Kh4, Qf3, g4): Qh6+ Kg3 Qh2#. */
    private void solveChallengeOne() {
        openChallenge(0, 0);
        // b6 to h6, then h6 to h2.
        move(1, 5, 7, 5);
        move(7, 5, 7, 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int stars(View view) {
        return stars(view, R.id.starsView);
    }

    private static boolean locked(View item) {
        return item.findViewById(R.id.locked_overlay).getVisibility() == View.VISIBLE;
    }

    private String storedPack() {
        // Returns an empty string when nothing has been stored for the first pack.
        return controller.get().getSharedPreferences("app_challenges_repository", Context.MODE_PRIVATE)
                .getString(PACK_1_KEY, "");
    }

    @Test
    public void packListShowsTheThreePacks() {
        start();
        RecyclerView packs = openPacks();

        assertEquals("Challenges", controller.get().getTitle().toString());
        assertEquals(3, packs.getAdapter().getItemCount());
        int[] titles = {R.string.challenge_pack_1, R.string.challenge_pack_2, R.string.challenge_pack_3};
        // Titles are compared in order, so the packs must appear as pack 1, 2, 3.
        for (int i = 0; i < 3; i++) {
            assertEquals(controller.get().getString(titles[i]), text(packs.getChildAt(i), R.id.challenge_pack_title));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void challengeListShowsEachPositionWithTheFirstOnlyUnlocked() {
        start();
        RecyclerView challenges = openPack(0);

        assertEquals("Pack 1", controller.get().getTitle().toString());
        assertEquals(10, challenges.getAdapter().getItemCount());
        View first = challenges.getChildAt(0);
        View second = challenges.getChildAt(1);
        // Only the first challenge of an untouched pack is unlocked.
        assertTrue(!locked(first) && locked(second));
        assertEquals(View.VISIBLE, first.findViewById(R.id.playButton).getVisibility());
        assertEquals(0, stars(first));
        // Challenge 1 has a white queen on b6, challenge 2 nothing there; d6 is empty in both.
        Bitmap one = draw(first.findViewById(R.id.preview_board_view));
        Bitmap two = draw(second.findViewById(R.id.preview_board_view));
        assertNotEquals(pixel(one, 1, 5), pixel(two, 1, 5));
        assertEquals(pixel(one, 3, 5), pixel(two, 3, 5));

        // Touching a locked row opens no game; touching the first one opens challenge 1.
        touch(second);
        assertNull(game());
        touch(first);
        assertEquals("Challenge 1", controller.get().getTitle().toString());
    }

    private static int pixel(Bitmap board, int file, int rank) {
        // One eighth of the bitmap per square, sampled at the square's centre with ranks flipped.
        // For an 800-pixel board, b6 (1, 5) is read at (150, 250).
        int tile = board.getWidth() / 8;
        return board.getPixel(file * tile + tile / 2, (7 - rank) * tile + tile / 2);
    }

    @Test
    public void solvingAChallengeShowsItsSummaryAndStoresTheStars() {
        start();
        openChallenge(0, 0);
        View counter = game().getView().findViewById(R.id.movesCounterView);
        assertEquals("Challenge 1", controller.get().getTitle().toString());
        // The counter joins the move number and the solution length into one string.
        assertEquals("Move 0 of 2", text(counter, R.id.counterView) + " " + text(counter, R.id.solutionMoveCountView));

        move(1, 5, 7, 5);
        assertEquals("Move 1", text(counter, R.id.counterView));
        move(7, 5, 7, 1);

        View summary = ((ChallengeSummaryDialog) dialog()).getView();
        assertEquals("You won!", text(summary, R.id.summaryTitleView));
        assertEquals("Challenge 1", text(summary, R.id.labelView));
        assertEquals(3, stars(summary));
        assertEquals("Move 2", text(summary, R.id.counterView));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.nextButton).getVisibility());

        // Back on the pack list, the solved challenge shows its stars and the next one is
        // unlocked, while challenge 3 stays locked.
        click(summary, R.id.listButton);
        settle();
        assertEquals("Pack 1", controller.get().getTitle().toString());
        RecyclerView challenges = list("challenge_pack_fragment");
        assertEquals(3, stars(challenges.getChildAt(0)));
        assertTrue(!locked(challenges.getChildAt(1)) && locked(challenges.getChildAt(2)));
    }

    @Test
    public void nextChallengeAfterAPacksLastGoesToTheNextPack() {
        start();
        // Challenges 1 to 9 solved, stored as the app stores a win.
        ChallengePackRepository packs = new DefaultChallengePackRepository(new ChallengePackCodec(),
                new AssetPackStorage(new FirebaseRemoteConfigSource(new DefaultRemoteConfigValues())),
                new PreferencesPackStorage(controller.get()));
        packs.getPacks();
        for (long id = 1; id <= 9; id++) {
            // Pack 1, challenges 1 to 9, three stars each, which leaves challenge 10 (row 9)
            // unlocked.
            packs.recordProgress(1, id, 3);
        }
        // Challenge 10: Rxg7+ Kh8 Rg3#.
        openChallenge(0, 9);
        // g1 to g7, then g7 to g3.
        move(6, 0, 6, 6);
        move(6, 6, 6, 2);
        click(dialog().getView(), R.id.nextButton);
        // After a game the chains first ask for ad consent (the consent stand-in leaves it unknown).
        acceptConsent(0);
        assertEquals("Challenge 11", controller.get().getTitle().toString());
        // The next challenge after pack 1's tenth comes from pack 2.
        assertEquals(2, game().getChallengePackId());

        // Two backs leave the game and then the pack screen, returning to the pack list, where row
        // 1 is pack 2.
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        touch(list("challenge_pack_list_fragment").getChildAt(1));
        // Pack 2's first challenge is unlocked.
        assertTrue(!locked(list("challenge_pack_fragment").getChildAt(0)));
    }

    @Test
    public void backFromAReopenedPackListLeavesThePackListShown() {
        start();
        openPack(0);
        // Opens the pack list again on top of the open pack screen.
        AppComponent.getInstance().getActivityModule().getNavigator().showChallengePackList();
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        // One back removes the reopened list without leaving a second copy, and the pack screen
        // shows again.
        assertNull(screen("challenge_pack_list_fragment"));
        assertTrue(screen("challenge_pack_fragment").isVisible());
    }

    @Test
    public void progressSurvivesARestartMergedWithTheRemotePacks() {
        start();
        solveChallengeOne();
        // A stale stored position gives way to the remote-config one; the progress stays.
        String stored = storedPack();
        // Challenge 1's position. The stored copy of it is swapped for a different position to
        // check which one wins after restart.
        String fen = "8/8/1Q6/8/6pk/5q2/8/6K1 w - - 0 1";
        controller.get().getSharedPreferences("app_challenges_repository", Context.MODE_PRIVATE).edit()
                .putString(PACK_1_KEY, stored.replace(fen, "8/8/8/8/8/8/8/K6k w - - 0 1")).commit();

        restart();
        RecyclerView challenges = openPack(0);
        // Progress comes from storage, while the game below opens with the remote position rather
        // than the stored one.
        assertEquals(3, stars(challenges.getChildAt(0)));
        assertTrue(!locked(challenges.getChildAt(1)) && locked(challenges.getChildAt(2)));
        touch(challenges.getChildAt(0));
        assertEquals(fen, game().getFen());
    }

    @Test
    public void aLostChallengeShowsTheSummaryAndRecordsNothing() {
        start();
        openChallenge(0, 0);
        // Taken before any move so the loss can be shown to leave storage untouched.
        String before = storedPack();
        // Qh6+ Kg3, then Qa6 lets black mate with Qg2#.
        move(1, 5, 7, 5);
        // h6 to a6.
        move(7, 5, 0, 5);

        View summary = ((ChallengeSummaryDialog) dialog()).getView();
        assertEquals("You lost", text(summary, R.id.summaryTitleView));
        assertEquals(0, stars(summary));
        // The next button is hidden after a loss.
        assertEquals(View.GONE, summary.findViewById(R.id.nextButton).getVisibility());
        assertEquals(before, storedPack());
    }

    @Test
    public void replayDialogRepeatsTheChallengeOrKeepsItGoing() {
        start();
        openChallenge(0, 0);
        View counter = game().getView().findViewById(R.id.movesCounterView);
        move(1, 5, 7, 5);

        click(controller.get().getToolbar(), R.id.action_replay);
        ReplayDialog replay = (ReplayDialog) dialog();
        // The negative button closes the dialog and the game goes on at move 1.
        click(replay.getView(), R.id.negativeButton);
        assertNull(dialog());
        assertEquals("Move 1", text(counter, R.id.counterView));

        click(controller.get().getToolbar(), R.id.action_replay);
        click(dialog().getView(), R.id.positiveButton);
        // The replay chain asks for consent first, as the next-challenge chain does, before
        // resetting the counter.
        acceptConsent(0);
        assertEquals("Move 0", text(counter, R.id.counterView));
        // The queen is back on b6: Qh6+ Kg3 Qh2# wins again.
        move(1, 5, 7, 5);
        move(7, 5, 7, 1);
        assertEquals("You won!", text(dialog().getView(), R.id.summaryTitleView));
    }
}
