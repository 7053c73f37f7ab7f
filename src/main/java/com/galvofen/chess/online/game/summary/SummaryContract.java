/*
 * Pairs the presenter actions a summary dialog calls with the view methods those presenters use to
 * fill the dialog in.
 */
package com.galvofen.chess.online.game.summary;

public interface SummaryContract {

    interface SummaryPresenter {

        void updateNextButton();

        void showTitle();

        void showStars();

        void showResult();

    }

    interface SummaryView {

        void setNextVisible(boolean nextVisible);

        void showStars(int stars);

        void showLost();

        void showWin();

        void showStalemate();

    }

}
