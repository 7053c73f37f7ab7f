/*
 * Supplies the menu screen's presenter, which MainScreenComponentImpl builds fresh on each call.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.main.menu.MenuContract.Presenter;

public interface MainScreenComponent {

	Presenter getMainScreenPresenterFactory();
}
