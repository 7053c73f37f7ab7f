/*
 * Builds an AdController from its real collaborators around a plain Activity, with no MainActivity
 * involved. startedAds connects the purchase flow on the shared BillingManager, then calls initAds
 * and requestConsentUpdate in that order. The tests then accept consent and load ads, and read the
 * results from the controller's flags and from the messages logged under the FirebaseAnalytics tag
 * in ShadowLog.
 */
package com.galvofen.chess.online.common.ads;

import android.app.Activity;

import com.galvofen.chess.online.common.ads.consent.ConsentManager;
import com.galvofen.chess.online.common.ads.provider.ActivityRewardedAdProvider;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.client.BillingClientWrapper;
import com.galvofen.chess.online.common.billing.client.PremiumPurchaseFlow;
import com.galvofen.chess.online.common.billing.manager.BillingManager;
import com.galvofen.chess.online.common.remoteconfig.DefaultRemoteConfigValues;
import com.galvofen.chess.online.common.remoteconfig.FirebaseRemoteConfigSource;
import com.galvofen.chess.online.common.state.PreferenceStore;
import com.galvofen.chess.online.common.state.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AnalyticsLogger analytics = new AnalyticsLogger(activity);

    private AdController startedAds() {
        BillingManager gateway = new BillingManager();
        // The purchase flow and the controller share this BillingManager, and it is connected
        // before the controller is built.
        new PremiumPurchaseFlow(activity, gateway, new BillingClientWrapper(activity), analytics).connect();
        SessionState session = new SessionState(new PreferenceStore(activity),
                new FirebaseRemoteConfigSource(new DefaultRemoteConfigValues()));
        AdController ads = new AdController(activity, session, gateway,
                new ConsentManager(activity, session, analytics),
                new ActivityRewardedAdProvider(activity), analytics);
        ads.initAds();
        ads.requestConsentUpdate();
        return ads;
    }

    @Test
    public void unpaidUserIsAskedForConsentAndNoAdEverFills() {
        AdController ads = startedAds();
        assertTrue(ads.isConsentNeeded());
        assertTrue(ads.isRemoveAdsEnabled());
        // Before consent is accepted no ad is ready, even though remove-ads is enabled.
        assertFalse(ads.isAdReady());

        ads.acceptConsent();
        assertTrue(ads.isAdReady());
        ads.loadRewardedAd();
        ads.loadInterstitial();
        // Once consent is accepted, loads are attempted but neither ad fills, and the rewarded
        // failure is logged with error code 3.
        assertFalse(ads.isRewardedAdLoaded());
        assertFalse(ads.isInterstitialReady());
        assertTrue(logged("ad_rewarded_failed errorCode=3"));
    }

    @Test
    public void rewardedLoadFollowsTheConsentGivenAfterAnEarlierLoad() {
        AdController ads = startedAds();
        ads.loadRewardedAd();
        // A rewarded load before consent logs no failure. The same load after consent does.
        assertFalse(logged("ad_rewarded_failed errorCode=3"));

        ads.acceptConsent();
        ads.loadRewardedAd();
        assertTrue(logged("ad_rewarded_failed errorCode=3"));
    }

    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The message must match exactly, so a message with extra text after the event does
            // not count.
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }
}
