/*
 * Callback with one method; EMPTY is a shared no-op instance for callers needing none.
 */
package com.galvofen.chess.online.common.ads.listener;

@FunctionalInterface
public interface CancelListener
{
    CancelListener EMPTY = new CancelListener()
    {
        @Override
        public void onCancel()
        {
            // do nothing
        }
    };

    void onCancel();
}
