/*
 * Runs searches through the controller from DefaultControllerFactory and checks the single reply
 * line each one produces, which must arrive on the main thread. A reply posted to the main looper
 * is delivered only while search drains that looper itself, so the polling loop is what lets the
 * listener run at all. start comes before the searches and stop after them.
 */
package com.galvofen.chess.online.game.engine.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncEngineControllerTest {

    /** Searches as JavaEngine does and waits for the line on the main thread. */
    static String search(EngineController controller, String fen, int level) throws InterruptedException {
        final List<String> lines = new ArrayList<>();
        final Thread main = Thread.currentThread();
        controller.search(fen, level, 0, new LineListener() {
            @Override
            public void onLine(String message) {
                // An assertion failing here is thrown out of idleMainLooper and so fails the test.
                assertEquals(main, Thread.currentThread());
                lines.add(message);
            }
        });
        // At most 200 rounds of 25 ms, about 5 s; a reply that never comes leaves the list empty
        // and fails the size check below.
        for (int i = 0; i < 200 && lines.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    @Test
    public void answersOnMainThreadAndSaysNoMoveWhenGameIsOver() throws InterruptedException {
        EngineController controller = new DefaultControllerFactory().create();
        controller.start();
        String line = search(controller, "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", 3);
        // The pattern accepts only a four-character move, so a reply with a promotion suffix would
        // not match.
        assertTrue(line, line.matches("bestmove [a-h][1-8][a-h][1-8]"));
        // JavaEngine turns "0000" into onBestMove(null)
        assertEquals("bestmove 0000", search(controller, "R5k1/5ppp/8/8/8/8/5PPP/6K1 b - - 1 1", 3));
        assertEquals("bestmove 0000", search(controller, "7k/5Q2/6K1/8/8/8/8/8 b - - 0 1", 3));
        controller.stop();
    }
}
