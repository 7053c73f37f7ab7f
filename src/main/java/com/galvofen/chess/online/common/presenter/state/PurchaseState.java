/*
 * State used whenever a subscription is allowed. Actions move to ShowCountState and report a
 * dismiss without spending a hint, and the label is empty.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public class PurchaseState implements ChallengeState {

    @Override
    public void execute(ChallengeStatePresenter presenter, ChallengeCallback listener) {
        presenter.showResult();
        listener.onDismiss();
    }

    @Override
    public String getLabel(ChallengeStatePresenter presenter) {
        return "";
    }

    @Override
    public void onTick(ChallengeStatePresenter challenge) {
    }

    /**
     * Unlike the other states, entering does not call refreshState, so onGameFinished leaves this
     * state in place until something else calls refreshState, such as an ad completion.
     */
    @Override
    public void onEnter(ChallengeStatePresenter presenter) {
    }

    @Override
    public void onExit(ChallengeStatePresenter presenter) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PurchaseState;
    }
}
