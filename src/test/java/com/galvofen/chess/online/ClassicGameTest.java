/*
 * Plays the classic game end to end through MainActivity and checks the board position, the
 * toolbar subtitle, the game saved in shared preferences, the sounds played and the dialogs in the
 * game fragment. The helpers turn square names into touches on the board, read private state by
 * reflection (the BoardView's session, SoundPlayer fields, the hint badge) and write a saved game
 * so that Continue can start from a chosen position. A test that plays black must set flipped
 * before it touches the board, because touch() mirrors the coordinates from it. tearDown undoes
 * the one change a test makes to the shared remote config.
 */
package com.galvofen.chess.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.galvofen.chess.online.common.dialog.enpassant.EnPassantDialog;
import com.galvofen.chess.online.common.dialog.promotion.PawnPromotionDialog;
import com.galvofen.chess.online.common.remoteconfig.DefaultRemoteConfigValues;
import com.galvofen.chess.online.common.sound.SoundPlayer;
import com.galvofen.chess.online.common.ui.BoardPickerView;
import com.galvofen.chess.online.common.ui.ImageButtonWithBadge;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.board.MoveHighlightGrid;
import com.galvofen.chess.online.game.summary.level.LevelSummaryDialog;
import com.galvofen.chess.online.injection.AppComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.galvofen.chess.online.game.board.view.BoardView;
import com.galvofen.chess.online.game.codec.GameStateCodec;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.save.SavedGame;
import com.galvofen.chess.online.main.menu.MenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The classic game as a user plays it: MainActivity as Robolectric starts it, the menu and dialog
 * buttons clicked, the board view touched, the toolbar items selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ClassicGameTest extends AppDriver {

    /**
     * The standard opening position. Tests compare the session's FEN with it after an undo or a
     * fresh level, and compare its first field with position() after a refused move.
     */
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /**
     * True while the user plays black. Continued games leave it false, so their touches are not
     * mirrored.
     */
    private boolean flipped;

    private void start() {
        start(100);
    }

    @After
    public void tearDown() {
        // A test may already have destroyed an activity and started another, so the lifecycle is
        // run down only when the current activity is still alive.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        // hintPulsesAfterRemoteDelay replaces the defaults on the shared FirebaseRemoteConfig
        // instance, and without this reset its shake settings would carry into later tests.
        FirebaseRemoteConfig.getInstance().setDefaults(new DefaultRemoteConfigValues().getDefaults());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T dialog(Class<T> type) {
        // Only the game fragment's child manager is searched, so a dialog shown by another manager
        // is not found. The first added match is returned, or null when there is none, and the
        // isInstance check is what makes the unchecked cast hold.
        for (Fragment f : game().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
        }
        return null;
    }

    private void click(Fragment f, int id) {
        // The fragment must already have a view, or getView() returns null here.
        click(f.getView().findViewById(id));
    }

    private BoardView board() {
        return game().getView().findViewById(R.id.boardView);
    }

    /** Touches the square's centre as the board shows it, turned round when the user plays black. */
    private void touch(int action, String square) {
        // Example: "e2" gives file 4 and row 6 ('8' - '2'), counted from the top left with white
        // at the bottom. When flipped it becomes file 3 and row 1.
        int file = square.charAt(0) - 'a', row = '8' - square.charAt(1);
        if (flipped) { file = 7 - file; row = 7 - row; }
        touch(board(), action, file, row);
    }

    /** Taps a piece and then its target, and lets the move's animation run. */
    private void tap(String from, String to) {
        // Each square gets its own down and up, so the move is made as two taps and not as a drag.
        for (String s : new String[]{from, to}) {
            touch(MotionEvent.ACTION_DOWN, s);
            touch(MotionEvent.ACTION_UP, s);
        }
        // Gives the move animation time to finish before the caller checks anything.
        idle(2000);
    }

    /** Waits, bounded, for the engine's answer on its own thread to reach the main thread. */
    private void waitForTurn() throws Exception {
        // The extra second after the subtitle changes lets the work that follows the engine's move
        // settle. The assert fails the test if the wait ran out.
        await(3000, 10, 50, () -> "Your turn".equals(subtitle()));
        idle(1000);
        assertEquals("Your turn", subtitle().toString());
    }

    /** The saved game, as the app's Continue reads it. */
    private SavedGame saved() {
        // Reads the same file and key that save() writes. The result is null before any game has
        // been saved, and illegalMoveRefusedWithSound relies on that.
        String raw = activity.getSharedPreferences("classic_game_save_repository", 0).getString("keyGameSave", null);
        return raw == null ? null : new GameStateCodec().parseState(raw);
    }

    private void save(String fen, String moves, String current, int level, Side human) {
        // commit() writes synchronously, so the value is stored before start() launches the
        // activity that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("classic_game_save_repository", 0).edit()
                .putString("keyGameSave", new GameStateCodec().toJson(new SavedGame(fen, moves, current, level, human, 0, 0, 0)))
                .commit();
    }

    private void newGame(boolean black) {
        // Without a press on positiveButton the game stays at level 1, as
        // subtitleFollowsSideToMove shows. flipped is set before Play so every touch made
        // afterwards is mirrored.
        MenuFragment menu = dialog(MenuFragment.class);
        click(menu, R.id.new_game_button);
        if (black) click(menu, R.id.blackButton);
        flipped = black;
        click(menu, R.id.playGameButton);
    }

    private GameSession session() throws Exception {
        // The session is BoardView's private field "game". If that field is renamed, every test
        // that calls this fails with NoSuchFieldException.
        Field f = BoardView.class.getDeclaredField("game");
        f.setAccessible(true);
        return (GameSession) f.get(board());
    }

    /** The board's field: the FEN's piece placement without the counters. */
    private String position() throws Exception {
        // Example: START gives "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR".
        return session().getFen().split(" ")[0];
    }

    private Object sounds(String field) throws Exception {
        Field f = SoundPlayer.class.getDeclaredField(field);
        f.setAccessible(true);
        // Reads the named private field of the SoundPlayer held by the activity module.
        return f.get(AppComponent.getInstance().getActivityModule().getSoundPlayer());
    }

    /** Waits, bounded, for the sounds that load on their own thread. */
    private void soundsLoaded() throws Exception {
        // Tests that later check played() call this first.
        await(200, 10, 0, () -> (Boolean) sounds("soundsLoaded"));
    }

    private boolean played(int sound) throws Exception {
        // Robolectric's ShadowSoundPool records playback by resource id.
        return shadowOf((SoundPool) sounds("soundPool")).wasResourcePlayed(sound);
    }

    private void toolbar(int id) {
        // Selects the options item as if the user had chosen it, then idles so the action's work
        // runs.
        shadowOf(activity).clickMenuItem(id);
        idle(1000);
    }

    /** A saved game with no moves from the given position, then Continue from the menu. */
    private void continueFrom(String fen, int level, Side human) throws Exception {
        // An empty history and a current position equal to the start give a restored game that
        // begins at that position, with the given level and side.
        save(fen, "", fen, level, human);
        start();
        // Loading the sounds before Continue means the game's later sounds can be checked.
        soundsLoaded();
        click(dialog(MenuFragment.class), R.id.continue_button);
        idle(1000);
    }

    @Test
    public void menuStartsNewGameAtChosenLevel() throws Exception {
        start();
        MenuFragment menu = dialog(MenuFragment.class);
        assertNotNull(menu);
        click(menu, R.id.new_game_button);
        // One press on positiveButton raises the level from 1 to 2, which the saved level confirms
        // at the end.
        click(menu, R.id.positiveButton);
        click(menu, R.id.blackButton);
        click(menu, R.id.playGameButton);
        // Set after Play but before the first tap, so black's move is mirrored.
        flipped = true;
        assertNull(dialog(MenuFragment.class));
        // The computer plays white at level 2 and moves first; black's move is tapped on the
        // turned board.
        waitForTurn();
        tap("g8", "f6");
        waitForTurn();
        SavedGame save = saved();
        assertEquals(2, save.getComputerLevel());
        assertEquals(Side.BLACK, save.getPlayerSide());
        // Index 1 is black's reply to the computer's first move. Piece moves carry their letter,
        // as in "Ng8f6", while pawn moves do not, as in "e2e4".
        assertEquals("Ng8f6", save.getHistory().split(" ")[1]);
    }

    @Test
    public void boardPickerBuiltInCodeStepsThroughTheMenuPreviews() {
        start();
        BoardPickerView picker = new BoardPickerView(activity);
        // One press of negativeButton on a fresh picker brings up the wave-blue preview.
        picker.findViewById(R.id.negativeButton).performClick();
        ImageView preview = picker.findViewById(R.id.board_preview);
        assertEquals(R.drawable.board_wave_blue, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapTapMoveAndComputerAnswers() throws Exception {
        start();
        newGame(false);
        assertEquals("Your turn", subtitle().toString());
        tap("e2", "e4");
        waitForTurn();
        String[] moves = saved().getHistory().split(" ");
        // Two entries: the user's e2e4 and the engine's reply.
        assertEquals(2, moves.length);
        assertEquals("e2e4", moves[0]);
    }

    @Test
    public void dragMove() throws Exception {
        start();
        newGame(false);
        // The drag crosses e3, a legal square, and is dropped on e4.
        touch(MotionEvent.ACTION_DOWN, "e2");
        touch(MotionEvent.ACTION_MOVE, "e3");
        touch(MotionEvent.ACTION_MOVE, "e4");
        touch(MotionEvent.ACTION_UP, "e4");
        // Lets the drop animation run before waiting for the engine.
        idle(2000);
        waitForTurn();
        assertTrue(saved().getHistory().startsWith("e2e4 "));
    }

    @Test
    public void illegalMoveRefusedWithSound() throws Exception {
        start();
        newGame(false);
        soundsLoaded();
        // A pawn on e2 cannot go three squares, so the refusal sound plays, the position and the
        // turn stay as they were, and nothing is saved.
        tap("e2", "e5");
        assertTrue(played(R.raw.select_negative));
        assertEquals(START.split(" ")[0], position());
        assertEquals("Your turn", subtitle().toString());
        assertNull(saved());
    }

    @Test
    public void continueRestoresSavedGameAfterRestart() throws Exception {
        start();
        newGame(false);
        tap("e2", "e4");
        waitForTurn();
        // The undo takes back both e2e4 and the reply, so the later history starts with d2d4 and
        // one undo is counted.
        toolbar(R.id.action_undo);
        tap("d2", "d4");
        waitForTurn();
        // imageButton is the hint's button, and waitForHint makes sure the one hint is counted
        // before the save.
        click(game().getView().findViewById(R.id.imageButton));
        waitForHint();
        String fen = session().getFen();
        // The save is read only after the activity is destroyed, and that save already carries the
        // time, undo and hint counts.
        controller.pause().stop().destroy();
        SavedGame before = saved();
        assertTrue(before.getGameTime() > 0);
        assertEquals(1, before.getUndoCount());
        assertEquals(1, before.getHintCount());
        start();
        click(dialog(MenuFragment.class), R.id.continue_button);
        assertEquals(fen, session().getFen());
        // Leaving through the toolbar menu saves again, so the restored game's counters can be
        // compared with the earlier ones. The game time may grow but must not shrink.
        toolbar(R.id.action_menu);
        SavedGame after = saved();
        assertEquals(before.getHistory(), after.getHistory());
        assertEquals(before.getUndoCount(), after.getUndoCount());
        assertEquals(before.getHintCount(), after.getHintCount());
        assertTrue(after.getGameTime() >= before.getGameTime());
    }

    @Test
    public void checkPlaysItsSound() throws Exception {
        // Ra1-a8 gives check along the eighth rank to the king on e8.
        continueFrom("4k3/8/8/8/8/8/8/R3K3 w - - 0 1", 1, Side.WHITE);
        tap("a1", "a8");
        assertTrue(played(R.raw.check));
        // Waiting for the reply keeps the engine from still working when the test ends.
        waitForTurn();
    }

    @Test
    public void mateEndsWithSummaryAndStarsPerLevel() throws Exception {
        // Ra1-a8 is mate, because the pawns on f7, g7 and h7 block the king on g8. A win at level
        // 3 scores three stars.
        continueFrom("6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1", 3, Side.WHITE);
        tap("a1", "a8");
        assertEquals("Game over", subtitle().toString());
        assertTrue(played(R.raw.game_win));
        LevelSummaryDialog summary = dialog(LevelSummaryDialog.class);
        assertEquals(3, stars(summary.getView(), R.id.starsView));
        click(summary, R.id.listButton);
        MenuFragment menu = dialog(MenuFragment.class);
        click(menu, R.id.new_game_button);
        click(menu, R.id.positiveButton);
        // Two presses on positiveButton raise the level from 1 to 3, where the win's three stars
        // show. Going back to level 2, which has no result, shows zero.
        click(menu, R.id.positiveButton);
        assertEquals(3, stars(menu.getView(), R.id.levelStarsView));
        click(menu, R.id.negativeButton);
        assertEquals(0, stars(menu.getView(), R.id.levelStarsView));
    }

    @Test
    public void computerMatesAndTheSummarySaysLost() throws Exception {
        // Nh4-f5 leaves the back rank open, and the engine mates with Ra8-a1, because the white
        // king on h1 is shut in by its own pawns.
        continueFrom("r5k1/5ppp/8/8/7N/8/5PPP/7K w - - 0 1", 1, Side.WHITE);
        tap("h4", "f5");
        await(3000, 10, 50, () -> dialog(LevelSummaryDialog.class) != null);
        assertEquals("Game over", subtitle().toString());
        assertTrue(played(R.raw.game_lost));
        LevelSummaryDialog summary = dialog(LevelSummaryDialog.class);
        assertEquals(0, stars(summary.getView(), R.id.starsView));
        assertEquals("You lost", ((TextView) summary.getView().findViewById(R.id.summaryTitleView)).getText().toString());
        assertEquals(View.GONE, summary.getView().findViewById(R.id.nextButton).getVisibility());
        // Closed, the summary comes back with a tap on the finished board.
        click(summary, R.id.closeButton);
        assertNull(dialog(LevelSummaryDialog.class));
        // Tapping the finished board, here the empty e4 twice, brings the closed summary back.
        tap("e4", "e4");
        assertNotNull(dialog(LevelSummaryDialog.class));
    }

    @Test
    public void stalemateScoresOneStarAndNextLevel() throws Exception {
        // Qb5-b6 leaves the king on a8 no move and not in check, because a7, b7 and b8 are all
        // covered. A stalemate at level 2 scores one star.
        continueFrom("k7/8/8/1Q6/8/8/8/K7 w - - 0 1", 2, Side.WHITE);
        tap("b5", "b6");
        LevelSummaryDialog summary = dialog(LevelSummaryDialog.class);
        assertEquals(1, stars(summary.getView(), R.id.starsView));
        click(summary, R.id.nextButton);
        // Going on to the next level is held until consent is accepted. After that the game starts
        // from START at level 3.
        acceptConsent(1000);
        assertNull(dialog(LevelSummaryDialog.class));
        assertEquals(START, session().getFen());
        assertEquals(3, session().getComputerLevel());
    }

    @Test
    public void repeatPlaysTheLevelAgain() throws Exception {
        // The same mate at level 4. Repeat keeps level 4 and resets the board to START.
        continueFrom("6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1", 4, Side.WHITE);
        tap("a1", "a8");
        click(dialog(LevelSummaryDialog.class), R.id.repeatButton);
        acceptConsent(1000);
        assertEquals(START, session().getFen());
        assertEquals(4, session().getComputerLevel());
    }

    @Test
    public void boardMeasuredAgainScalesThePieces() throws Exception {
        start();
        newGame(false);
        // Exactly 400 pixels gives squares of 400 / 8 = 50, and the piece drawables must be scaled
        // to that width.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        board().measure(spec, spec);
        Field f = BoardView.class.getDeclaredField("whitePieces");
        f.setAccessible(true);
        assertEquals(50, ((List<Drawable>) f.get(board())).get(1).getBounds().width());
    }

    @Test
    public void castling() throws Exception {
        continueFrom("4k3/8/8/8/8/8/8/4K2R w K - 0 1", 1, Side.WHITE);
        tap("e1", "g1");
        // Castling king side moves the king to g1 and the rook from h1 to f1, so the last rank
        // reads "5RK1".
        assertTrue(position().endsWith("/5RK1"));
    }

    @Test
    public void enPassantByComputerOpensItsDialog() throws Exception {
        // The black king on a8 cannot move, because the king on c7 and the pawn on b6 cover a7, b7
        // and b8. The pawn on d4 is blocked by d3, so after e2-e4 the only legal reply is dxe3 en
        // passant.
        continueFrom("k7/2K5/1P6/8/3p4/3P4/4P3/8 w - - 0 1", 1, Side.WHITE);
        tap("e2", "e4");
        waitForTurn();
        assertEquals("k7/2K5/1P6/8/8/3Pp3/8/8", position());
        EnPassantDialog dialog = dialog(EnPassantDialog.class);
        assertNotNull(dialog);
        click(dialog, R.id.neutralButton);
        assertNull(dialog(EnPassantDialog.class));
    }

    @Test
    public void humanPromotionDialog() throws Exception {
        continueFrom("k7/4P3/8/8/8/8/8/K7 w - - 0 1", 1, Side.WHITE);
        tap("e7", "e8");
        PawnPromotionDialog dialog = dialog(PawnPromotionDialog.class);
        assertNotNull(dialog);
        // Until a piece is chosen the pawn stays on e7.
        assertEquals("k7/4P3/8/8/8/8/8/K7", position());
        click(dialog, R.id.knightButton);
        // The knight is chosen and neutralButton then confirms it, which puts a knight on e8.
        click(dialog, R.id.neutralButton);
        idle(1000);
        assertEquals("k3N3/8/8/8/8/8/8/K7", position());
    }

    @Test
    public void computerPromotesToQueen() throws Exception {
        // Black moves first. As in the en passant test, the king on a8 is boxed in, so the
        // engine's move is b2-b1, promoting to a queen.
        continueFrom("k7/2K5/1P6/8/8/8/1p6/8 b - - 0 1", 1, Side.WHITE);
        waitForTurn();
        assertEquals("k7/2K5/1P6/8/8/8/8/1q6", position());
    }

    @Test
    public void undoTakesBackBothMoves() throws Exception {
        start();
        newGame(false);
        tap("e2", "e4");
        waitForTurn();
        toolbar(R.id.action_undo);
        assertEquals(START, session().getFen());
        // Both moves are taken back, the saved history is empty and one undo is counted.
        assertEquals("", saved().getHistory());
        assertEquals(1, saved().getUndoCount());
    }

    @Test
    public void hintShowsEngineMoveWhileFreeHintsLast() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_user_hints", 2).commit();
        start();
        newGame(false);
        View hint = game().getView().findViewById(R.id.imageButton);
        assertEquals("2", badge());
        String[] moves = {"e2e4", "d2d4"};
        // left indexes moves, so d2d4 is played after the first hint and e2e4 after the second,
        // and each hint lowers the badge by one.
        for (int left = 1; left >= 0; left--) {
            click(hint);
            waitForHint();
            assertEquals(String.valueOf(left), badge());
            tap(moves[left].substring(0, 2), moves[left].substring(2));
            waitForTurn();
        }
        // With no hints left, a click marks no squares and the badge stays at "0".
        click(hint);
        idle(1000);
        assertEquals(0, hintMarks());
        assertEquals("0", badge());
    }

    @Test
    public void hintPulsesAfterRemoteDelay() throws Exception {
        start();
        Map<String, Object> remote = new DefaultRemoteConfigValues().getDefaults();
        remote.put("shake_hint_animation_enabled", "true");
        remote.put("shake_hint_animation_delay_in_sec", "3");
        FirebaseRemoteConfig.getInstance().setDefaults(remote);
        // Frames follow the clock in steps, so the pulse can be seen while it runs.
        ShadowChoreographer.setPaused(true);
        newGame(false);
        View hint = game().getView().findViewById(R.id.hintButton);
        // At 2.8 seconds the 3-second delay has not passed, so there is no rotation yet.
        idle(2800);
        assertEquals(0f, hint.getRotation(), 0);
        // Twenty 16 ms steps add 320 ms, which carries the clock past the delay and into the
        // pulse.
        for (int i = 0; i < 20; i++) idle(16);
        assertTrue(hint.getRotation() != 0);
    }

    @Test
    public void subtitleFollowsSideToMove() throws Exception {
        start();
        assertEquals("Chess", activity.getTitle().toString());
        newGame(true);
        // Playing black, the computer moves first, and the subtitle shows the level until its move
        // is made.
        assertEquals("Level 1", subtitle().toString());
        waitForTurn();
    }

    @Test
    public void backClosesDialogsAndScreensInOrder() throws Exception {
        start();
        MenuFragment menu = dialog(MenuFragment.class);
        ViewAnimator pages = menu.getView().findViewById(R.id.contentViewAnimator);
        click(menu, R.id.new_game_button);
        // Back on the new-game page returns the menu to its first page.
        back(menu);
        assertEquals(0, pages.getDisplayedChild());
        click(menu, R.id.new_game_button);
        click(menu, R.id.playGameButton);
        tap("e2", "e4");
        waitForTurn();
        // Back on the classic game saves it and opens the menu, with Continue.
        activity.onBackPressed();
        idle(100);
        menu = dialog(MenuFragment.class);
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.continue_button).getVisibility());
        assertEquals(2, saved().getHistory().split(" ").length);
        click(menu, R.id.settings_button);
        // Settings hides the game fragment and changes the title. Back then shows the game again
        // under the "Chess" title.
        assertFalse("Chess".equals(activity.getTitle().toString()));
        assertTrue(game().isHidden());
        activity.onBackPressed();
        idle(100);
        assertFalse(game().isHidden());
        assertEquals("Chess", activity.getTitle().toString());
        activity.onBackPressed();
        idle(100);
        menu = dialog(MenuFragment.class);
        // Back on the menu shown over the game finishes the activity.
        back(menu);
        assertTrue(activity.isFinishing());
    }

    private void back(DialogFragment dialog) {
        // A dialog treats back as a completed press, so both the down and the up events are sent.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    private void click(View view) {
        view.performClick();
        idle(100);
    }

    private String badge() throws Exception {
        // The badge text lives in ImageButtonWithBadge's private String field badgeCount.
        Field f = ImageButtonWithBadge.class.getDeclaredField("badgeCount");
        f.setAccessible(true);
        return (String) f.get(game().getView().findViewById(R.id.imageButton));
    }

    /** Waits, bounded, for the engine's suggestion: its two squares marked as the hint. */
    private void waitForHint() throws Exception {
        int marks = 0;
        // Each round sleeps 10 ms of real time so the engine thread can progress, then idles the
        // main looper. The loop ends early once two squares are marked.
        for (int i = 0; i < 3000 && marks < 2; i++) {
            Thread.sleep(10);
            idle(50);
            marks = hintMarks();
        }
        assertEquals(2, marks);
    }

    private int hintMarks() throws Exception {
        MoveHighlightGrid grid = session().getBoard();
        int marks = 0;
        // Counts the squares among all 64 whose mark is 7.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (grid.getMark(x, y) == 7) marks++;
        return marks;
    }
}
