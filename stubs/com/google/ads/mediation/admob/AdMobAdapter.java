// Stand-in for the ad SDK's AdMob adapter (no ad service is reached here): only its class is used, as
// the key of an ad request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
