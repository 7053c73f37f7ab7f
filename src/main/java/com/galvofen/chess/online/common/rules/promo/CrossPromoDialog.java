/*
 * Builds a two-button cross-promotion dialog whose title, icon and description come from a promo
 * config chosen by the game type in its arguments. The positive button reports an install request
 * for that game type to the parent fragment, and the negative button reports a cancel.
 */
package com.galvofen.chess.online.common.rules.promo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.crosspromo.CrossPromoTitleView;
import com.galvofen.chess.online.common.crosspromo.config.DraughtsPromo;
import com.galvofen.chess.online.common.crosspromo.config.PromoConfig;
import com.galvofen.chess.online.common.crosspromo.config.SudokuPromo;
import com.galvofen.chess.online.common.dialog.BaseChoiceDialog;
import com.galvofen.chess.online.game.GameHost;

/**
 * Two-button cross-promo dialog. The parent fragment must implement GameHost.GameView,
 * because both button handlers cast it to that type.
 */
public class CrossPromoDialog extends BaseChoiceDialog
{
    /**
     * Argument key; CrossPromoStep puts the game type under it before showing the dialog.
     */
    public static final String GAME_TYPE = "game_type";
    private String gameType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field so the positive click can pass the same game type on.
        gameType = getArguments().getString(GAME_TYPE);
        PromoConfig config = findPromo(gameType);
        positiveButton.setText(R.string.cross_promo_btn_positive);
        negativeButton.setText(R.string.later);
        ((TextView) inflateDescription()).setText(config.getMessageResId());
        CrossPromoTitleView titleView = inflateTitle();
        titleView.setIcon(config.getIconResId());
        titleView.setTitle(config.getTitleResId());
    }

    @Override
    protected void onPositiveClick(View clickedView)
    {
        // The base handler runs before the parent is notified.
        super.onPositiveClick(clickedView);
        ((GameHost.GameView) getParentFragment()).onCrossPromoInstall(gameType);
    }

    @Override
    protected void onNegativeClick(View clickedView)
    {
        super.onNegativeClick(clickedView);
        ((GameHost.GameView) getParentFragment()).onCancelled();
    }

    private PromoConfig findPromo(String gameType)
    {
        // Switching on a null String throws NullPointerException, so a missing game type fails
        // here.
        switch (gameType)
        {
            case "com.stickers.creator.whatsapp":
                return new SudokuPromo();
            // Falls through to default, so this type and any unlisted type both get the draughts
            // config.
            case "worldclass.damas.draughts":
            default:
                return new DraughtsPromo();
        }
    }

    @Override
    protected int getTitleLayout()
    {
        return R.layout.dialog_cross_promo_title;
    }
}
