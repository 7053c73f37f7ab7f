/*
 * Animates one or more piece moves at once on a board drawn in square cells of cellSize pixels.
 * Callers configure it through the chained setters, then call onMovesAnimated. That method builds
 * one ObjectAnimator per move, which slides the move's entity from its source cell to its
 * destination cell, and plays them all together in one AnimatorSet whose length depends on the
 * longest move. The update listener goes on every animator and the animation listener on the set,
 * and onAnimationsDone cuts a running set short.
 */
package com.galvofen.chess.online.game.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.board.BoardOrientation;
import com.galvofen.chess.online.game.move.Move;

public class MoveAnimator implements GameCallback {
    /**
     * Only the most recently started set is kept, so onAnimationsDone can end only that one.
     */
    private AnimatorSet animatorSet;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private int cellSize;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private AnimatorListenerAdapter animationListener;
    /**
     * Passed to BoardOrientation.flip with every row and column before it is turned into pixels.
     */
    private boolean flipped;

    public MoveAnimator setCellSize(int cellSize) {
        this.cellSize = cellSize;
        return this;
    }

    public MoveAnimator setUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    public MoveAnimator setAnimationListener(AnimatorListenerAdapter animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public MoveAnimator setFlipped(boolean flipped) {
        this.flipped = flipped;
        return this;
    }

    @Override
    public void onMovesAnimated(boolean isUndo, Move... moves) {
        long duration = totalDuration(moves);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(createAnimators(isUndo, moves));
        animatorSet.addListener(animationListener);
        // One duration covers the whole set, so every move in a batch finishes at the same moment,
        // short ones included.
        animatorSet.setDuration(duration);
        animatorSet.start();

    }

    private long totalDuration(Move[] moves) {
        // the duration grows with the square root of the longest move's manhattan distance

        double maxDistance = 0;

        for (Move move : moves) {
            BoardSquare src = move.getJumps().get(0);
            BoardSquare dest = move.getJumps().get(1);

            double distance = Math.abs(src.getCol() - dest.getCol()) + Math.abs(src.getRow() - dest.getRow());

            if (distance > maxDistance) {
                maxDistance = distance;
            }
        }

        // A knight move (distance 3) gives 300 * 1.73 = 519 ms, and a rook move along a full file
        // (distance 7) gives 793 ms. An empty moves array leaves maxDistance at 0, so the duration
        // is 0.
        return (long) (300 * Math.sqrt(maxDistance));
    }

    private ObjectAnimator createAnimator(Move move) {
        int srcX = BoardOrientation.flip(move.getFrom().getCol(), flipped);
        int srcY = BoardOrientation.flip(move.getFrom().getRow(), flipped);
        int destX = BoardOrientation.flip(move.getTo().getCol(), flipped);
        int destY = BoardOrientation.flip(move.getTo().getRow(), flipped);

        PropertyValuesHolder valueX = PositionAnimations.createPositionX(srcY * cellSize, destY * cellSize);
        PropertyValuesHolder valueY = PositionAnimations.createPositionY(srcX * cellSize, destX * cellSize);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(move.getEntity(), valueX, valueY);
        animator.addUpdateListener(updateListener);

        return animator;
    }

    private Animator[] createAnimators(boolean isUndo, Move... moves) {
        Animator[] animators = new Animator[moves.length];
        for (int i = 0; i < moves.length; i++) {
            // On undo each move is reversed first, so the piece travels from the move's
            // destination back to its source.
            Move move = isUndo ? moves[i].reverse() : moves[i];
            animators[i] = createAnimator(move);
        }

        return animators;
    }

    @Override
    public void onAnimationsDone() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // end() jumps every animator to its final value and fires the end callbacks, so pieces
            // land on their targets at once.
            animatorSet.end();
        }

    }

}
