/*
 * Runs one chess game. It holds the players, the move history, the board and a FEN tracker, and
 * applies, reverts and undoes moves while keeping the board and tracker in step. Input from the
 * screen (select, drop, hover, piece moved, computer move) goes to the current GameState, which
 * starts as WaitingState and can be swapped with setRules. passTurn hands the move to the next
 * player in list order, recomputes legal moves, and redraws highlights only for an interactive
 * player. A clock counts moves, undos and hints and gives the stars, and an engine searches for
 * computer or hint moves.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.EventLogger;
import com.galvofen.chess.online.common.stopwatch.Stopwatch;
import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.game.board.GameStatus;
import com.galvofen.chess.online.game.board.MoveHighlightGrid;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.engine.ai.Engine;
import com.galvofen.chess.online.game.clock.Clock;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.move.GameEngine;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.action.DisabledAction;
import com.galvofen.chess.online.game.move.action.EnPassantAction;
import com.galvofen.chess.online.game.parser.GameLoader;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.state.GameState;
import com.galvofen.chess.online.game.state.WaitingState;

import java.util.ArrayList;
import java.util.List;

public final class GameSession {

    /**
     * Turn order follows this list, and nextPlayer wraps from the last player back to the first.
     */
    private final List<Player> players;
    private final List<Move> moves;
    private final ChessGame game;
    /**
     * Tracks the position as FEN and answers the legality questions: castling, promotion, en
     * passant, check and mate.
     */
    private final GameEngine fenRecorder;
    private final GameLoader loader;
    private final EventLogger logger;
    private final boolean flipped;
    private final Engine engine;
    private final Clock clock;
    private final AnalyticsLogger analytics;
    /**
     * Move highlight grid sized from the game's piece count. passTurn resets it and updateBoard
     * refills it.
     */
    private final MoveHighlightGrid board;
    /**
     * The current rule object. Every input method delegates to it, passing this session.
     */
    private GameState moveRules = new WaitingState();

    public GameSession(List<Player> players,
                       ChessGame game, String history,
                       GameLoader loader,
                       GameEngine fenRecorder,
                       boolean flipped,
                       EventLogger logger,
                       Engine engine,
                       Clock clock,
                       AnalyticsLogger analytics) {

        // Starts with an empty move list. The delegated constructor refreshes before the position
        // is loaded, so refreshBoard and updateBoard run again after loadHistory.
        this(players, game, new ArrayList<Move>(), loader, fenRecorder, flipped, logger, engine, clock, analytics);

        loadHistory(history);
        refreshBoard();

        updateBoard();
    }

    public GameSession(List<Player> players,
                       ChessGame game,
                       List<Move> moves,
                       GameLoader loader,
                       GameEngine fenRecorder,
                       boolean flipped,
                       EventLogger logger,
                       Engine engine,
                       Clock clock,
                       AnalyticsLogger analytics) {

        this.flipped = flipped;
        // Both lists are copied, so later changes to the caller's lists do not reach this session.
        // getPlayers and getMoves hand out these copies themselves.
        this.players = new ArrayList<>(players);
        this.game = game;
        this.moves = new ArrayList<>(moves);

        this.fenRecorder = fenRecorder;
        this.loader = loader;
        this.logger = logger;
        this.engine = engine;
        this.clock = clock;
        this.analytics = analytics;

        this.board = new MoveHighlightGrid(game.getPieceCount());

        refreshBoard();

        updateBoard();
    }

    private void loadHistory(String history) {

        // Replays the history string starting from the tracker's current FEN, passing this session
        // to the loader.
        loader.load(fenRecorder.getFen(), history, this);
    }

    public MoveStatus getSelectStatus(int row, int col) {

        return moveRules.getSelectStatus(this, row, col);
    }

    public MoveStatus getDropStatus(int row, int col) {

        return moveRules.getDropStatus(this, row, col);
    }

    public MoveStatus getHoverStatus(int row, int col) {

        return moveRules.getHoverStatus(this, row, col);
    }

    public Move[] getMoveList() {

        return moveRules.getUndoMoves(this);
    }

    public void setRefreshListener(RefreshListener listener) {

        moveRules.onNotify(this, listener);
    }

    public void onPieceMoved(Move move, boolean isPiecePressed) {

        moveRules.onPieceMoved(this, move, isPiecePressed);
    }

    public void startComputerMove(BestMoveHandler handler) {

        moveRules.startComputerMove(this, handler);
    }

    public ChessGame getGame() {
        return game;
    }

    /**
     * Returns the first player whose canMove is true, or null when none can. In that case passTurn
     * and getPromotion throw NullPointerException.
     */
    public Player getCurrentPlayer() {
        for ( Player player : players ) {
            if (player.canMove()) {
                return player;
            }
        }
        return null;
    }

    /**
     * Wraps around: with two players, the first gives the second and the second gives the first. A
     * player not in the list gives index -1, and so the first player.
     */
    Player nextPlayer(Player current) {

        int index = players.indexOf(current);
        int nextIndex;

        if (index == players.size() - 1) {
            nextIndex = 0;
        } else {
            nextIndex = index + 1;
        }
        return players.get(nextIndex);
    }

    /**
     * Returns the first player belonging to the side, or null. getMovesFor and getPlayerMoves
     * expect a match.
     */
    Player findPlayer(Side value) {
        for ( Player player : players ) {
            if (player.belongsTo(value)) {
                return player;
            }
        }
        return null;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public List<Move> getMoves() {
        return moves;
    }

    /**
     * Clears the origin, removes any captured entity, then moves the piece. The
     * FEN tracker is updated last, so the logged FEN includes the move.
     */
    public void applyMove(Move move) {

        int fromRow = move.getFrom().getRow();
        int fromCol = move.getFrom().getCol();

        Entity promoted = move.getPromotedEntity();

        // The origin is cleared before the capture is removed and the piece placed, so the moving
        // entity ends up only on the target square.
        game.clearSquare(fromRow, fromCol);

        if (move.getCapturedEntity() != null) {

            game.removeEntity(move.getCapturedEntity());
        }

        // On a promotion the promoted entity is placed instead of the moving one, so the pawn
        // leaves the board.
        game.moveEntity(promoted == null ? move.getEntity() : promoted, move.getTo().getRow(), move.getTo().getCol());

        fenRecorder.makeMove(move);

        logger.logEvent(getClass().getSimpleName(), "applyMove - FEN = " + fenRecorder.getFen());
    }

    /**
     * Mirror of applyMove: clears the target, returns move.getEntity() to the origin, then restores
     * any capture. The FEN tracker is undone last, so the logged FEN matches the board.
     */
    public void revertMove(Move move) {

        int toRow = move.getTo().getRow();
        int toCol = move.getTo().getCol();

        // Clearing the target first also removes any promoted entity that applyMove placed there.
        game.clearSquare(toRow, toCol);

        game.moveEntity(move.getEntity(), move.getFrom().getRow(), move.getFrom().getCol());

        Entity capturedEntity = move.getCapturedEntity();

        // En passant puts the captured pawn back on its own square, because it never stood on the
        // target. Other captures go back onto the target.
        if (move.isEnPassant()) {

            Square enPassantAwards = move.getEnPassantSquare();

            game.moveEntity(capturedEntity, enPassantAwards.getRow(), enPassantAwards.getCol());

        } else if (capturedEntity != null) {

            game.moveEntity(capturedEntity, move.getTo().getRow(), move.getTo().getCol());
        }

        fenRecorder.undoMove(move);

        logger.logEvent(getClass().getSimpleName(), "revertMove - FEN = " + fenRecorder.getFen());
    }

    /**
     * Appends to the history that undoMoves and canUndo read.
     */
    public void addMove(Move move) {

        moves.add(move);
    }

    /* Pops the last two moves, each together with its chained move if it has one */
    public Move[] undoMoves() {

        // Stops any engine search and records the undo on the clock before the history shrinks.
        engine.stop();

        clock.recordUndo();

        List<Move> undoneList = new ArrayList<>();

        // Pops the newest move first, so the returned array lists the most recent move first. With
        // history [a, b, c] and no castling it returns [c, b] and leaves [a]. A castling move
        // pulls one more entry, so the result holds four moves when both are castling.
        final Move machineMove = popMove();

        undoneList.add(machineMove);

        if (machineMove.isCastling()) {

            undoneList.add(popMove());
        }

        final Move playerMove = popMove();

        undoneList.add(playerMove);

        if (playerMove.isCastling()) {

            undoneList.add(popMove());
        }

        return undoneList.toArray(new Move[0]);
    }

    private Move popMove() {

        // Removes the newest entry. On an empty history, ArrayList throws
        // IndexOutOfBoundsException.
        return moves.remove(moves.size() - 1);
    }

    public boolean canUndo() {

        // True from two entries up, which is the size of one undo pair without castling.
        return moves.size() >= 2;
    }

    /**
     * Replaces the rule object, so the next select, drop, hover or move call goes to the new one.
     */
    public void setRules(GameState rules) {

        this.moveRules = rules;
    }

    public List<Move> getMovesFor(Entity entity) {

        return findPlayer(entity.getSide()).movesFor(entity);
    }

    public List<Move> getPlayerMoves(Side value) {

        return findPlayer(value).getMoves();
    }

    public void passTurn() {

        // Old highlights are cleared before the turn changes.
        board.reset();

        Player current = getCurrentPlayer();
        Player next = nextPlayer(current);

        // Only an interactive player's move is recorded on the clock, so the clock's move count
        // covers only interactive players.
        if (current.isInteractive()) {

            clock.recordMove();
        }

        // The player giving up the turn gets DisabledAction and the next one gets EnPassantAction,
        // before the tracker computes the next player's moves.
        current.setRule(new DisabledAction());
        next.setRule(new EnPassantAction());

        fenRecorder.updateMoves(game, next);

        // Highlights are refreshed only when the next player is interactive. For a computer player
        // the grid stays reset.
        if (next.isInteractive()) {

            updateBoard();
        }
    }

    /**
     * Resets both the current and the next player and redraws highlights, without touching the
     * clock, the FEN tracker or the rule objects.
     */
    public void skipTurn() {

        Player current = getCurrentPlayer();
        Player next = nextPlayer(current);

        current.reset();
        next.reset();

        updateBoard();
    }

    @Override
    public String toString() {

        return super.toString();
    }

    public void startSearch(BestMoveHandler handler) {

        // Both values come from getComputerLevel: level 3 gives 3 and 3*50+300 = 450. With no
        // non-interactive player they are -1 and 250.
        engine.search(this, getComputerLevel(), getComputerLevel() * 50 + 300, handler);
    }

    /**
     * Counts a hint on the clock, then searches with the timeout in the place where startSearch
     * puts the level, and a fixed 100 where startSearch computes 50*level+300.
     */
    public void startClock(int timeout, BestMoveHandler handler) {

        clock.recordHint();

        engine.search(this, timeout, 100, handler);
    }

    /**
     * Returns the level of the first non-interactive player, or -1 when all players are
     * interactive.
     */
    public int getComputerLevel() {
        for ( Player player : players ) {
            if (!player.isInteractive()) {
                return player.getLevel();
            }
        }
        return -1;
    }

    public void refreshBoard() {

        fenRecorder.updateMoves(game, getCurrentPlayer());
    }

    public void updateBoard() {

        board.markMoves(this, game);
    }

    public MoveHighlightGrid getBoard() {

        return board;
    }

    /**
     * Returns the first move of the entity that ends on target, or null for a null entity or no
     * match. The target itself must not be null.
     */
    public Move findMove(Entity entity, BoardSquare target) {

        if (entity == null) {
            return null;
        }

        for ( Move move : getMovesFor(entity) ) {
            if (target.equals(move.getTo())) { // Destination square
                return move;
            }
        }
        return null;
    }

    public boolean isCastleMove(Move move) {

        return fenRecorder.isCastleMove(move);
    }

    public Move getCastleMove(Move move) {

        return fenRecorder.getCastleMove(move, game);
    }

    public boolean isPromotion(Move move) {

        return fenRecorder.isPromotion(move);
    }

    public boolean isEnPassantSquare(Square square) {

        return fenRecorder.isEnPassantSquare(square);
    }

    public Square getLastMove() {

        return fenRecorder.getLastMoveSquare(game);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public String getFen() {
        return fenRecorder.getFen();
    }

    /* The status is returned is based on what is the evaluation of the current board */
    public GameStatus getGameStatus() {
        if (fenRecorder.isCheckmate()) {
            return GameStatus.CHECKMATE;
        }
        if (fenRecorder.isStalemate()) {
            return GameStatus.STALEMATE;
        }
        if (fenRecorder.isInCheck()) {
            return GameStatus.CHECK;
        }
        return GameStatus.PLAYABLE;
    }

    /**
     * On a non-interactive player's turn the error is logged, but the promotion is still
     * returned. Throws NullPointerException when no player can move.
     */
    public Move getPromotion(int pieceType) {
        Player current = getCurrentPlayer();
        if (!current.isInteractive()) {
            analytics.logCurrentPlayerNotHumanError(); // This is a computer player
        }
        // The current player's fallback move is the one promoted to the chosen piece type.
        final Move translatedMove = current.getFallback();

        return fenRecorder.promote(translatedMove, pieceType);
    }

    public Move getQueenPromotion(Move move) {
        // Same call as getPromotion, with the queen as the fixed piece type.
        return fenRecorder.promote(move, Entity.Type.QUEEN);
    }

    public boolean isGameOver() {
        // Each call on a stalemate marks the clock drawn again. getWinner calls this too, so
        // reading the winner has that side effect.
        final GameStatus status = getGameStatus();
        if (status == GameStatus.STALEMATE) {
            // For STALEMATE, the clock is marked drawn before the game over is reported.
            clock.markDrawn();

            return true;
        }

        return status == GameStatus.CHECKMATE;
    }

    public int getWinner() {
        // Gives 0 when the game is over and the player to move is interactive. Otherwise gives the
        // clock's stars.
        if (isGameOver() && getCurrentPlayer().isInteractive()) {
            return 0;
        }
        return clock.getStars();
    }

    public int getUndoCount() {
        return clock.getUndoCount();
    }

    public int getHintCount() {
        return clock.getHintCount();
    }

    public long getGameTime() {
        return clock.getElapsedMillis();
    }

    public void pauseClock() {
        clock.start();
    }

    public long getElapsedTime() {
        return clock.stop();
    }

    public void startEngine() {

        engine.setup();
    }

    public void stopEngine() {

        engine.teardown();
    }

    public int getMoveCount() {
        return clock.getMoveCount();
    }

    public void setMoveThreshold(int threshold) {
        clock.setThreshold(threshold);
    }

    public void setStopwatchListener(Stopwatch.StopwatchListener listener) {
        clock.setListener(listener);
    }
}
