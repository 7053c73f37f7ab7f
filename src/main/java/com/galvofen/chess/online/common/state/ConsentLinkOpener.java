/*
 * Opens the consent URL from string resources in a viewing app. When no app can handle the view
 * intent, the ActivityNotFoundException is caught and nothing happens.
 */
package com.galvofen.chess.online.common.state;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.galvofen.chess.online.R;

public class ConsentLinkOpener {
    public static void openConsentUrl(Activity activity) {
        String url = activity.getString(R.string.consent_url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
