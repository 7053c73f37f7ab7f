/*
 * Ties a PromoCounter to one promotion, using that config's package name as the SharedPreferences
 * key of its stored record.
 */
package com.galvofen.chess.online.common.crosspromo;

import android.content.SharedPreferences;

import com.galvofen.chess.online.common.crosspromo.config.PromoConfig;

public class ConfigPromoCounter extends PromoCounter {

    public ConfigPromoCounter(PromoConfig promoConfig, SharedPreferences preferences) {
        super(promoConfig.getPackageName(), preferences);
    }

}
