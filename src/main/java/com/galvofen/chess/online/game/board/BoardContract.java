/*
 * Declares the three roles of the board screen: a view that draws a GameSession and reports its
 * tile size, a presenter that turns touches and menu commands into moves, and a listener that
 * receives game events. BoardPresenter implements Presenter, and attachView gives the presenter to
 * the view through setPresenter. The presenter drives the view with setGame and showMoves and
 * reports progress to the listener.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.game.BoardTheme;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.Turn;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.Side;

public interface BoardContract {

  interface BoardView {

    void setPresenter(Presenter presenter);

    void setGame(GameSession game);

    void setBoardStyle(BoardTheme style);

    void setHighlightingPiecesEnabled(boolean enabled);

    /**
     * BoardPresenter passes its undo flag as force, so force is true when the moves are being
     * taken back.
     */
    void showMoves(boolean force, Move... moves);

    void finishAnimation();

    /**
     * Pixel size of one square; BoardPresenter divides touch coordinates by it to get a 0..7
     * index.
     */
    float getTileSize();
  }

  interface Presenter {

    void startNewGame();

    void watchGame();

    void requestHint();

    void undo();

    void attachView(BoardView view);

    void detachView();

    void finishAnimation();

    void applyViewSettings();

    void loadGame();

    void startGame(Turn turn);

    void repeatGame();

    void saveGame();

    void resumeClock();

    void onTouchDown(float x, float y);

    void onTouchUp(float x, float y);

    void onDragMove(float x, float y);

    void showStart();

    void onPromotionSelected(int index);

    /**
     * BoardPresenter replays the moves here, with undo choosing between rewinding and advancing,
     * and then saves the game or clears the save.
     */
    void onMovesApplied(boolean undo, Move... moves);
  }

  interface BoardListener {

    void onGoodMove();

    void onWrongMove();

    void onWin();

    void onLoss();

    void stopHintPulse();

    /**
     * BoardPresenter fires onPieceCaptured for a capture and onPiecePromoted for a promotion.
     */
    void onPiecePromoted();

    void onPieceCaptured();

    void onBoardReset();

    void onChallengeFinished(int stars, int moveCount, int solutionMoveCount);

    void onSearchFinished();

    void onSearchStarted();

    void startHintPulse();

    void onSolutionMoveCountChanged(int solutionMoveCount);

    void onEnPassant();

    /**
     * Fired by BoardPresenter when a game is bound and after each forward batch, with the player
     * now to move.
     */
    void onPositionChanged(Player player, boolean isGameOver);

    /**
     * The move stays pending until onPromotionSelected supplies an index.
     */
    void onPromotionPending(Side side);

    void showMenu();

    void onMoveCommitted();

    void onCheck();

    void onLevelFinished(int stars, int level, int undoCount);

    void onMoveCountChanged(int moveCount);
  }
}
