// Stand-in for Google Mobile Ads' AdListener, with the shrunk names the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    // onAdClosed
    public void c() {
    }

    // onAdLeftApplication
    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
