package com.galvofen.chess.online.common.ads.consent;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.state.SessionState;

/**
 * Keeps the ad consent state in the session settings and tells one listener after each change.
 * Stored states: 5 personalized, 4 non-personalized, 2 status unknown with
 * isRequestLocationInEeaOrUnknown() true, 3 status unknown with it false.
 */
public class ConsentManager
{
    private final ConsentInformation      consentInfo;
    private final SessionState            settings;
    private final AnalyticsLogger         analytics;
    /**
     * Must be set before any consent change. updateState calls it without a null check.
     */
    private       ConsentListener listener;

    /**
     * Constructor.
     *
     * @param context  The current execution context.
     * @param settings The session settings.
     * @param analytics The analytics logger.
     */
    public ConsentManager(final Context context, final SessionState settings,
                          final AnalyticsLogger analytics)
    {
        this.settings = settings;
        this.analytics = analytics;
        consentInfo = ConsentInformation.getInstance(context);
    }

    /**
     * Sets the consent listener.
     *
     * @param listener The consent listener.
     */
    public void setListener(final ConsentListener listener)
    {
        this.listener = listener;
    }

    /**
     * Sets the consent status to personalized.
     */
    public void acceptConsent()
    {
        // Same effect as applyConsent(true).
        setPersonalized();
    }

    /**
     * Applies the consent given by the user.
     *
     * @param consent Has the user given consent?
     */
    public void applyConsent(final boolean consent)
    {
        if (consent)
        {
            setPersonalized();
        }
        else
        {
            setNonPersonalized();
        }
    }

    /**
     * Personalized ads.
     */
    private void setPersonalized()
    {
        consentInfo.setConsentStatus(ConsentStatus.PERSONALIZED);
        updateState(5);
    }

    /**
     * Non-personalized ads.
     */
    private void setNonPersonalized()
    {
        consentInfo.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        updateState(4);
    }

    /**
     * Requests a consent information update.
     */
    public void requestConsentUpdate()
    {
        // The update request uses this single publisher id.
        final String[] publisherIds = {"pub-0000000000000000"};
        consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
        {
            @Override
            public void onConsentInfoUpdated(final ConsentStatus consentStatus)
            {
                handleStatus(consentStatus, analytics);
            }

            @Override
            public void onFailedToUpdateConsentInfo(final String errorDescription)
            {
                // On failure the event is only logged. The stored state and the listener are left
                // unchanged.
                analytics.logConsentFailed();
            }
        });
    }

    /**
     * Handles the user consent status.
     *
     * @param status   The consent status.
     * @param analytics The analytics logger.
     */
    private void handleStatus(final ConsentStatus status, final AnalyticsLogger analytics)
    {
        // A null status throws NullPointerException here, because the switch is on an enum.
        switch (status)
        {
            case PERSONALIZED:
                updateState(5);
                break;

            case NON_PERSONALIZED:
                updateState(4);
                break;

            // Status unknown, so the stored state depends on isRequestLocationInEeaOrUnknown().
            // True gives 2 and logs consent needed; false gives 3 and logs not needed.
            case UNKNOWN:
                if (consentInfo.isRequestLocationInEeaOrUnknown())
                {
                    updateState(2);
                    analytics.logConsentNeeded();
                }
                else
                {
                    updateState(3);
                    analytics.logConsentNotNeeded();
                }
                break;

            // Any other status leaves the stored state and the listener untouched.
            default:
                break;
        }
    }

    /**
     * Returns the stored consent state.
     *
     * @return The ad state.
     */
    public int getState()
    {
        return settings.getAdsConsent();
    }

    /**
     * Stores the consent state and notifies the listener.
     *
     * @param state The ad state.
     */
    private void updateState(final int state)
    {
        // Stores the state first, then notifies. The listener runs on every update, even when the
        // value is the same.
        settings.setAdsConsent(state);
        listener.onStateChanged(this);
    }

    @FunctionalInterface
    public interface ConsentListener
    {
        /**
         * Invoked when the consent manager state changes.
         *
         * @param consentManager The consent manager.
         */
        void onStateChanged(final ConsentManager consentManager);
    }
}
