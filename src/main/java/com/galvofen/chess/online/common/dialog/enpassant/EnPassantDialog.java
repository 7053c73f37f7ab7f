/*
 * Informational dialog with one OK button, which only dismisses, showing the en passant title and
 * a description text.
 */
package com.galvofen.chess.online.common.dialog.enpassant;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;

public class EnPassantDialog extends BaseChoiceDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE rather than GONE keeps the two hidden buttons' space in the layout.
        negativeButton.setVisibility(View.INVISIBLE);
        positiveButton.setVisibility(View.INVISIBLE);
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(android.R.string.ok);
        ((TextView) inflateTitle()).setText(R.string.en_passant_dialog_title);
        TextView descriptionView = inflateDescription();
        descriptionView.setText(R.string.en_passant_dialog_description);
        // Lets links in the description string respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
