/*
 * Describes the draughts cross-promotion: the package to promote and its icon, title and message
 * resources.
 */
package com.galvofen.chess.online.common.crosspromo.config;

import com.galvofen.chess.online.R;

public class DraughtsPromo implements PromoConfig {

    /**
     * Public, static and not final, so any code can change these values for the whole app at run
     * time.
     */
    public static int showLimit = 18;
    public static int showInterval = 5;

    @Override
    public String getPackageName() {
        // Also the SharedPreferences key in ConfigPromoCounter, and one of the cases in
        // AnalyticsLogger's cross-promo switches.
        return "worldclass.damas.draughts";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_draughts;
    }

    @Override
    public int getTitleResId() {
        return R.string.draughts_promo_title;
    }

    @Override
    public int getMessageResId() {
        return R.string.draughts_promo_message;
    }
}
