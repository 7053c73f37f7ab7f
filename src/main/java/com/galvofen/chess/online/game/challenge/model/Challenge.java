/*
 * Holds one puzzle: its id and pack id, a position string, the side and level to play, the length
 * of the solution, the best score and an unlocked flag. ChallengePack.updateFrom can replace the
 * content fields. Progress only grows: the score never drops and unlocking cannot be undone. The
 * setters are package-private, so only the model package can change a challenge.
 */
package com.galvofen.chess.online.game.challenge.model;

import com.galvofen.chess.online.common.recycler.StableItem;
import com.galvofen.chess.online.game.player.Side;

public class Challenge implements StableItem {

  /**
   * Returned as the stable id; ChallengePack finds challenges and the next one by this value.
   */
  private final long challengeId;
  private final long packId;

  private String position;
  private Side   side;
  private int    level;
  private int    solutionMoveCount;

  private int     bestScore;
  private boolean unlocked;

  public Challenge(long challengeId, long packId, String position, int bestScore, boolean unlocked, Side side, int level,
                   int solutionMoveCount)
  {
    this.challengeId = challengeId;
    this.packId      = packId;
    this.position    = position;
    this.bestScore   = bestScore;
    this.unlocked    = unlocked;
    this.side        = side;
    this.level       = level;
    this.solutionMoveCount = solutionMoveCount;
  }

  @Override
  public long getStableId() {
    return challengeId;
  }

  public String getPosition() {
    return position;
  }

  public boolean isUnlocked() {
    return unlocked;
  }

  public int getBestScore() {
    return bestScore;
  }

  public long getPackId() {
    return packId;
  }

  public Side getSide() {
    return side;
  }

  public int getLevel() {
    return level;
  }

  public int getSolutionMoveCount() {
    return solutionMoveCount;
  }

  /**
   * Keeps the maximum: a best of 2 stays 2 after a score of 1 and becomes 3 after a score of 3.
   */
  void updateBestScore(int score) {
    if (bestScore < score) {
      bestScore = score;
    }
  }

  /**
   * No method locks a challenge again.
   */
  void markUnlocked() {
    unlocked = true;
  }

  void setPosition(String position) {
    this.position = position;
  }

  void setSide(Side side) {
    this.side = side;
  }

  void setLevel(int level) {
    this.level = level;
  }

  void setSolutionMoveCount(int solutionMoveCount) {
    this.solutionMoveCount = solutionMoveCount;
  }

  /**
   * Equality ignores side, level and solutionMoveCount, so challenges that differ only in those
   * compare equal. position must be non-null here and in hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Challenge challenge = (Challenge) o;

    if (challengeId != challenge.challengeId) return false;
    if (packId != challenge.packId) return false;
    if (bestScore != challenge.bestScore) return false;
    if (unlocked != challenge.unlocked) return false;
    return position.equals(challenge.position);
  }

  @Override
  public int hashCode() {
    int result = position.hashCode();
    // Folds the 64-bit id into 32 bits by xoring its two halves, the same form Long.hashCode uses.
    result = 31 * result + (int) (challengeId ^ (challengeId >>> 32));
    result = 31 * result + (int) (packId ^ (packId >>> 32));
    result = 31 * result + bestScore;
    result = 31 * result + (unlocked ? 1 : 0);
    return result;
  }
}
