/*
 * Describes one cross-promotion: the app package and its icon, title and message resource ids.
 */
package com.galvofen.chess.online.common.crosspromo.config;

public interface PromoConfig {
    String getPackageName();
    int getIconResId();
    int getTitleResId();
    int getMessageResId();
}
