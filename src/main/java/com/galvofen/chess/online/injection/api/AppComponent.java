/*
 * Declares the application-wide services that the screen-level components draw on: remote config,
 * analytics, session state, the rate prompt, the billing gateway and challenge packs.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;
import com.galvofen.chess.online.common.remoteconfig.RemoteConfig;
import com.galvofen.chess.online.common.ratedialog.RatePromptPresenter;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;

public interface AppComponent {

	RemoteConfig getRemoteConfig();

	AnalyticsLogger getAnalyticsLogger();

	SessionState getSessionState();

	RatePromptPresenter getRatePromptPresenter();

	/**
	 * AppComponentImpl caches the returned gateway, so the ad, purchase and settings code all
	 * share one instance.
	 */
	BillingGateway getCacheStore();

	ChallengePackRepository getChallengePackRepository();
}
