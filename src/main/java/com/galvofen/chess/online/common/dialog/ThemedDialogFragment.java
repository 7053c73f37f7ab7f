package com.galvofen.chess.online.common.dialog;

import android.os.Bundle;
import android.support.v4.app.h;

import com.galvofen.chess.online.R;

/**
 * Base for the dialogs here; each one gets the MainMenuDialogStyle passed below.
 */
public class ThemedDialogFragment extends h {

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a_(2, R.style.MainMenuDialogStyle);
    }
}
