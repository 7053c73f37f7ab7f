/*
 * Dialog fragment base that applies a frameless style with the main menu dialog theme in onCreate,
 * before the dialog is built.
 */
package com.galvofen.chess.online.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galvofen.chess.online.R;

public class ThemedDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MainMenuDialogStyle);
    }
}
