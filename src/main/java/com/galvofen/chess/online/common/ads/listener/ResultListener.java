package com.galvofen.chess.online.common.ads.listener;

import com.galvofen.chess.online.common.ads.AdController;

@FunctionalInterface
public interface ResultListener
{
    /**
     * Shared no-op for callers that ignore the result. It accepts a null controller.
     */
    ResultListener EMPTY = new ResultListener()
    {
        @Override
        public void onResult(final AdController result) {}
    };

    /**
     * Invoked with the ad controller.
     *
     * @param result The ad controller.
     */
    void onResult(AdController result);
}
