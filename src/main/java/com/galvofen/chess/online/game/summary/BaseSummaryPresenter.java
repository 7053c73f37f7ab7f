/*
 * Base presenter holding the view and the star count, which it turns into a star display and a
 * lost, stalemate or win result.
 */
package com.galvofen.chess.online.game.summary;

public abstract class BaseSummaryPresenter<View extends SummaryContract.SummaryView> implements SummaryContract.SummaryPresenter {

    protected final View view;
    protected final int stars;

    public BaseSummaryPresenter(View view, int stars) {
        this.view = view;
        this.stars = stars;
    }

    @Override
    public void showStars() {
        // Passes the stored count through unchanged and leaves rendering to the view.
        view.showStars(stars);
    }

    @Override
    public void showResult() {
        // No stars means a loss, one star a stalemate, more a win.
        if (stars == 0) {
            view.showLost();
        } else if (stars == 1) {
            view.showStalemate();
        } else {
            view.showWin();
        }
    }

}
