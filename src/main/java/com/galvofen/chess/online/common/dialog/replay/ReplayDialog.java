/*
 * Yes/no dialog asking whether to replay a challenge, with the challenge name taken from the
 * arguments. Each answer dismisses the dialog and then sends REPEAT_GAME or
 * CANCEL_REPEAT_CHALLENGE to the parent fragment.
 */
package com.galvofen.chess.online.common.dialog.replay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.game.GameHost;

public class ReplayDialog extends BaseChoiceDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The neutral button stays hidden as the base leaves it, so these two answers are the only
        // choices.
        positiveButton.setText(R.string.yes);
        negativeButton.setText(R.string.no);
        ((TextView) inflateTitle()).setText(getChallengeName());
        ((TextView) inflateDescription()).setText(R.string.challenge_replay_dialog_description);
    }

    /**
     * The parent fragment must implement GameHost.GameView, or the cast throws after the dialog
     * has already been dismissed.
     */
    @Override
    protected void onPositiveClick(View v) {
        super.onPositiveClick(v);
        ((GameHost.GameView) getParentFragment())
                .onDialogAction(DialogAction.REPEAT_GAME);
    }

    @Override
    protected void onNegativeClick(View v) {
        super.onNegativeClick(v);
        ((GameHost.GameView) getParentFragment())
                .onDialogAction(DialogAction.CANCEL_REPEAT_CHALLENGE);
    }

    /**
     * Reads the name stored by newInstance; both methods use the same key.
     */
    private String getChallengeName() {
        return getArguments().getString("keyChallengeName");
    }

    public static ReplayDialog newInstance(String challengeName) {
        ReplayDialog fragment = new ReplayDialog();
        Bundle args = new Bundle();
        args.putString("keyChallengeName", challengeName);
        fragment.setArguments(args);
        return fragment;
    }
}
