/*
 * Completion callback with one method; EMPTY is a shared no-op instance usable wherever a listener
 * is required.
 */
package com.galvofen.chess.online.common.ads.listener;

@FunctionalInterface
public interface CompletionListener
{
    CompletionListener EMPTY = new CompletionListener()
    {
        @Override
        public void onComplete()
        {
            // do nothing
        }
    };

    void onComplete();
}
