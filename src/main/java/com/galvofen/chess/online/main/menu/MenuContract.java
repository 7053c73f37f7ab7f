/*
 * Contract between the menu dialog and its presenter: the view reports clicks and picker changes
 * to the Presenter, and the Presenter answers through View setters and page switches. The load
 * methods fill the view when it is first shown.
 */
package com.galvofen.chess.online.main.menu;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MenuContract {
    interface View {
        void showMenu();

        void showLevelPicker();

        void dismissMenu();

        void continueSavedGame();

        void startSelectedGame();

        /**
         * The rating argument is the level the picker should select.
         */
        void setLevel(int rating);

        void setContinueVisible(boolean visible);

        void setMaxLevel(int maxLevel);

        void setStars(int stars);

        void setBoardStyle(int code);
    }

    interface Presenter {
        void onNewGameClicked();

        void onBackToMenuClicked();

        void onPlayGameClicked();

        void onLevelChanged(int level);

        void onContinueClicked();

        void saveLevel(int level);

        void onChallengesClicked();

        void onSettingsClicked();

        void loadContinueVisibility();

        void loadMaxLevel();

        void onBoardStyleChanged(int style);

        void loadBoardStyle();

        void loadLevel();

    }
}
