/*
 * Describes the second cross-promotion: the package to promote and its icon, title and message
 * resources.
 */
package com.galvofen.chess.online.common.crosspromo.config;

import com.galvofen.chess.online.R;

public class SudokuPromo implements PromoConfig {

    /**
     * Public, static and not final, so any code can change these values for the whole app at run
     * time.
     */
    public static int showLimit = 37;
    public static int showInterval = 5;

    @Override
    public String getPackageName() {
        // Also the SharedPreferences key in ConfigPromoCounter, and it selects the cross_sudoku
        // events in AnalyticsLogger.
        return "com.stickers.creator.whatsapp";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_sudoku;
    }

    @Override
    public int getTitleResId() {
        return R.string.sudoku_promo_title;
    }

    @Override
    public int getMessageResId() {
        return R.string.sudoku_promo_message;
    }
}
