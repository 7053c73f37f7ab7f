/*
 * Runs engine searches off the calling thread and delivers each result on the thread whose Looper
 * the Handler was built with. search hands the position to the executor and waits out any
 * remaining moveTime. It then posts a "bestmove ..." line, which handleMessage forwards to the
 * latest LineListener. stop discards results that are still queued.
 */
package com.galvofen.chess.online.game.engine.bridge;

import android.os.Handler;
import android.os.Message;

import com.galvofen.chess.online.game.engine.ai.EngineBackend;

import java.util.concurrent.ExecutorService;

public class AsyncEngineController implements Handler.Callback, EngineController {

    private final EngineBackend engine;
    private final ExecutorService executor;
    private final Handler handler;

    private LineListener lineListener;

    /* pkg */ AsyncEngineController(
            EngineBackend engine,
            ExecutorService executor) {
        this.engine = engine;
        this.executor = executor;
        this.handler = new Handler(this);
    }

    @Override
    public void start() {
        engine.start();
    }

    @Override
    public void stop() {
        engine.stop();
        // Clears pending delayed bestmove messages, so no result reaches the listener after
        // stopping.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void newGame() {
        engine.release();
    }

    @Override
    public void search(
            final String position,
            final int level,
            final long moveTime,
            LineListener lineListener) {
        // Replaced on every search, so a result goes to whichever listener the latest call
        // supplied.
        this.lineListener = lineListener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                String bestMove = engine.sendCommand(position, level);
                long timeElapsed = System.currentTimeMillis() - startTime;
                // Pads fast searches so a reply never arrives before moveTime. With moveTime 1000
                // ms and a 300 ms search, the message is delayed 700 ms; a 1500 ms search is
                // posted at once.
                long pauseTime = Math.max(0, moveTime - timeElapsed);

                // game-over results are reported as a null move
                if (bestMove.equals("stalemate") ||
                        bestMove.equals("50moves") ||
                        bestMove.equals("repetition") ||
                        bestMove.equals("insufficientMaterial") ||
                        bestMove.equals("checkmated")) {
                    bestMove = "0000";
                }

                postBestMove("bestmove " + bestMove, pauseTime);
            }
        });
    }

    private void postBestMove(String bestMove, long pauseTime) {
        Message msg = handler.obtainMessage(1005, bestMove);
        handler.sendMessageDelayed(msg, pauseTime);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1005) {
            lineListener.onLine((String) msg.obj);
        }

        return true;
    }

}
