/*
 * Builds the settings screen's presenter from the activity-level and app-wide components. Each
 * call produces a new SettingsPresenter and SettingsStatus around the same cached services.
 */
package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.MainComponent;
import com.galvofen.chess.online.injection.api.SettingsComponent;
import com.galvofen.chess.online.settings.SettingsContract.SettingsActions;
import com.galvofen.chess.online.settings.SettingsFragment;
import com.galvofen.chess.online.settings.SettingsPresenter;
import com.galvofen.chess.online.settings.SettingsStatus;

public class SettingsComponentImpl implements SettingsComponent {

	private final SettingsFragment settingsFragment;
	private final MainComponent mainComponent;
	private final AppComponent appComponent;

	public SettingsComponentImpl(SettingsFragment settingsFragment, MainComponent mainComponent, AppComponent appComponent) {
		this.settingsFragment = settingsFragment;
		this.mainComponent = mainComponent;
		this.appComponent = appComponent;
	}

	@Override
	public SettingsActions getSettingsPresenterFactory() {
		// The purchase flow, billing gateway, session state and consent manager are all cached in
		// MainComponentImpl or AppComponentImpl. Settings therefore works with the same objects
		// the ad and purchase code hold.
		final SettingsStatus settingsStatus = new SettingsStatus(mainComponent.getBoardLoader(), appComponent.getCacheStore(), appComponent.getSessionState(), mainComponent.getConsentManager());
		return new SettingsPresenter(settingsFragment, settingsStatus, mainComponent.getNavigator(), appComponent.getAnalyticsLogger());
	}
}
