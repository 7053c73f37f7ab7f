/*
 * Drives one board game. Touches become square indices, and the GameSession judges each pick,
 * hover and drop. Accepted moves are played in batches: each batch is added to the game, logged,
 * locked and handed to the view. onMovesApplied then advances or rewinds the game, fires listener
 * events, starts the computer's search when it is to move, and saves or clears the stored game.
 * game stays null until startGame, repeatGame or loadGame binds one, and startNewGame and
 * repeatGame read the bound game's players. Subclasses supply the summary and the follow-ups after
 * a win or loss.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.common.stopwatch.Stopwatch;
import com.galvofen.chess.online.common.timer.Scheduler;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.Turn;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.state.ClosedState;
import com.galvofen.chess.online.game.state.GameState;
import com.galvofen.chess.online.game.state.LockedState;
import com.galvofen.chess.online.game.state.PlayerTurnState;
import com.galvofen.chess.online.game.state.ReviewState;
import com.galvofen.chess.online.game.state.WatchState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BoardPresenter implements Stopwatch.StopwatchListener,
    BoardContract.Presenter
{

  protected final BoardGameFactory gameFactory;
  final         Scheduler        scheduler;

  /**
   * Start position given to createGame for every new or repeated game.
   */
  final protected String                 fen;
  protected       BoardContract.BoardView view;

  final BoardContract.BoardListener listener;
  final AnalyticsLogger       feedback;
  /**
   * Null until bindGame runs. The touch handlers, undo, requestHint, saveGame and resumeClock
   * return early when it is null.
   */
  GameSession            game;

  BoardPresenter(
      BoardContract.BoardListener listener,
      BoardGameFactory factory,
      Scheduler scheduler, String fen,
      AnalyticsLogger feedback)
  {
    this.gameFactory = factory;
    this.scheduler   = scheduler;
    this.listener    = listener;
    this.fen = fen;
    this.feedback    = feedback;
  }

  @Override
  public void attachView(BoardContract.BoardView view) {
    this.view = view;
    this.view.setPresenter(this);
  }

  /**
   * Stops animation and stopwatch callbacks and cancels the scheduler before view is set to null.
   * view stays null until the next attachView.
   */
  @Override
  public void detachView() {
    if (game != null) {
      game.stopEngine();
      game.setStopwatchListener(null);
    }
    scheduler.cancel();
    this.view = null;
  }

  @Override
  public void finishAnimation() {
    view.finishAnimation();
  }

  @Override
  public void onTouchDown(float x, float y) {
    if (game == null) {
      return;
    }
    // The x index goes first and the y index second into the game's status calls, the same order
    // every touch handler uses.
    int fromRow = squareFromX(x);
    int fromCol = squareFromY(y);

    MoveStatus status = game.getSelectStatus(fromRow, fromCol);

    // Only IDLE on a finished game opens the summary; any other status just falls through to the
    // redraw.
    switch (status) {
    case GOOD:
      listener.onGoodMove();
      break;
    case WRONG:
      listener.onWrongMove();
      break;
    case IDLE:
      if (game.isGameOver()) {
        showSummary();
      }
      break;
    }
    // Redraws whatever the status, so a change of selection shows at once.
    view.setGame(game);
  }

  /**
   * Maps a pixel to a 0..7 index: negatives clamp to 0 and anything past the board to 7. E.g. tile
   * 100 and x 350 give 3, which becomes 4 when flipped.
   */
  private int squareFromX(float x) {
    int column = (int) (Math.max(0, x) / view.getTileSize());
    return BoardOrientation.flip(
        Math.min(7, column), game.isFlipped());
  }

  /**
   * Same clamp and flip as squareFromX, applied to the vertical coordinate.
   */
  private int squareFromY(float y) {
    int row = (int) (Math.max(0, y) / view.getTileSize());
    return BoardOrientation.flip(
        Math.min(7, row), game.isFlipped());
  }

  @Override
  public void onDragMove(float x, float y) {
    if (game == null) {
      return;
    }

    int row = squareFromX(x);
    int col = squareFromY(y);
    MoveStatus status = game.getHoverStatus(row, col);

    // Only a GOOD hover refreshes board state before the redraw.
    if (status == MoveStatus.GOOD) {
      game.updateBoard();
    }
    view.setGame(game);
  }

  @Override
  public void onTouchUp(float x, float y) {
    if (game == null) {
      return;
    }
    int row = squareFromX(x);
    int col = squareFromY(y);

    MoveStatus status = game.getDropStatus(row, col);
    if (status == MoveStatus.GOOD) {
      // The move to play is the one the game built for the current player during the touch.
      Move move = game.getCurrentPlayer().getPendingMove();

      // Only a complete move with more than one path step goes further. When isPromotion is
      // true the move is not applied; only its side is reported.
      if (move.isValid() && move.getJumps().size() > 1) {

        if (game.isPromotion(move)) {
          listener.onPromotionPending(move.getEntity().getSide());
          return;
        }

        // Collected in a list so that castling can add its second move and both reach the view in
        // one batch.
        List<Move> moves = new ArrayList<>();
        moves.add(move);

        // For a castle move, the result of getCastleMove goes in the same batch.
        if (game.isCastleMove(move)) {
          moves.add(game.getCastleMove(move));
        }
        performMoves(moves.toArray(new Move[0]));
      }
    } else {
      view.setGame(game);
    }
  }

  private void performMoves(Move... moves) {
    applyMoves(false, moves);
  }

  /**
   * Shared by forward play and undo. Undo skips addMove because the moves are already in the
   * game's list. Each move is logged with the game's current FEN, the first move becomes the
   * pending one, and the selection is cleared. LockedState then holds until onMovesApplied sets
   * the next state.
   */
  private void applyMoves(boolean undo, Move... moves) {
    // An empty batch returns here, before moves[0] is read.
    if (moves.length == 0) {
      return;
    }
    if (!undo) {
      for (Move move : moves) {
        game.addMove(move);
      }
    }
    for (Move move : moves) {
      feedback.logUserMove(game.getFen(), move.toNotation(), undo);
    }
    game.getCurrentPlayer().setPendingMove(moves[0]);
    game.getCurrentPlayer().clearSelection();
    game.updateBoard();
    game.setRules(new LockedState());

    view.showMoves(undo, moves);
  }

  /**
   * The order is listener event, then closing the game and storing the result, then the subclass
   * hook.
   */
  private void handleWin() {
    listener.onWin();
    finishGame("win");
    onWinFinished();
  }

  private void handleLoss() {
    listener.onLoss();
    finishGame("lost");
    onLossFinished();
  }

  /**
   * ClosedState ends input, and the result text reaches the settings through setPlayerName.
   */
  private void finishGame(String result) {
    game.setRules(new ClosedState());
    gameFactory.setPlayerName(result);
  }

  /**
   * The index picks one of getPromotion's choices, which is played as a single forward batch.
   */
  @Override
  public void onPromotionSelected(int index) {
    performMoves(game.getPromotion(index));
  }

  @Override
  public void undo() {
    // getMoveList is passed with undo true, so the moves are not added again and the view gets
    // force true.
    if (game != null) {
      applyMoves(true, game.getMoveList());
    }
  }

  /**
   * Does nothing without a game or once it is over. The hint search runs later, from the refresh
   * callback.
   */
  @Override
  public void requestHint() {
    if (game == null || game.isGameOver()) {
      return;
    }
    // Only the refresh listener is set here; nothing else happens until the game calls refresh.
    game.setRefreshListener(new RefreshListener() {
      @Override
      public void refresh() {
        gameFactory.addGameListener(
          new ChallengeCallback() {
          @Override
          public void onSuccess() {
            // On success the player gets the turn back without a search.
            game.setRules(new PlayerTurnState());
          }

          @Override
          public void onDismiss() {
            // On dismiss, the pulse stops and the hint is marked used, so bindGame stops arming
            // the pulse for later games. The search then starts.
            listener.stopHintPulse();
            gameFactory.markHintUsed();
            searchHint();
            listener.onBoardReset();
        }
      });
      }
    });
  }

  /**
   * Searches at the settings hint level. The result is stored as the current player's hint move,
   * not played. A null result still hands the turn back but leaves the board unchanged.
   */
  private void searchHint() {
    game.startClock(gameFactory.getDifficulty(), new BestMoveHandler() {
        @Override
        public void onSearchStart() {
          listener.onSearchStarted();
        }

        @Override
        public void onBestMove(Move move) {
          listener.onSearchFinished();
          game.setRules(new PlayerTurnState());
          if (move != null) {
            game.getCurrentPlayer().setHintMove(move);
            game.updateBoard();
            view.setGame(game);
          }
        }
    });
  }

  /**
   * Needs an attached view. bindGame calls it so each new game gets the current style and
   * highlighting.
   */
  @Override
  public void applyViewSettings() {
    view.setBoardStyle(gameFactory.getBoardStyle());
    view.setHighlightingPiecesEnabled(
        gameFactory.isHighlightingEnabled());
    view.setGame(game);
  }

  @Override
  public void startNewGame() {
    // Starts the Turn that follows the one rebuilt from the running game; repeatGame reuses that
    // Turn unchanged.
    startGame(currentTurn().next());
  }

  /**
   * Rebuilds the Turn from the players: the interactive side plus the computer's level, defaulting
   * to White and level 1. For example, a human Black against a level 4 computer gives Turn(BLACK,
   * 4).
   */
  private Turn currentTurn() {
    Side human        = Side.WHITE;
    int level      = 1;

    for (Player player : game.getPlayers()) {
      if (player.isInteractive()) {
        human = player.getSide();
      } else {
        level = player.getLevel();
      }
    }
    return new Turn(human, level);
  }

  @Override
  public void repeatGame() {
    startChallenge(currentTurn());
  }

  @Override
  public void startGame(Turn turn) {
    startChallenge(turn);
  }

  /**
   * The old save is cleared before the new game is made, so loadGame cannot bring back the
   * previous game once a new one starts.
   */
  void startChallenge(Turn turn) {
    gameFactory.releaseGame();
    bindGame(gameFactory.createGame(turn, fen));
  }

  @Override
  public void loadGame() {
    bindGame(gameFactory.createCurrentGame());
  }

  /**
   * The stopwatch listener is attached only when the hint pulse is on and no hint was used; the
   * clock is started either way. If the computer is to move, its search starts at once.
   */
  private void bindGame(GameSession game) {
    this.game = game;
    if (gameFactory.isHintPulseEnabled() && !gameFactory.isHintUsed()) {
      listener.stopHintPulse();
      this.game.setStopwatchListener(this);
    }
    this.game.pauseClock();

    applyViewSettings();

    Player player = game.getCurrentPlayer();
    // The listener learns who is to move before any computer search begins.
    listener.onPositionChanged(player, game.isGameOver());

    if (!player.isInteractive()) {
      scheduleOpponentMove();
    }
  }

  /**
   * Finishes a batch: the game is advanced or rewound, then skipTurn runs, then the move is
   * committed. The save is cleared once the game is over and written otherwise, so a finished game
   * is never loaded again.
   */
  @Override
  public void onMovesApplied(boolean undo, Move... moves) {
    if (undo) {
      undoMoves(moves);
    } else {
      applyForward(moves);
    }
    game.skipTurn();
    listener.onMoveCommitted();
    if (game.isGameOver()) {
      gameFactory.releaseGame();
    } else {
      gameFactory.saveGame(game);
    }
  }

  /**
   * Effects and piece moves run for each move, but the turn passes once for the whole batch, so a
   * castle's two moves count as one turn.
   */
  private void applyForward(Move... moves) {
    for (Move move : moves) {
      playMoveEffects(move);
      game.onPieceMoved(move, false);
    }
    game.passTurn();
    // The next state follows who is to move: PlayerTurnState for the human and ReviewState for the
    // computer.
    game.setRules(createNextState());

    game.getGameStatus().apply(listener);

    Player player = game.getCurrentPlayer();
    listener.onPositionChanged(player, game.isGameOver());

    // The player to move when the game ends is counted as the loser: a human there means a loss,
    // and a computer means a win.
    if (game.isGameOver()) {
      game.getElapsedTime();
      if (player.isInteractive()) {
        handleLoss();
      } else {
        handleWin();
      }
    }
    if (!player.isInteractive()) {
      // The computer's search starts here when it is to move, so play continues without input.
      scheduleOpponentMove();
    }
  }

  /**
   * A single move can both capture and promote, which fires both events, capture first.
   */
  private void playMoveEffects(Move move) {
    if (move.getCapturedEntity() != null) {
      listener.onPieceCaptured();
    }
    if (move.getPromotedEntity() != null) {
      listener.onPiecePromoted();
    }
  }

  abstract void showSummary();

  /**
   * A null best move counts as a human win. When isPromotion is true, the queen promotion is
   * played instead. En passant is reported after the batch.
   */
  private void scheduleOpponentMove() {
    game.startComputerMove(new BestMoveHandler() {
        @Override
        public void onSearchStart() {
          listener.onSearchStarted();
        }

        @Override
        public void onBestMove(Move move) {
          listener.onSearchFinished();

          if (move == null) {
            handleWin();
          } else if (move.isValid()) {
            List<Move> moves = new ArrayList<>();
            moves.add(game.isPromotion(move) ?
                          game.getQueenPromotion(move) : move);

            if (game.isCastleMove(move)) {
              moves.add(game.getCastleMove(move));
            }
            performMoves(moves.toArray(new Move[0]));

            if (move.isEnPassant()) {
              listener.onEnPassant();
            }
        }
      }
    });
  }

  /**
   * Reverses each move on the game, then gives the turn to the player and redraws. No win or loss
   * check is made.
   */
  private void undoMoves(Move... moves) {
    for (Move move : moves) {
      game.onPieceMoved(move, true);
    }
    game.setRules(new PlayerTurnState());
    game.refreshBoard();
  }

  protected abstract void onWinFinished();

  protected abstract void onLossFinished();

  private GameState createNextState() {
    if (game.getCurrentPlayer().isInteractive()) {
      return new PlayerTurnState();
    }
    return new ReviewState();
  }

  /**
   * Only an unfinished game is written, matching onMovesApplied, which clears the save once the
   * game ends.
   */
  @Override
  public void saveGame() {
    if (game != null) {
      game.getElapsedTime();
      if (!game.isGameOver()) {
        gameFactory.saveGame(game);
      }
    }
  }

  @Override
  public void resumeClock() {
    if (game != null) {
      game.pauseClock();
    }
  }

  @Override
  public void watchGame() {
    // Assumes a bound game; WatchState replaces whatever state the game had.
    game.setRules(new WatchState());
  }

  /**
   * Fires the pulse once. When the elapsed time reaches the delay (5 s becomes 5000 ms), the
   * listener is removed, so later ticks do nothing.
   */
  @Override
  public void onTick(Stopwatch stopwatch) {
    long seconds = gameFactory.getHintPulseDelay();
    if (stopwatch.getElapsedMillis() >= TimeUnit.SECONDS.toMillis
                                              (seconds)) {

      listener.startHintPulse();
      game.setStopwatchListener(null);
    }
  }
}
