/*
 * Outcome callback for a challenge action: each shown state's execute calls exactly one of these
 * two methods.
 */
package com.galvofen.chess.online.common.presenter;

public interface ChallengeCallback {

    void onSuccess();

    void onDismiss();
}
