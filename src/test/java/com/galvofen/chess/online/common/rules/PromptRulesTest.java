/*
 * Checks that the counters behind the rate prompt, the remove-ads cap and the hint credits are
 * written to preferences. Each test changes them through a presenter or the session, then reads
 * them back through conditions or a second SessionState. Every session a test builds sits on the
 * same activity's preferences, so a later session sees what an earlier one wrote. Robolectric
 * gives each test a fresh application, so every test starts from default values.
 */
package com.galvofen.chess.online.common.rules;

import android.app.Activity;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.consent.ConsentManager;
import com.galvofen.chess.online.common.ads.provider.ActivityRewardedAdProvider;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.client.BillingClientWrapper;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.billing.manager.BillingManager;
import com.galvofen.chess.online.common.presenter.ChallengeStatePresenter;
import com.galvofen.chess.online.common.ratedialog.RatePromptPresenter;
import com.galvofen.chess.online.common.remoteconfig.DefaultRemoteConfigValues;
import com.galvofen.chess.online.common.remoteconfig.FirebaseRemoteConfigSource;
import com.galvofen.chess.online.common.rules.check.ExpiryCondition;
import com.galvofen.chess.online.common.rules.check.StateCodeCondition;
import com.galvofen.chess.online.common.state.PreferenceStore;
import com.galvofen.chess.online.common.state.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stored counters behind the rate prompt, the remove-ads offer and the hint credits, read
 * back by a new SessionState as after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AnalyticsLogger analytics = new AnalyticsLogger(activity);

    /**
     * Builds a new PreferenceStore and config source on each call, so a second call reads only
     * what an earlier session stored. This is how the tests model a restart.
     */
    private SessionState startSession() {
        return new SessionState(new PreferenceStore(activity),
                new FirebaseRemoteConfigSource(new DefaultRemoteConfigValues()));
    }

    @Test
    public void rateNowStopsTheRatePromptAfterRestart() {
        SessionState session = startSession();
        // Holds on a fresh session, so the later false result can come only from onRateNow.
        assertTrue(new StateCodeCondition(session).check());
        new RatePromptPresenter(session).onRateNow();

        // Checked on a new session, so the result comes from the stored value rather than from the
        // first session's memory.
        assertFalse(new StateCodeCondition(startSession()).check());
    }

    @Test
    public void removeAdsOfferIsCappedByOffersShownNotByConsent() {
        SessionState session = startSession();
        // A nonzero consent value is set so the test can show that consent has no effect on the
        // cap.
        session.setAdsConsent(5);
        // The limit is read from the session itself, so the test follows whatever default the
        // config values give.
        ExpiryCondition cap = new ExpiryCondition(session, session.getRemoveAdsLimit());
        assertTrue(cap.check());

        // Increments exactly up to the limit; with a limit of 3, three increments turn the check
        // from true to false.
        for (int i = 0; i < session.getRemoveAdsLimit(); i++) {
            session.incrementRemoveAdsCounter();
        }
        assertFalse(cap.check());
    }

    @Test
    public void hintCreditIsStoredAndLeavesTheRateStatusAlone() {
        BillingManager gateway = new BillingManager();
        // The purchase flow is connected on the same gateway that the AdController and the
        // presenter are given below.
        new PremiumPurchaseFlow(activity, gateway, new BillingClientWrapper(activity), analytics).connect();
        SessionState session = startSession();
        AdController ads = new AdController(activity, session, gateway,
                new ConsentManager(activity, session, analytics),
                new ActivityRewardedAdProvider(activity), analytics);
        ChallengeStatePresenter hints = new ChallengeStatePresenter(session, gateway, ads, analytics);
        // A fresh store starts with five hint credits.
        assertEquals("5", hints.getCountText());

        hints.consumeCredit();

        SessionState restarted = startSession();
        // The restarted session reads the spent credit from storage.
        assertEquals(4, restarted.getUserHints());
        // The existing presenter's text also drops to 4 after one consume.
        assertEquals("4", hints.getCountText());
        // Still true after a credit is spent, so spending hints leaves the rate status unchanged.
        assertTrue(new StateCodeCondition(restarted).check());
    }
}
