/*
 * Connects the board presenter to storage and settings. It builds GameSession objects either from
 * a Turn and a FEN or from the saved game, and it writes the running game back as a SavedGame. It
 * also reads the board style, hint and pulse settings. Analytics state is refreshed before each
 * game is created, and the save that saveGame writes is the one that createCurrentGame reads and
 * releaseGame clears.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.common.remoteconfig.RemoteConfig;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.BoardTheme;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.Turn;
import com.galvofen.chess.online.game.factory.GameFactory;
import com.galvofen.chess.online.game.notation.MoveFormatter;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.save.GameSaveRepository;
import com.galvofen.chess.online.game.save.SavedGame;
import com.galvofen.chess.online.game.stats.LevelStats;
import com.galvofen.chess.online.game.stats.LevelStatsRepository;

public class BoardGameFactory {

  private final GameFactory                gameBuilder;
  private final GameSaveRepository         savedGameStore;
  private final SessionState               settings;
  /**
   * Turns the move list into the history text stored in a SavedGame.
   */
  private final MoveFormatter              gameRules;
  private final ChallengeStatePresenter    analytics;
  /**
   * Remote settings that switch the hint pulse on and give its delay.
   */
  private final RemoteConfig               timeControl;
  /**
   * Per-level stats store; updateBestTime writes to it only when the star count improves.
   */
  private final LevelStatsRepository       bestTimes;

  public BoardGameFactory(GameFactory gameBuilder, GameSaveRepository savedGameStore, SessionState settings,
                          MoveFormatter formatter, LevelStatsRepository
                              bestTimes, ChallengeStatePresenter
                              analytics, RemoteConfig timeControl)
  {
    this.savedGameStore   = savedGameStore;
    this.gameRules        = formatter;
    this.gameBuilder      = gameBuilder;
    this.settings         = settings;
    this.bestTimes        = bestTimes;
    this.analytics        = analytics;
    this.timeControl      = timeControl;
  }

  /**
   * The turn's side is the human side, and the difficulty is the turn index capped at the settings
   * maximum. For example, index 7 with a maximum of 5 gives 5. The first boolean is true exactly
   * when the human plays Black.
   */
  GameSession createGame(Turn turn, String fen) {
    analytics.refreshState();
    Side side       = turn.getPlayer();
    int difficulty  = Math.min(settings.getMaxLevelDifficulty(),
                                    turn.getIndex());
    return gameBuilder.createGame(side == Side.BLACK, side,
                                      difficulty, fen);
  }

  public GameSession createCurrentGame() {
    return restoreGame(savedGameStore.load());
  }

  private GameSession restoreGame(SavedGame savedGame) {
    analytics.refreshState();
    Side side = savedGame.getPlayerSide();
    return gameBuilder.createGame(
        side == Side.BLACK, side,
        savedGame.getComputerLevel(),
        savedGame.getStartFen(),
        savedGame.getHistory(),
        savedGame.getCurrentFen(),
        savedGame.getGameTime(),
        savedGame.getUndoCount(),
        savedGame.getHintCount());
  }

  /**
   * When no computer player is found, the defaults are level 1 and White. The stored side is the
   * opposite of the computer's side, which is the human side, and restoreGame reads it back
   * through getPlayerSide. If several players are non-interactive, the last one in the list sets
   * the values.
   */
  void saveGame(GameSession currentGame) {
    int difficulty = 1;
    Side turn = Side.WHITE;

    for (Player player : currentGame.getPlayers()) {
      if (!player.isInteractive()) {
        difficulty = player.getLevel();
        turn = player.getSide().opposite();
      }
    }
    // Stores the starting FEN from getGame, the formatted move list and the current FEN, so
    // restoreGame gets back the start position, the history and the position reached.
    SavedGame savedGame = new SavedGame(
        currentGame.getGame().getFen(),
        gameRules.format(currentGame.getMoves()),
        currentGame.getFen(), difficulty, turn,
        currentGame.getGameTime(),
        currentGame.getUndoCount(),
        currentGame.getHintCount());
    savedGameStore.save(savedGame);
  }

  /**
   * BoardPresenter passes "win" or "lost", which is stored via setWinStatus.
   */
  void setPlayerName(String name) {
    settings.setWinStatus(name);
  }

  public void releaseGame() {
    savedGameStore.clear();
  }

  BoardTheme getBoardStyle() {
    return settings.getBoardTheme();
  }

  boolean isHighlightingEnabled() {
    return settings.isHighlightPieces();
  }

  /**
   * The cast narrows the stored hint level to an int; BoardPresenter passes the result to
   * startClock when searching for a hint.
   */
  int getDifficulty() {
    return (int) settings.getHintLevel();
  }

  /**
   * Hands the callback to the challenge-state presenter; requestHint continues only through that
   * callback's onSuccess or onDismiss.
   */
  void addGameListener(ChallengeCallback callback) {
    analytics.performAction(callback);
  }

  /**
   * Only a strictly higher star count replaces the stored stats. For a tie or a lower count, the
   * old entry stays, along with all its other fields.
   */
  void updateBestTime(int index, LevelStats stats) {
    LevelStats best = bestTimes.loadLevel(index);
    if (stats.getStars() > best.getStars()) {
      bestTimes.saveLevel(index, stats);
    }
  }

  boolean isHintPulseEnabled() {
    return timeControl.isShakeHintAnimationEnabled();
  }

  /**
   * Delay in seconds; onTick converts it to milliseconds before comparing.
   */
  long getHintPulseDelay() {
    return timeControl.getShakeHintAnimationDelayInSec();
  }

  /**
   * Once this is set, bindGame stops attaching the stopwatch listener, so later games get no hint
   * pulse.
   */
  void markHintUsed() {
    settings.setHintUsed(true);
  }

  boolean isHintUsed() {
    return settings.isHintUsed();
  }
}
