/*
 * Groups a pack's challenges in list order and tracks whether the pack is finished.
 * completeChallenge records a score and unlocks the next entry, or sets finished after the last
 * one. updateFrom refreshes puzzle content from a newer copy by index. The list is copied on
 * construction, but getChallenges returns the live list itself.
 */
package com.galvofen.chess.online.game.challenge.model;

import com.galvofen.chess.online.common.recycler.StableItem;

import java.util.ArrayList;
import java.util.List;

public class ChallengePack implements StableItem {

  private final long            packId;
  private final List<Challenge> challenges;

  private boolean finished;

  public ChallengePack(long packId, List<Challenge> challenges, boolean finished) {
    this.packId     = packId;
    this.challenges = new ArrayList<>(challenges);
    this.finished   = finished;
  }

  @Override
  public long getStableId() {
    return packId;
  }

  public List<Challenge> getChallenges() {
    return challenges;
  }

  /**
   * Linear search by stable id; an unknown id throws.
   */
  public Challenge getChallenge(long id) {
    for (Challenge challenge : challenges) {
      if (challenge.getStableId() == id) {
        return challenge;
      }
    }
    throw new IllegalArgumentException("Challenge with id = " + id + " does " +
                                       "not exist in this pack");
  }

  public boolean isFinished() {
    return finished;
  }

  /**
   * Completing a challenge also unlocks the next one in list order. Completing the last
   * one sets finished. An unknown id changes nothing.
   */
  public void completeChallenge(long id, int score) {
    // The loop does not stop at a match, so every entry with a matching id is updated. For ids 10,
    // 11 and 12, completing 11 unlocks 12, and completing 12 sets finished.
    for (int i = 0; i < challenges.size(); i++) {
      if (challenges.get(i).getStableId() == id) {
        challenges.get(i).markUnlocked();
        challenges.get(i).updateBestScore(score);

        int nextIndex = i + 1;
        if (nextIndex < challenges.size()) {
          Challenge next = challenges.get(nextIndex);
          next.markUnlocked();
        } else {
          finished = true;
        }
      }
    }
  }

  public void unlockFirstChallenge() {
    // On an empty pack, get(0) throws IndexOutOfBoundsException.
    challenges.get(0).markUnlocked();
  }

  /**
   * True when any challenge has a greater id, in any order. With ids 10 to 12, 11 gives true and
   * 12 gives false.
   */
  public boolean hasChallengeAfter(long challengeId) {
    for (Challenge challenge : challenges) {
      if (challenge.getStableId() > challengeId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Looks only for challengeId plus one, so a gap in the ids throws even when hasChallengeAfter is
   * true.
   */
  public Challenge getNextChallenge(long challengeId) {
    long nextId = challengeId + 1;
    for (Challenge challenge : challenges) {
      if (challenge.getStableId() == nextId) {
        return challenge;
      }
    }
    throw new IllegalArgumentException("Cannot find challenge with id = " +
                                       nextId + ", use hasNextChallenge method" +
                                       " first");
  }

  /**
   * Copies puzzle content by index and leaves unlocked and bestScore as they are. If the sizes
   * differ, nothing is copied.
   */
  public void updateFrom(List<Challenge> newList) {
    int length = challenges.size();
    if (length != newList.size()) {
      return;
    }
    // Entries are matched by list position, not by id, so both lists must be in the same order.
    for (int i = 0; i < length; i++) {
      Challenge newChallenge = newList.get(i);
      challenges.get(i).setPosition(newChallenge.getPosition());
      challenges.get(i).setSide(newChallenge.getSide());
      challenges.get(i).setLevel(newChallenge.getLevel());
      challenges.get(i).setSolutionMoveCount(newChallenge.getSolutionMoveCount());
    }
  }
}
