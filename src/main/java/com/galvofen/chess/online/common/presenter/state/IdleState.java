/*
 * Initial state of the presenter. Actions report success without spending anything and the label
 * is empty. onEnter, reached through onGameFinished, asks the presenter to pick a real state.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public class IdleState implements ChallengeState {

    @Override
    public void execute(ChallengeStatePresenter presenter, ChallengeCallback listener) {
        // No hint is consumed here, unlike in ConsumeCreditState.
        listener.onSuccess();
    }

    @Override
    public String getLabel(ChallengeStatePresenter presenter) {
        return "";
    }

    @Override
    public void onTick(ChallengeStatePresenter challenge) {

    }

    @Override
    public void onEnter(ChallengeStatePresenter presenter) {
        presenter.refreshState();
    }

    @Override
    public void onExit(ChallengeStatePresenter presenter) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdleState;
    }
}
