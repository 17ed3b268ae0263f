// Stand-in for the ad consent SDK (no consent server is reached here): the user's consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
