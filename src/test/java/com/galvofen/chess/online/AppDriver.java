/*
 * Base class for Robolectric UI tests: it starts MainActivity, drives the simulated main looper,
 * finds the game fragment and its shown dialog, and sends touches and clicks. Time passes only
 * through idle, so tests call start and then drive the screen with idle, click, touch and await.
 * Results are read back through subtitle, stars, draw and the FirebaseAnalytics log.
 */
package com.galvofen.chess.online;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvofen.chess.online.common.ads.consent.ConsentDialog;
import com.galvofen.chess.online.game.board.view.BoardView;
import com.galvofen.chess.online.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the UI tests share: MainActivity as Robolectric starts it, its game screen and the dialog
 * shown there, the main looper run for a time, touches, clicks and the bounded waits for the
 * engine on its own thread.
 */
public abstract class AppDriver {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Starts MainActivity, then runs the main looper for the given time. */
    protected void start(long millis) {
        // setup() takes the activity through its normal start-up lifecycle before the looper is
        // idled.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(millis);
    }

    protected static void idle(long millis) {
        // Advances the looper clock by millis and runs the tasks that fall due. The next line then
        // runs anything posted for the current time.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Sleeps and then idles for step ms, at most tries times, until done holds. */
    protected static void await(int tries, long sleep, long step, Callable<Boolean> done) throws Exception {
        // The condition is tested before each sleep, so a condition that already holds costs no
        // wait. When tries run out the method returns quietly, and the caller must assert. For
        // example, tries 10, sleep 50 and step 100 give at most 500 ms of real time and 1000 ms of
        // looper time.
        for (int i = 0; i < tries && !done.call(); i++) {
            Thread.sleep(sleep);
            idle(step);
        }
    }

    protected String subtitle() {
        // String.valueOf turns a null subtitle into the text "null" rather than throwing.
        return String.valueOf(activity.getToolbar().getSubtitle());
    }

    protected GameFragment game() {
        return (GameFragment) activity.getSupportFragmentManager().findFragmentByTag("game_fragment_classic_game");
    }

    /** The dialog the game screen shows. */
    protected DialogFragment dialog() {
        return (DialogFragment) game().getChildFragmentManager().findFragmentByTag("tag_dialog_shown");
    }

    /** The consent the prompt rules ask for before the next game, accepted; then the looper runs. */
    protected void acceptConsent(long millis) {
        // The cast throws if a different dialog is shown under the tag.
        ConsentDialog consent = (ConsentDialog) dialog();
        assertNotNull(consent);
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(millis);
    }

    protected static void click(View view, int id) {
        view.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches a square's centre, x and y counted in squares from the board view's top left. */
    protected static void touch(BoardView board, int action, int x, int y) {
        float tile = board.getTileSize();
        long now = SystemClock.uptimeMillis();
        // Coordinates land on the square's centre, e.g. x = 2 with a 40-pixel tile gives 100. Meta
        // state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, (x + .5f) * tile, (y + .5f) * tile, 0);
        board.dispatchTouchEvent(e);
        // The event is recycled only after dispatch has finished with it.
        e.recycle();
    }

    /** The stars lit in the view's star row of the given id. */
    protected static int stars(View view, int id) {
        ViewGroup group = view.findViewById(id);
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must be an ImageView, and a child counts only if its drawable came from
            // star_active.
            if (shadowOf(((ImageView) group.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.star_active) n++;
        }
        return n;
    }

    protected static Bitmap draw(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Matches the whole message exactly, not a substring.
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }
}
