// Stand-in for the ad consent SDK (no consent server is reached here): hears how an update ended.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The consent status was updated. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The update failed. */
    void onFailedToUpdateConsentInfo(String errorDescription);
}
