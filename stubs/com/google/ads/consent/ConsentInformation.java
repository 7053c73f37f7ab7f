// Stand-in for the Consent SDK's ConsentInformation. There is no server to ask: an update answers
// that the status is unknown and the location is in the EEA or unknown, so the app asks the user
// itself. The app keeps the status the user chose in its own settings.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    /**
     * Discards the status, unlike the Consent SDK, which keeps it.
     */
    public void setConsentStatus(ConsentStatus consentStatus) {
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
