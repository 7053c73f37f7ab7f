/*
 * State for zero hints with a rewarded ad loaded. An action reports success and then shows the ad.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public class AdRequiredState implements ChallengeState {

    @Override
    public void execute(ChallengeStatePresenter presenter, ChallengeCallback listener) {
        listener.onSuccess();
        presenter.showAd();
    }

    @Override
    public void onEnter(ChallengeStatePresenter presenter) {
        presenter.refreshState();
    }

    @Override
    public void onExit(ChallengeStatePresenter presenter) {
        // onExit is reached through the presenter's onResume, so returning after the ad saves the
        // hints and picks the state again.
        presenter.onRewardEarned();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdRequiredState;
    }

    @Override
    public String getLabel(ChallengeStatePresenter presenter) {
        return "Ad";
    }

    @Override
    public void onTick(ChallengeStatePresenter challenge) {

    }
}
