/*
 * State for a positive hint count without a subscription. An action spends one hint, moves the
 * presenter to ShowCountState and reports a dismiss; the label shows the remaining count.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public class ConsumeCreditState implements ChallengeState {

    @Override
    public void execute(ChallengeStatePresenter presenter, ChallengeCallback listener) {
        // The hint is taken before showResult, so a listener reading the label on the state change
        // already sees the new count, e.g. 2 after spending from 3.
        presenter.consumeCredit();
        presenter.showResult();
        listener.onDismiss();
    }

    @Override
    public String getLabel(ChallengeStatePresenter presenter) {
        return presenter.getCountText();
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
        return o instanceof ConsumeCreditState;
    }
}
