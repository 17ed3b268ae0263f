// Stand-in for the ad consent SDK. There is no consent server here: the status is UNKNOWN and the
// location is taken as in the EEA or unknown until a test sets the fields below; nothing else does.
package com.google.ads.consent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private final Context context;
    /** The status that an update reports. */
    public ConsentStatus status = ConsentStatus.UNKNOWN;
    /** What isRequestLocationInEeaOrUnknown() answers. */
    public boolean inEeaOrUnknown = true;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** The app's one instance. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /** Updates the consent status; the listener hears on the main thread after this returns. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        String error = network == null || !network.isConnected() ? "No network" : null;
        for (String id : publisherIds) {
            if (id == null || id.isEmpty()) {
                error = "Invalid publisher id";
            }
        }
        String failure = error;
        ConsentStatus answer = status;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                listener.onConsentInfoUpdated(answer);
            } else {
                listener.onFailedToUpdateConsentInfo(failure);
            }
        });
    }

    /** Whether the request's location is in the EEA or unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }
}
