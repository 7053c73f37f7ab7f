package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;

/**
 * One ad mode of AdController. Each implementation here compares equal by class only. getAdRequest
 * may return null, so callers must check it before loading.
 */
public interface AdPolicy
{
    /**
     * Invoked when this policy is entered.
     *
     * @param controller The ad controller.
     */
    void onEnter(final AdController controller);

    /**
     * Invoked when this policy is left.
     *
     * @param controller The ad controller.
     */
    void onExit(final AdController controller);

    /**
     * Is consent still needed under this policy?
     *
     * @return True if consent is needed.
     */
    boolean isConsentNeeded();

    /**
     * Is the ad enabled by the session settings?
     *
     * @return True if the ad is enabled.
     */
    boolean isEnabledBySettings();

    /**
     * Returns the ad request of this policy.
     *
     * @param controller The ad controller.
     * @return The ad request. This request may be <code>null</code>.
     */
    AdRequest getAdRequest(final AdController controller);

    /**
     * Is the policy active?
     *
     * @return True if the policy is active.
     */
    boolean isActive();
}
