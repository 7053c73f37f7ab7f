package com.galvofen.chess.online.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.ToolbarHost;
import com.galvofen.chess.online.injection.AppComponent;

/**
 * Settings screen view. It forwards preference clicks and the personalized-ads change to the
 * presenter, and the presenter pushes enabled states back through the SettingsView setters.
 */
public class SettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener, ToolbarHost, SettingsContract.SettingsView,
        Preference.OnPreferenceChangeListener {

    private Preference personalizedAdsPref;
    private Preference premiumPref;
    private Preference playDraughtsPref;
    private Preference playSudokuPref;
    private Preference rateAppPref;

    private SettingsContract.SettingsActions presenter;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter comes from AppComponent's settings module after initSettingsModule(this).
        // onDestroy() clears that module again, so the two calls stay paired.
        AppComponent.getInstance().initSettingsModule(this);
        presenter = AppComponent.getInstance().getSettingsModule().getSettingsPresenterFactory();

        // These calls reach the setters, which dereference the preference fields. Those fields
        // must already be assigned by onCreatePreferences, or the setters throw
        // NullPointerException.
        presenter.updatePlayDraughts();
        presenter.updatePlaySudoku();
        presenter.refreshPremiumState();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.preferences);

        // Every key must exist in R.xml.preferences. A missing one leaves a null field that fails
        // later in the setters, onResume(), onPause() or the handlers.
        playDraughtsPref = findPreference(getString(R.string.settings_play_draughts_key));
        playSudokuPref = findPreference(getString(R.string.settings_play_sudoku_key));
        personalizedAdsPref = findPreference(getString(R.string.settings_personalized_ads_key));
        premiumPref = findPreference(getString(R.string.settings_chess_premium_key));
        rateAppPref = findPreference(getString(R.string.settings_rate_app_key));
    }

    @Override
    public void setPersonalizedAdsEnabled(boolean enabled) {
        personalizedAdsPref.setEnabled(enabled);
    }

    @Override
    public void setPremiumEnabled(boolean enabled) {
        premiumPref.setEnabled(enabled);
    }

    @Override
    public void setPlayDraughtsEnabled(boolean enabled) {
        playDraughtsPref.setEnabled(enabled);
    }

    @Override
    public void setPlaySudokuEnabled(boolean enabled) {
        playSudokuPref.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached in onResume() and removed in onPause(), so the presenter only receives clicks
        // between those two calls.
        playDraughtsPref.setOnPreferenceClickListener(this);
        playSudokuPref.setOnPreferenceClickListener(this);
        premiumPref.setOnPreferenceClickListener(this);
        personalizedAdsPref.setOnPreferenceChangeListener(this);
        rateAppPref.setOnPreferenceClickListener(this);

        // Premium and personalized-ads states are re-read here as well as in onActivityCreated(), so a premium
        // change made while the screen was away shows up.
        presenter.refreshPremiumState();
    }

    @Override
    public void onPause() {
        super.onPause();

        playDraughtsPref.setOnPreferenceClickListener(null);
        playSudokuPref.setOnPreferenceClickListener(null);
        premiumPref.setOnPreferenceClickListener(null);
        personalizedAdsPref.setOnPreferenceChangeListener(null);
        rateAppPref.setOnPreferenceClickListener(null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Dispatch compares this string with each field's getKey() value, not Preference instances.
        // Returning false leaves any other preference's click unhandled.
        String key = preference.getKey();

        if (key.equals(playDraughtsPref.getKey())) {
            presenter.onPlayDraughtsClicked();
            return true;
        } else if (key.equals(playSudokuPref.getKey())) {
            presenter.onPlaySudokuClicked();
            return true;
        } else if (key.equals(premiumPref.getKey())) {
            presenter.onPremiumClicked();
            return true;
        } else if (key.equals(rateAppPref.getKey())) {
            presenter.onRateAppClicked();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // The module is cleared before super.onDestroy().
        AppComponent.getInstance().clearSettingsModule();

        super.onDestroy();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.menu_settings);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the personalized-ads preference is handled, and its new value must be a Boolean.
        // Returning true lets the preference library store the change.
        if (preference.getKey().equals(personalizedAdsPref.getKey())) {
            presenter.onPersonalizedAdsChanged((Boolean) newValue);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isChallenge() {
        return true;
    }

    @Override
    public int getToolbarColor() {
        return R.color.white;
    }
}
