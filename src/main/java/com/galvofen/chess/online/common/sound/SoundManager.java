/*
 * Sound effects for game events: win, loss, selection, check, promotion and capture, plus setup,
 * loading, stop and release.
 */
package com.galvofen.chess.online.common.sound;

/**
 * Game sound effects, played by SoundPlayer.
 */
public interface SoundManager {

    void init();

    void playGameWin();

    void playGameLost();

    void playSelectPositive();

    void playSelectNegative();

    void playCheck();

    void playPromotion();

    void playCapture();

    void stop();

    void release();

    void loadSounds();
}
