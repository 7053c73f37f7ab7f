package com.galvofen.chess.online.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.ToolbarHost;
import com.galvofen.chess.online.a.AppComponent;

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
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // The presenter comes from AppComponent's settings module after initFragmentModule(this).
        // B() clears that module again, so the two calls stay paired.
        AppComponent.getInstance().initFragmentModule(this);
        presenter = AppComponent.getInstance().getSettingsModule().getPresenter();

        // These calls reach the setters, which dereference the preference fields. Those fields
        // must already be assigned by onCreatePreferences, or the setters throw
        // NullPointerException.
        presenter.updatePlayDraughts();
        presenter.updatePlaySudoku();
        presenter.refreshPremiumState();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        e(R.xml.preferences);

        // Every key must exist in R.xml.preferences. A missing one leaves a null field that fails
        // later in the setters, z(), A() or the handlers.
        playDraughtsPref = findPreference(getString(R.string.settings_play_draughts_key));
        playSudokuPref = findPreference(getString(R.string.settings_play_sudoku_key));
        personalizedAdsPref = findPreference(getString(R.string.settings_personalized_ads_key));
        premiumPref = findPreference(getString(R.string.settings_chess_premium_key));
        rateAppPref = findPreference(getString(R.string.settings_rate_app_key));
    }

    @Override
    public void setPersonalizedAdsEnabled(boolean enabled) {
        personalizedAdsPref.b(enabled);
    }

    @Override
    public void setPremiumEnabled(boolean enabled) {
        premiumPref.b(enabled);
    }

    @Override
    public void setPlayDraughtsEnabled(boolean enabled) {
        playDraughtsPref.b(enabled);
    }

    @Override
    public void setPlaySudokuEnabled(boolean enabled) {
        playSudokuPref.b(enabled);
    }

    @Override
    public void z() {
        super.z();

        // Listeners are attached in z() and removed in A(), so the presenter only receives clicks
        // between those two calls.
        playDraughtsPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) this);
        playSudokuPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) this);
        premiumPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) this);
        personalizedAdsPref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) this);
        rateAppPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) this);

        // Premium and personalized-ads states are re-read here as well as in d(), so a premium
        // change made while the screen was away shows up.
        presenter.refreshPremiumState();
    }

    @Override
    public void A() {
        super.A();

        playDraughtsPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) null);
        playSudokuPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) null);
        premiumPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) null);
        personalizedAdsPref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) null);
        rateAppPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Dispatch compares this string with each field's C() value, not Preference instances.
        // Returning false leaves any other preference's click unhandled.
        String key = preference.C();

        if (key.equals(playDraughtsPref.C())) {
            presenter.onPlayDraughtsClicked();
            return true;
        } else if (key.equals(playSudokuPref.C())) {
            presenter.onPlaySudokuClicked();
            return true;
        } else if (key.equals(premiumPref.C())) {
            presenter.onPremiumClicked();
            return true;
        } else if (key.equals(rateAppPref.C())) {
            presenter.onRateAppClicked();
            return true;
        }

        return false;
    }

    @Override
    public void B() {
        // The module is cleared before super.B().
        AppComponent.getInstance().clearSettingsModule();

        super.B();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.menu_settings);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the personalized-ads preference is handled, and its new value must be a Boolean.
        // Returning true lets the preference library store the change.
        if (preference.C().equals(personalizedAdsPref.C())) {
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
