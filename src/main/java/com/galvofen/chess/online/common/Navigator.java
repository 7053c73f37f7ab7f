/*
 * Gives screens and game code one entry point to switch screens, step back through the history,
 * open store pages and run game actions, without knowing how screens are shown. Game actions take
 * two steps: a handle method starts one and runPendingAction ends it.
 */
package com.galvofen.chess.online.common;

import com.galvofen.chess.online.game.GameHost;

/**
 * Screen navigation, store links and the handling of game actions behind one interface.
 */
public interface Navigator {

    void showClassicGame();

    void showChallengeGame(String fen, long packId, long challengeId);

    void showSettings();

    void showChallengePackList();

    void showChallengePack(long packId, String title);

    void resetBackStack();

    void openStoreListing(String packageName);

    void openOwnStoreListing();

    void openCrossPromoFirst();

    void openCrossPromoSecond();

    /**
     * In NavigationPresenter, this is the tag of the screen opened or returned to last, or an
     * empty string.
     */
    String getCurrentTag();

    /**
     * Returns false when there is no earlier screen to return to.
     */
    boolean popBackStack();

    void handleMenu(GameHost.GameView view);

    void handleRepeatGame(GameHost.GameView view);

    void handleNextChallenge(GameHost.GameView view);

    void handleNextLevel(GameHost.GameView view);

    void handleHint(GameHost.GameView view);

    void runPendingAction(GameHost.GameView view);

    void setBackStackListener(BackStackListener listener);
}
