/*
 * Asks the player to pick a promotion piece. newInstance stores the side in the arguments,
 * onViewCreated inflates a picker drawn for that side, and the OK button dismisses and then passes
 * the picked type to the parent fragment.
 */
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        negativeButton.setVisibility(View.INVISIBLE);
        positiveButton.setVisibility(View.INVISIBLE);
        neutralButton.setVisibility(View.VISIBLE);
        pickerView = inflateDescription();
        // Requires the arguments set by newInstance, since getPlayerColor reads them directly.
        pickerView.updatePieceIcons(getPlayerColor());
        ((TextView) inflateTitle()).setText(R.string.pawn_promotion_dialog_title);
        neutralButton.setText(android.R.string.ok);
        // Back presses and outside taps can't close it, so the user can close it only with OK,
        // which reports the choice.
        setCancelable(false);
    }

    @Override
    protected void onNeutralClick(View v) {
        // The parent fragment must implement GameHost.GameView, or the cast throws. The
        // selected piece is read after super runs.
        super.onNeutralClick(v);
        ((GameHost.GameView) getParentFragment())
                .onPromotionSelected(pickerView.getSelectedEntityType());
    }

    public static PawnPromotionDialog newInstance(Side playerColor) {
        PawnPromotionDialog dialog = new PawnPromotionDialog();
        Bundle args = new Bundle();
        // This key must match the one getPlayerColor reads.
        args.putSerializable("keyPlayerColor", playerColor);
        dialog.setArguments(args);
        return dialog;
    }

    private Side getPlayerColor() {
        return (Side) getArguments().getSerializable("keyPlayerColor");
    }

    /**
     * Swaps the default description stub layout for the picker, which is why inflateDescription
     * can return a PawnPromotionPickerView.
     */
    @Override
    protected int getDescriptionLayout() {
        return R.layout.dialog_pawn_promotion_picker;
    }
}
