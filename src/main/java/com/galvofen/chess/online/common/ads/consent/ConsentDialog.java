/*
 * Shows a consent prompt with an accept button and a terms-and-privacy button, and reports
 * acceptance to the parent fragment. onCreateDialog builds the dialog and registers this object as
 * its click, key and show listener. onShow then shrinks the message text and rewires the terms
 * button, and onKey turns Back into closing the whole activity.
 */
package com.galvofen.chess.online.common.ads.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.common.state.ConsentLinkOpener;
import com.galvofen.chess.online.game.GameHost;

/**
 * Consent prompt. The parent fragment must implement GameHost.GameView, or the accept
 * click throws ClassCastException.
 */
public class ConsentDialog extends DialogFragment implements DialogInterface.OnClickListener,
                                                DialogInterface.OnKeyListener,
                                                DialogInterface.OnShowListener
{
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // This object is the click listener for both buttons and the key listener, so onClick and
        // onKey below receive those events.
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setOnKeyListener(this)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, this)
                .setNeutralButton(R.string.terms_and_privacy, this)
                .create();

        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        // AlertDialog buttons are only available after the dialog is shown, so the terms button is
        // rewired in onShow instead of here.
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final TextView message = view.findViewById(R.id.message);
        if (message != null)
        {
            // setTextSize(float) takes scaled pixels (sp), so 14 means 14sp.
            message.setTextSize(14);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Only the positive button is handled here; the neutral button's own listener is replaced
        // in onShow, so its clicks never reach this method.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.CONSENT_ACCEPTED);
        }
    }

    @Override
    public void onShow(final DialogInterface dialog)
    {
        // The cast holds because onCreateDialog always builds an AlertDialog.
        final AlertDialog alertDialog = (AlertDialog) dialog;
        final TextView textView = alertDialog.findViewById(android.R.id.message);

        if (textView != null)
        {
            textView.setTextSize(14);
        }

        final Button termsButton = alertDialog.getButton(Dialog.BUTTON_NEUTRAL);
        // Setting the button's own listener bypasses the dialog's button handler, so opening the
        // link leaves the prompt open instead of dismissing it.
        termsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                ConsentLinkOpener.openConsentUrl(getActivity());
            }
        });
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
    {
        // The Back key closes the host activity instead of only this dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            final Activity activity = getActivity();
            if (activity != null)
            {
                activity.finish();
            }
            // Only the key release is consumed; the matching key-down falls to the else branch and
            // returns false.
            return true;
        }
        else
        {
            return false;
        }
    }
}
