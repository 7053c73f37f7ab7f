/*
 * Yes/no rate-app question dialog built on BaseChoiceDialog. After the base view is created it
 * labels the buttons and fills in the title and summary, and it reports RATE_APP_POSITIVE or
 * RATE_APP_NEGATIVE to its parent fragment.
 */
package com.galvofen.chess.online.common.ratedialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.game.GameHost;

public class RateQuestionFragment extends BaseChoiceDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        negativeButton.setText(R.string.no);
        positiveButton.setText(R.string.yes);

        final TextView titleTextView = inflateTitle();
        titleTextView.setText(R.string.rate_app_question_title);

        final TextView descriptionTextView = inflateDescription();
        descriptionTextView.setText(R.string.rate_app_question_summary);
    }

    @Override
    protected void onPositiveClick(View view) {
        // Base handling runs before the action is sent. As in RateAppFragment, the parent fragment
        // must implement GameHost.GameView or the cast throws.
        super.onPositiveClick(view);
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.RATE_APP_POSITIVE);
    }

    @Override
    protected void onNegativeClick(View view) {
        super.onNegativeClick(view);
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.RATE_APP_NEGATIVE);
    }
}
