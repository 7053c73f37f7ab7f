/*
 * Receives the presenter each time its state changes.
 */
package com.galvofen.chess.online.common.presenter;

public interface StateChangeListener {

    void onStateChanged(ChallengeStatePresenter presenter);

    /**
     * No-op default, so the presenter never holds a null listener.
     */
    StateChangeListener NONE = new StateChangeListener() {
        @Override
        public void onStateChanged(ChallengeStatePresenter presenter) {
        }
    };
}
