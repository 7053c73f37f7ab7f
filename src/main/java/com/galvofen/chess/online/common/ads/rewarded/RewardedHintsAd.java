/*
 * RewardedAdManager fixed to the hints ad unit, whose identifier is read from the activity's
 * string resources.
 */
package com.galvofen.chess.online.common.ads.rewarded;

import android.app.Activity;

import com.galvofen.chess.online.R;

public class RewardedHintsAd extends RewardedAdManager
{
    /**
     * Constructor.
     *
     * @param activity The host activity.
     */
    public RewardedHintsAd(final Activity activity)
    {
        super(activity, activity.getString(R.string.admob_rewarded_hints_id));
    }
}
