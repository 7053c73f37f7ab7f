/*
 * Manages ads in one place. It owns one interstitial and one rewarded ad, builds ad requests,
 * picks an AdPolicy from the purchase inventory and the consent state, and passes ad events to
 * listeners set by the screen. It is itself the interstitial's AdListener and the ConsentManager's
 * listener. initAds must run first. Each load then asks the current adState for an AdRequest.
 * refreshAdType replaces adState and notifies stateListener only on a real change. Consent changes
 * run the policy's onEnter and inventory changes run its onExit.
 */
package com.galvofen.chess.online.common.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.ads.consent.ConsentManager;
import com.galvofen.chess.online.common.ads.listener.CancelListener;
import com.galvofen.chess.online.common.ads.listener.CompletionListener;
import com.galvofen.chess.online.common.ads.listener.DualListener;
import com.galvofen.chess.online.common.ads.listener.ResultListener;
import com.galvofen.chess.online.common.ads.listener.RewardedAdListener;
import com.galvofen.chess.online.common.ads.policy.AdPolicy;
import com.galvofen.chess.online.common.ads.policy.BannerAdPolicy;
import com.galvofen.chess.online.common.ads.policy.DisabledAdPolicy;
import com.galvofen.chess.online.common.ads.policy.InterstitialAdPolicy;
import com.galvofen.chess.online.common.ads.policy.NativeAdPolicy;
import com.galvofen.chess.online.common.ads.policy.NoAdPolicy;
import com.galvofen.chess.online.common.ads.policy.OffAdPolicy;
import com.galvofen.chess.online.common.ads.provider.RewardedAdProvider;
import com.galvofen.chess.online.common.ads.rewarded.AdHolder;
import com.galvofen.chess.online.common.ads.rewarded.RewardedAdManager;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.billing.inventory.PurchaseInventory;
import com.galvofen.chess.online.common.billing.manager.BillingGateway;
import com.galvofen.chess.online.common.state.SessionState;

