/*
 * Defines the game screen's two sides as nested interfaces. The rule steps in this codebase drive
 * GameView directly: they request a hint, the start screen, the next challenge, a new game, a
 * repeat, the premium offer or the rate dialog. Presenter takes user choices and lifecycle calls.
 */
package com.galvofen.chess.online.game;

import android.support.v4.app.DialogFragment;

import com.galvofen.chess.online.common.dialog.action.DialogAction;

/**
 * Contract of the game screen: GameFragment is the view, GamePresenter its presenter.
 */
public interface GameHost {

    /**
     * Every rule step's perform receives an instance of this interface, even where the parameter
     * is named consentHandler.
     */
    interface GameView {

        void onDialogAction(DialogAction action);

        void showDialog(DialogFragment dialog);

        void startGame(Turn turn);

        void setFen(String fen);

        /**
         * Takes the badge text as a String, not a number.
         */
        void setHintBadgeCount(String badgeCount);

        void onPromotionSelected(int pieceType);

        void onCrossPromoInstall(String packageName);

        void onCancelled();

        void showConsentDialog(String source);

        void showPremiumOffer();

        void showRateDialog();

        void startNewGame();

        void repeatGame();

        void openNextChallenge();

        void requestHint();

        void showStart();

        void showReplayDialog();

        void onBackRequested();

        void onContinueGame();

        void showBanner();
    }

    /**
     * attach and detach bracket the presenter's link to its view.
     */
    interface Presenter {

        void handleMenu();

        void handleRepeatGame();

        void handleNextChallenge();

        void handleNextLevel();

        void handleHint();

        void onReplayRequested();

        void onRateAccepted();

        void onRateDeclined();

        void onLikeAccepted();

        void onLikeDeclined();

        void onGameStarted(int level);

        void onCrossPromoInstall(String packageName);

        void onDismissed();

        void onConsentAccepted();

        void onError(String error);

        void onCancelled();

        void updateHintBadge();

        void onRefresh();

        void attach();

        void detach();

        /**
         * Takes an explicit challenge id, unlike GameView.openNextChallenge, which takes none.
         */
        void openNextChallenge(long challengeId);

        void onBackToMenu();

        void onChallengeUpdated();
    }
}
