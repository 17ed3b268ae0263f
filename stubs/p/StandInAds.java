// Stand-in for the ad SDK (no ad service is reached here): what its app-open ads r.a and z.a share.
// A load answers on the main thread after the call returns; showing has no ad content to show, so it
// reports shown, then dismissed.
package p;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class StandInAds {
    public static final String TAG = "Ads";

    private StandInAds() {
    }

    /** Runs loaded on the main thread, or failed with the load error when there is no ad to load. */
    public static void load(Context context, final String unitId, final Runnable loaded, final Failed failed) {
        Log.d(TAG, "load " + unitId);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        final m_2 error = unitId == null || unitId.isEmpty() ? new m_2(1, "Invalid ad unit id")
                : network == null || !network.isConnected() ? new m_2(2, "No network") : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loaded.run();
                } else {
                    failed.run(error);
                }
            }
        });
    }

    public static void show(String unitId, l_2 callback, Activity activity) {
        Log.d(TAG, "show " + unitId + " over " + activity.getLocalClassName());
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }

    public interface Failed {
        void run(m_2 error);
    }
}