public class AdController extends AdListener
        implements ConsentManager.ConsentListener {

    private final Context context;
    /**
     * Passed into four of the five policies that refreshAdType can choose from consent.
     */
    private final SessionState adSettings;
    /**
     * Supplies the PurchaseInventory that refreshAdType checks before looking at consent.
     */
    private final BillingGateway premiumStatus;
    private final ConsentManager consentManager;
    private final RewardedAdProvider rewardedAdProvider;
    private final AnalyticsLogger adTracker;
    private RewardedAdManager rewardedAd;
    private InterstitialAd interstitialAd;
    /**
     * Stays OffAdPolicy until refreshAdType picks another policy.
     */
    private AdPolicy adState = new OffAdPolicy();
    /**
     * Each listener field holds an EMPTY default instead of null, so events call it without
     * checks; the setters and resetAds keep that rule.
     */
    private DualListener adsListener = DualListener.EMPTY;
    private CompletionListener loadListener = CompletionListener.EMPTY;
    private ResultListener stateListener = ResultListener.EMPTY;
    private CancelListener rewardListener = CancelListener.EMPTY;
    /**
     * Passed to rewardedAd again on each loadRewardedAd call.
     */
    private final RewardedAdListener adCallbacks = new RewardedAdListener() {
        @Override
        public void onAdDismissed() {
            // A new rewarded ad is requested as soon as the shown one is dismissed.
            loadRewardedAd();
        }

        @Override
        public void onAdStarted() {
            adTracker.logAdRewardedStart();
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            adTracker.logAdRewardedReward();
            // The screen learns of an earned reward through rewardListener's onCancel method.
            rewardListener.onCancel();
        }

        @Override
        public void onAdLoaded() {
            adTracker.logAdRewardedLoaded();
            // Only a successful load reaches loadListener; a failed load is logged and notifies no
            // listener.
            loadListener.onComplete();
        }

        @Override
        public void onAdFailed(int errorCode) {
            adTracker.logAdRewardedFailed(errorCode);
        }
    };

    public AdController(Context context, SessionState adSettings,
                        BillingGateway premiumStatus, ConsentManager consentManager,
                        RewardedAdProvider rewardedAdProvider, AnalyticsLogger adTracker) {
        this.context = context;
        this.adSettings = adSettings;
        this.premiumStatus = premiumStatus;
        this.consentManager = consentManager;
        this.rewardedAdProvider = rewardedAdProvider;
        this.adTracker = adTracker;

        // Registering here routes consent changes to onStateChanged.
        this.consentManager.setListener(this);
    }

    /**
     * Must run before any method that uses interstitialAd or rewardedAd; both are null
     * until then.
     */
    public void initAds() {
        // The AdMob app id comes from resources and is read when ads are set up.
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        interstitialAd = createInterstitial(context);
        rewardedAd = rewardedAdProvider.createRewardedAd();
    }

    public void setLoadListener(CompletionListener loadListener) {
        this.loadListener = loadListener == null ? CompletionListener.EMPTY : loadListener;
    }

    public void setStateListener(ResultListener stateListener) {
        this.stateListener = stateListener == null ? ResultListener.EMPTY : stateListener;
    }

    public void setAdsListener(DualListener adsListener) {
        this.adsListener = adsListener == null ? DualListener.EMPTY : adsListener;
    }

    public void setRewardListener(CancelListener rewardListener) {
        this.rewardListener = rewardListener == null ? CancelListener.EMPTY : rewardListener;
    }

    public void loadRewardedAd() {
        // The callbacks are set again before each load, and the AdHolder carries the request of
        // the policy current at that moment.
        rewardedAd.setRewardListener(adCallbacks);
        rewardedAd.loadAd(getAdHolder());
    }

    public void loadInterstitial() {
        final AdRequest adRequest = adState.getAdRequest(this);
        // A null request from the policy skips the interstitial load.
        if (adRequest != null) {
            interstitialAd.loadAd(adRequest);
        }
    }

    public boolean isRewardedAdLoaded() {
        // Also false before initAds, while rewardedAd is still null.
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    public boolean isInterstitialReady() {
        return interstitialAd.isLoaded();
    }

    public void showInterstitial() {
        interstitialAd.show();
    }

    public void showRewardedAd() {
        rewardedAd.show();
    }

    public AdRequest buildAdRequest() {
        return newAdRequestBuilder().build();
    }

    public AdRequest buildNonPersonalizedRequest() {
        final AdRequest.Builder builder = newAdRequestBuilder();
        final Bundle bundle = new Bundle();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads.
        bundle.putString("npa", "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        return builder.build();
    }

    public AdHolder getAdHolder() {
        // Built from the policy current at each call, so a later policy change reaches the next load.
        return new AdHolder(adState.getAdRequest(this));
    }

    // Interstitial ad event: notifies the listener and requests the next ad.
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        adsListener.onInterstitialClosed();
        // The next interstitial is requested right after one closes.
        loadInterstitial();
    }

    // Interstitial ad event: notifies the listener.
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        adsListener.onInterstitialLeftApplication();
    }

    /**
     * If inventory.isPurchaseAllowed() is true, the policy becomes NoAdPolicy whatever the
     * consent. Otherwise a consent state from 1 to 5 picks one policy, and a state of 4, for
     * example, gives BannerAdPolicy. Any other value keeps the current policy.
     */
    public void refreshAdType() {
        final PurchaseInventory inventory = premiumStatus.getInventory();
        if (inventory.isPurchaseAllowed()) {
            setAdState(new NoAdPolicy());
        } else {
            final int consentState = consentManager.getState();
            switch (consentState) {
                case 1:
                    setAdState(new OffAdPolicy());
                    break;
                case 2:
                    setAdState(new DisabledAdPolicy(adSettings));
                    break;
                case 3:
                    setAdState(new NativeAdPolicy(adSettings));
                    break;
                case 4:
                    setAdState(new BannerAdPolicy(adSettings));
                    break;
                case 5:
                    setAdState(new InterstitialAdPolicy(adSettings));
                    break;
                default:
                    break;
            }
        }
    }

    public void acceptConsent() {
        consentManager.acceptConsent();
    }

    public boolean isAdReady() {
        return adState.isActive();
    }

    public boolean isConsentNeeded() {
        return adState.isConsentNeeded();
    }

    public void requestConsentUpdate() {
        consentManager.requestConsentUpdate();
    }

    public boolean isRemoveAdsEnabled() {
        return adState.isEnabledBySettings();
    }

    public void pauseAds() {
        // Pausing and resuming affect only the rewarded ad, not the interstitial.
        rewardedAd.pause();
    }

    public void resumeAds() {
        rewardedAd.resume();
    }

    public void resetAds() {
        // Destroys the rewarded ad and sets every listener back to EMPTY; interstitialAd and
        // adState stay as they are.
        rewardedAd.destroy();
        adsListener = DualListener.EMPTY;
        loadListener = CompletionListener.EMPTY;
        stateListener = ResultListener.EMPTY;
        rewardListener = CancelListener.EMPTY;
    }

    private AdRequest.Builder newAdRequestBuilder() {
        return new AdRequest.Builder();
    }

    private InterstitialAd createInterstitial(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        // The controller listens itself, so onAdClosed and onAdLeftApplication fire for this
        // interstitial.
        interstitialAd.setAdListener(this);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        return interstitialAd;
    }

    private void setAdState(AdPolicy adState) {
        // Relies on AdPolicy.equals, so a new instance equal to the current one neither replaces
        // it nor notifies stateListener.
        if (!this.adState.equals(adState)) {
            this.adState = adState;
            stateListener.onResult(this);
        }
    }

    @Override
    public void onStateChanged(ConsentManager source) {
        // Only the current policy's onEnter runs here; a new policy is picked only when
        // refreshAdType is called.
        adState.onEnter(this);
    }

    public void onInventoryChanged(PurchaseInventory inventory) {
        // Only the current policy's onExit runs; the inventory argument is not read.
        adState.onExit(this);
    }
}
