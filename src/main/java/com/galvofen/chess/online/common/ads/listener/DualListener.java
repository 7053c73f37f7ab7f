package com.galvofen.chess.online.common.ads.listener;

/**
 * Callback with two outcomes. EMPTY ignores both.
 */
public interface DualListener
{
    DualListener EMPTY = new DualListener()
    {
        @Override
        public void onAccepted()
        {
            // do nothing
        }

        @Override
        public void onRejected()
        {
            // do nothing
        }
    };

    void onAccepted();

    void onRejected();
}
