/*
 * Supplies the settings screen's presenter, which SettingsComponentImpl builds fresh on each call.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.settings.SettingsContract.SettingsActions;

public interface SettingsComponent {

	SettingsActions getSettingsPresenterFactory();
}
