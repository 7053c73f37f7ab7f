/*
 * Dialog that offers the premium purchase and, when it closes, tells the parent game view whether
 * the user accepted. The button handlers record the choice in premiumAccepted before the base
 * class handles the click, and onDismiss reads it after the base class has done its own dismiss
 * handling. The text is built in onViewCreated from string resources.
 */
package com.galvofen.chess.online.common.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.game.GameHost;

public class PremiumOfferDialog extends BaseChoiceDialog {

    /**
     * Stays false unless the positive button was clicked, so closing the dialog any other way
     * reports a cancel.
     */
    private boolean premiumAccepted = false;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        positiveButton.setText(R.string.chess_premium_cta);
        negativeButton.setText(R.string.cancel);

        final Context context = getContext();
        TextView description = inflateDescription();

        description.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        // The text is the summary, a blank line, then two bonus lines that each start with a dash.
        description.setText(String.format("%s\n\n- %s\n- %s\n",
                context.getResources().getString(R.string.chess_premium_summary),
                context.getResources().getString(R.string.chess_premium_bonus_1),
                context.getResources().getString(R.string.chess_premium_bonus_2)));
        // START aligns the text to the reading direction's start edge, which keeps the dash lines
        // aligned.
        description.setGravity(Gravity.START);

        TextView title = inflateTitle();
        title.setText(R.string.chess_premium_title);
    }

    @Override
    protected boolean isExclusive() {
        return true;
    }

    @Override
    protected void onPositiveClick(View v) {
        // Set before super so the flag is already in place if the base click handling dismisses
        // the dialog.
        premiumAccepted = true;
        super.onPositiveClick(v);
    }

    @Override
    protected void onNegativeClick(View v) {
        premiumAccepted = false;
        super.onNegativeClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent fragment must implement GameHost.GameView, or this cast throws
        // ClassCastException.
        final GameHost.GameView host = (GameHost.GameView) getParentFragment();
        if (premiumAccepted) {
            host.onDialogAction(DialogAction.BUY_CHESS_PREMIUM);
        } else {
            host.onDialogAction(DialogAction.CANCEL_CHESS_PREMIUM_OFFER);
        }
    }
}
