/*
 * State after an action has been handled. Actions report success, the label shows the hint count,
 * and the tick from onDetach calls onUpdate so the presenter picks its state again.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public class ShowCountState implements ChallengeState {

    @Override
    public void execute(ChallengeStatePresenter presenter, ChallengeCallback listener) {
        listener.onSuccess();
    }

    @Override
    public String getLabel(ChallengeStatePresenter presenter) {
        return presenter.getCountText();
    }

    @Override
    public void onTick(ChallengeStatePresenter challenge) {
        // This is the only state whose tick does anything; otherwise leaving ShowCountState needs
        // onEnter or an ad completion.
        challenge.onUpdate();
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
        return o instanceof ShowCountState;
    }
}
