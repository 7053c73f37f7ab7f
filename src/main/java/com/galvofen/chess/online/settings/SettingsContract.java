/*
 * Settings screen contract. The view only sets four on/off states, and the actions carry user
 * clicks, the personalized-ads change and requests to refresh those states.
 */
package com.galvofen.chess.online.settings;

/**
 * This specifies the contract between the settings view and its presenter.
 */
public interface SettingsContract {
    /**
     * Each setter takes a boolean that turns one setting on or off on screen.
     */
    interface SettingsView {
        void setPersonalizedAdsEnabled(boolean enabled);
        void setPremiumEnabled(boolean enabled);
        void setPlayDraughtsEnabled(boolean enabled);
        void setPlaySudokuEnabled(boolean enabled);
    }

    /**
     * The update and refresh methods re-query state rather than respond to a click.
     */
    interface SettingsActions {
        void onPlayDraughtsClicked();
        void onPlaySudokuClicked();
        void onPremiumClicked();
        void onRateAppClicked();
        void updatePlayDraughts();
        void updatePlaySudoku();
        void onPersonalizedAdsChanged(boolean enabled);
        void refreshPremiumState();
    }
}
