/*
 * Builds each application-wide service on its first request and returns that same instance
 * afterwards, for the life of this object. Getters call one another rather than constructing their
 * dependencies directly. As a result, anything that needs config, session state or the context
 * gets the single cached one. Remote config, for example, is created at most once no matter which
 * getter asks first.
 */
package com.galvofen.chess.online.injection.impl;

import android.app.Application;
import android.content.Context;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;
import com.galvofen.chess.online.common.billing.manager.BillingManager;
import com.galvofen.chess.online.common.remoteconfig.DefaultRemoteConfigValues;
import com.galvofen.chess.online.common.remoteconfig.FirebaseRemoteConfigSource;
import com.galvofen.chess.online.common.remoteconfig.RemoteConfig;
import com.galvofen.chess.online.common.ratedialog.RatePromptPresenter;
import com.galvofen.chess.online.common.state.PreferenceStore;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.challenge.data.AssetPackStorage;
import com.galvofen.chess.online.game.challenge.data.ChallengePackRepository;
import com.galvofen.chess.online.game.challenge.data.DefaultChallengePackRepository;
import com.galvofen.chess.online.game.challenge.data.PreferencesPackStorage;
import com.galvofen.chess.online.game.codec.ChallengePackCodec;
import com.galvofen.chess.online.injection.api.AppComponent;

public class AppComponentImpl implements AppComponent {

	private final Context context;

	private SessionState sessionState;
	private BillingGateway billingGateway;
	private AnalyticsLogger analyticsLogger;
	private RemoteConfig remoteConfig;
	private RatePromptPresenter ratePromptPresenter;
	private ChallengePackRepository challengePackRepository;

	public AppComponentImpl(Application context) {
		// Keeps the application context, which lives as long as the process, so cached services
		// holding it are not tied to a shorter-lived context.
		this.context = context.getApplicationContext();
	}

	@Override
	public RemoteConfig getRemoteConfig() {
		// Every getter here follows this pattern: null means not built yet, so the first call
		// creates the object and later calls return it.
		if (remoteConfig == null) {
			remoteConfig = new FirebaseRemoteConfigSource(new DefaultRemoteConfigValues());
		}
		return remoteConfig;
	}

	@Override
	public AnalyticsLogger getAnalyticsLogger() {
		if (analyticsLogger == null) {
			analyticsLogger = new AnalyticsLogger(context);
		}
		return analyticsLogger;
	}

	@Override
	public SessionState getSessionState() {
		if (sessionState == null) {
			// Takes RemoteConfig through getRemoteConfig(), so session state and the pack repository
			// share one config instance.
			sessionState = new SessionState(new PreferenceStore(context), getRemoteConfig());
		}
		return sessionState;
	}

	@Override
	public RatePromptPresenter getRatePromptPresenter() {
		if (ratePromptPresenter == null) {
			// Reuses the cached session state, which in turn pulls in the cached remote config if
			// neither exists yet.
			ratePromptPresenter = new RatePromptPresenter(getSessionState());
		}
		return ratePromptPresenter;
	}

	@Override
	public BillingGateway getCacheStore() {
		if (billingGateway == null) {
			billingGateway = new BillingManager();
		}
		return billingGateway;
	}

	@Override
	public ChallengePackRepository getChallengePackRepository() {
		if (challengePackRepository == null) {
			// The codec, asset storage and preferences storage are created only here and live as
			// long as the cached repository. Asset storage reads the shared remote config.
			challengePackRepository = new DefaultChallengePackRepository(new ChallengePackCodec(), new AssetPackStorage(getRemoteConfig()), new PreferencesPackStorage(context));
		}
		return challengePackRepository;
	}
}
