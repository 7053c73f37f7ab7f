/*
 * Extends the board game factory with challenge data: it records a score for a pack and challenge,
 * and derives a challenge's starting turn and solution move count. Each lookup goes through
 * repository.getPack(packId).getChallenge(challengeId), so both ids must name an existing pack and
 * challenge; this class does not check them. All other dependencies are handed unchanged to the
 * base class.
 */
package com.galvofen.chess.online.game.challenge.list;

import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.common.remoteconfig.RemoteConfig;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.Turn;
import com.galvofen.chess.online.game.board.BoardGameFactory;
import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;
import com.galvofen.chess.online.game.challenge.model.Challenge;
import com.galvofen.chess.online.game.factory.GameFactory;
import com.galvofen.chess.online.game.notation.MoveFormatter;
import com.galvofen.chess.online.game.save.GameSaveRepository;
import com.galvofen.chess.online.game.stats.LevelStatsRepository;

public class ChallengeController extends BoardGameFactory {

  private final ChallengePackRepository repository;

  public ChallengeController(GameFactory gameFactory,
      GameSaveRepository saveRepository,
      SessionState sessionState,
      MoveFormatter formatter,
      ChallengePackRepository repository,
      LevelStatsRepository statsRepository,
      ChallengeStatePresenter statePresenter,
      RemoteConfig remoteConfig) {
    super(gameFactory, saveRepository, sessionState, formatter, statsRepository, statePresenter,
        remoteConfig);
    this.repository = repository;
  }

  /**
   * score is forwarded unchanged, with no range check here.
   */
  public void recordResult(long packId, long challengeId, int score) {
    this.repository.recordProgress(packId, challengeId, score);
  }

  /**
   * The starting turn is built from the challenge's side and level, not from its position
   * string.
   */
  public Turn getStartPosition(long packId, long challengeId) {
    // Two-step lookup: the pack by its id first, then the challenge inside that pack.
    Challenge challenge = repository.getPack(packId).getChallenge(challengeId);
    return new Turn(challenge.getSide(), challenge.getLevel());
  }

  /**
   * Read afresh from the pack repository on every call; nothing is cached in this controller.
   */
  public int getSolutionMoveCount(long packId, long challengeId) {
    return repository.getPack(packId).getChallenge(challengeId).getSolutionMoveCount();
  }
}
