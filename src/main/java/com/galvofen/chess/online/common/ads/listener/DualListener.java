/*
 * Callback pair for an interstitial closing or leaving the app; EMPTY ignores both. With two
 * abstract methods, it cannot be implemented by a lambda.
 */
package com.galvofen.chess.online.common.ads.listener;

public interface DualListener
{
    DualListener EMPTY = new DualListener()
    {
        @Override
        public void onInterstitialClosed()
        {
            // do nothing
        }

        @Override
        public void onInterstitialLeftApplication()
        {
            // do nothing
        }
    };

    void onInterstitialClosed();

    void onInterstitialLeftApplication();
}
