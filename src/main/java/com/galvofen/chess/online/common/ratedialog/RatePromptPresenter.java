/*
 * Records rate-dialog activity in SessionState. recordShown increments the shown counter, and each
 * of the four choices passes its own fixed code to setRateAppDialogStatus.
 */
package com.galvofen.chess.online.common.ratedialog;

import com.galvofen.chess.online.common.state.SessionState;

public class RatePromptPresenter {

    private final SessionState controller;

    public RatePromptPresenter(SessionState controller) {
        this.controller = controller;
    }

    public void recordShown() {
        this.controller.incrementRateAppDialogCounter();
    }

    public void onRateNow() {
        sendAction(4);
    }

    public void onRateLater() {
        sendAction(3);
    }

    public void onNeverAsk() {
        sendAction(2);
    }

    public void onRemindLater() {
        sendAction(1);
    }

    private void sendAction(int action) {
        this.controller.setRateAppDialogStatus(action);
    }
}
