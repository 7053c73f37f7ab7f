package com.galvofen.chess.online.common.dialog.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;
import com.galvofen.chess.online.common.ui.PawnPromotionPickerView;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.player.Side;

public class PawnPromotionDialog extends BaseChoiceDialog {

    private PawnPromotionPickerView pickerView;

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        negativeButton.setVisibility(View.INVISIBLE);
        positiveButton.setVisibility(View.INVISIBLE);
        neutralButton.setVisibility(View.VISIBLE);
        // The description layout is overridden below, so its root must be a
        // PawnPromotionPickerView or this cast fails.
        pickerView = inflateDescription();
        pickerView.updatePieceIcons(getPlayerColor());
        ((TextView) inflateTitle()).setText(R.string.pawn_promotion_dialog_title);
        neutralButton.setText(android.R.string.ok);
        b(false);
    }

    @Override
    protected void onNeutralClick(View v) {
        // The host from u() must implement GameHost.ConsentHandler, or the cast throws. The
        // selected piece is read after super runs.
        super.onNeutralClick(v);
        ((GameHost.ConsentHandler) u())
                .onPromotionPieceSelected(pickerView.getSelectedEntityType());
    }

    public static PawnPromotionDialog newInstance(Side playerColor) {
        PawnPromotionDialog dialog = new PawnPromotionDialog();
        Bundle args = new Bundle();
        // The key must match the one read in getPlayerColor; a dialog built without newInstance
        // has no colour.
        args.putSerializable("keyPlayerColor", playerColor);
        dialog.g(args);
        return dialog;
    }

    private Side getPlayerColor() {
        return (Side) k().getSerializable("keyPlayerColor");
    }

    @Override
    protected int getDescriptionLayout() {
        return R.layout.dialog_pawn_promotion_picker;
    }
}
