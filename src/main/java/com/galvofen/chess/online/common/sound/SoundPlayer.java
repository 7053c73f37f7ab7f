/*
 * Plays short game sound effects from one SoundPool. The seven samples are loaded on the supplied
 * executor, and the load task then sends message 1006 to a Handler on the constructing thread,
 * whose callback sets soundsLoaded. Until then, and whenever the session's sound setting is off,
 * every play request is silently dropped. loadSounds must therefore be called before any sound can
 * be heard, and release ends use of the pool.
 */
package com.galvofen.chess.online.common.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.state.SessionState;

import java.util.concurrent.ExecutorService;

public class SoundPlayer implements Handler.Callback, SoundManager {

    private final ExecutorService executor;
    private final Context context;
    private final SessionState prefs;
    private final Handler soundHandler;
    private final SoundPool soundPool;
    private int selectPositiveId;
    private int selectNegativeId;
    private int captureId;
    private int promotionId;
    private int checkId;
    private int gameWinId;
    private int gameLostId;
    /**
     * Gate for playSound; false until the load task's message has been handled.
     */
    private boolean soundsLoaded;
    /**
     * Stream of the most recent play call, which stop ends; earlier streams are not tracked.
     */
    private int streamId;

    private final Runnable loadSoundsTask = new Runnable() {
        @Override
        public void run() {
            selectPositiveId = soundPool.load(context, R.raw.select_positive, 1);
            selectNegativeId = soundPool.load(context, R.raw.select_negative, 1);
            captureId = soundPool.load(context, R.raw.capture, 1);
            promotionId = soundPool.load(context, R.raw.promotion, 1);
            checkId = soundPool.load(context, R.raw.check, 1);
            gameWinId = soundPool.load(context, R.raw.game_win, 1);
            gameLostId = soundPool.load(context, R.raw.game_lost, 1);

            // Sent only after all seven load calls have returned, so playback cannot begin while
            // some sample ids are still unset.
            soundHandler.sendEmptyMessage(1006);
        }
    };


    public SoundPlayer(Context context, SessionState state, ExecutorService executor) {
        // Handler(this) binds to the calling thread's Looper, so the load-complete message is
        // handled there rather than on the executor thread.
        this.soundHandler = new Handler(this);
        this.executor = executor;
        this.context = context;
        this.prefs = state;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_GAME).build();
            // Only one stream can sound at a time.
            this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attrs).build();
        } else {
            // Pre-Lollipop constructor with the same single-stream limit, on the music stream.
            this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

    }

    @Override
    public void init() {

    }

    @Override
    public void playGameWin() {
        playSound(gameWinId);
    }

    @Override
    public void playGameLost() {
        playSound(gameLostId);
    }


    @Override
    public void playSelectPositive() {
        playSound(selectPositiveId);
    }

    @Override
    public void playSelectNegative() {
        playSound(selectNegativeId);
    }

    @Override
    public void playCheck() {
        playSound(checkId);
    }

    @Override
    public void playPromotion() {
        playSound(promotionId);
    }

    @Override
    public void playCapture() {
        playSound(captureId);
    }

    @Override
    public void stop() {
        soundPool.stop(streamId);
    }

    @Override
    public void release() {
        soundsLoaded = false;
        // Removes a queued load-complete message so it cannot set soundsLoaded back to true after
        // release.
        soundHandler.removeCallbacksAndMessages(null);
        soundPool.release();
    }

    @Override
    public void loadSounds() {
        if (!soundsLoaded) {
            executor.execute(loadSoundsTask);
        }
    }

    private void playSound(int id) {
        if (soundsLoaded && prefs.isSoundsEnabled()) {
            // Full volume on both channels, priority 1, no loop (0) and normal rate 1.0.
            streamId = soundPool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1006) {
            soundsLoaded = true;
        }
        return true;
    }
}
