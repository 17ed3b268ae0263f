// Stand-in for the ad SDK (no ad service is reached here): what its app-open ads r.a and z.a share.
// A load answers on the main thread after the call returns; showing has no ad content to show, so it
// reports shown, then dismissed. Loads and shows are logged under TAG.
package p;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StandInAd {
    public static final String TAG = "Ads";

    public final String unitId;
    public final f_2 request;
    private l_2 callback;

    protected StandInAd(String unitId, f_2 request) {
        this.unitId = unitId;
        this.request = request;
    }

    /** Runs loaded, or failed with the load error when the unit id is empty or there is no network. */
    protected static void load(Context context, String unitId, Runnable loaded, Failed failed) {
        Log.d(TAG, "load " + unitId);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        m_2 error = unitId == null || unitId.isEmpty() ? new m_2(1, "Invalid ad unit id")
                : network == null || !network.isConnected() ? new m_2(2, "No network") : null;
        new Handler(Looper.getMainLooper()).post(error == null ? loaded : () -> failed.run(error));
    }

    /** Sets the full-screen content callback. */
    public void b(l_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    protected void show(Activity activity) {
        Log.d(TAG, "show " + unitId + " over " + activity.getLocalClassName());
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }

    protected interface Failed {
        void run(m_2 error);
    }
}
