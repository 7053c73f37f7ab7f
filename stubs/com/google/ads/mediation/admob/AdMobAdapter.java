// Stand-in for the AdMob mediation adapter, which the app only names as the key of its network
// extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
