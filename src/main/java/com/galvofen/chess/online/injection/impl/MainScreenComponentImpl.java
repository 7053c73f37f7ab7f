/*
 * Assembles the menu screen's presenter for one MenuFragment. Saves, navigation and level stats
 * come from the activity-level component, and session state from the app-wide one. Each call
 * yields a new MenuPresenter and MenuModel.
 */
package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.common.Navigator;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.save.GameSaveRepository;
import com.galvofen.chess.online.game.stats.LevelStatsRepository;
import com.galvofen.chess.online.injection.api.AppComponent;
import com.galvofen.chess.online.injection.api.MainComponent;
import com.galvofen.chess.online.injection.api.MainScreenComponent;
import com.galvofen.chess.online.main.menu.MenuContract.Presenter;
import com.galvofen.chess.online.main.menu.MenuFragment;
import com.galvofen.chess.online.main.menu.MenuModel;
import com.galvofen.chess.online.main.menu.MenuPresenter;

public class MainScreenComponentImpl implements MainScreenComponent {

	private final MainComponent mainComponent;
	private final AppComponent appComponent;
	private final MenuFragment menuFragment;

	public MainScreenComponentImpl(MainComponent mainComponent, AppComponent appComponent, MenuFragment menuFragment) {
		this.mainComponent = mainComponent;
		this.appComponent = appComponent;
		this.menuFragment = menuFragment;
	}

	@Override
	public Presenter getMainScreenPresenterFactory() {
		final AnalyticsLogger analyticsLogger = appComponent.getAnalyticsLogger();
		// Logs a null-main-component event to analytics before the lookups below.
		if (mainComponent == null) {
			analyticsLogger.logMainComponentNull();
		}

		// MainComponentImpl returns new save and stats repositories on each call, while the
		// navigator and session state are cached shared instances.
		final GameSaveRepository gameSaveRepository = mainComponent.getClassicSaveRepository();
		final Navigator navigator = mainComponent.getNavigator();
		final LevelStatsRepository levelStatsRepository = mainComponent.getLevelStatsRepository();
		final SessionState sessionState = appComponent.getSessionState();

		// The model bundles saves, session state and stats, while the presenter takes the
		// navigator directly.
		return new MenuPresenter(menuFragment, navigator, new MenuModel(gameSaveRepository, sessionState, levelStatsRepository));
	}
}
