/*
 * State for zero hints with no rewarded ad loaded. Actions report success without spending
 * anything, and onEnter picks the state again.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public class ZeroCountState implements ChallengeState {

    @Override
    public void execute(ChallengeStatePresenter presenter, ChallengeCallback listener) {
        listener.onSuccess();
    }

    @Override
    public String getLabel(ChallengeStatePresenter presenter) {
        // A fixed "0" instead of getCountText, which matches because refreshState enters this
        // state only when no subscription is allowed and the hint count is 0.
        return "0";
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
        return o instanceof ZeroCountState;
    }
}
