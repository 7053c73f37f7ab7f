/*
 * One behaviour of ChallengeStatePresenter. Each method receives the presenter, so a state can act
 * on it or ask it to pick the next state through refreshState.
 */
package com.galvofen.chess.online.common.presenter.state;

import com.galvofen.chess.online.common.presenter.ChallengeCallback;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;

public interface ChallengeState {

    void execute(ChallengeStatePresenter presenter, ChallengeCallback listener);

    void onEnter(ChallengeStatePresenter presenter);

    String getLabel(ChallengeStatePresenter presenter);

    void onExit(ChallengeStatePresenter presenter);

    void onTick(ChallengeStatePresenter challenge);
}
