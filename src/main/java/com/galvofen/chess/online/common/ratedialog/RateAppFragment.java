/*
 * Rate-the-app dialog built on BaseChoiceDialog. Once the view exists it sets the title, summary
 * and button labels, and it reports the user's choice to its parent fragment as RATE_APP_NOW or
 * RATE_APP_LATER.
 */
package com.galvofen.chess.online.common.ratedialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.game.GameHost;

public class RateAppFragment extends BaseChoiceDialog {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView title = inflateTitle();
        title.setText(R.string.rate_app_title);

        final TextView description = inflateDescription();
        description.setText(R.string.rate_app_summary);

        positiveButton.setText(R.string.rate);
        negativeButton.setText(R.string.later);
    }

    @Override
    protected void onPositiveClick(View view) {
        // The cast requires the parent fragment to implement GameHost.GameView. Any other parent
        // throws ClassCastException, and a dialog with no parent fragment throws
        // NullPointerException.
        super.onPositiveClick(view);
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.RATE_APP_NOW);
    }

    @Override
    protected void onNegativeClick(View view) {
        super.onNegativeClick(view);
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.RATE_APP_LATER);
    }
}
