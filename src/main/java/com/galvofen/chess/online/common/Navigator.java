package com.galvofen.chess.online.common;

import com.galvofen.chess.online.game.GameHost;

/**
 * Screen navigation, store links and game-outcome handling behind one interface.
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

    String getCurrentTag();

    /**
     * In NavigationPresenter this returns false when one screen or none remains.
     */
    boolean popBackStack();

    void handleMenu(GameHost.GameView outcome);

    void handleRepeatGame(GameHost.GameView outcome);

    void handleNextChallenge(GameHost.GameView outcome);

    void handleNextLevel(GameHost.GameView outcome);

    void handleHint(GameHost.GameView outcome);

    void cancelOutcome(GameHost.GameView outcome);

    void setBackStackListener(BackStackListener listener);
}
