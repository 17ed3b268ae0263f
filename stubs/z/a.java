// Stand-in for the ad SDK (no ad service is reached here): the app-open ad that SplashActivity loads
// and shows, with its load callback z.b_2.
package z;

import android.app.Activity;
import android.content.Context;

import p.StandInAds;
import p.f_2;
import p.l_2;
import p.m_2;

public class a {
    public final String unitId;
    public final f_2 request;
    private l_2 callback;

    a(String unitId, f_2 request) {
        this.unitId = unitId;
        this.request = request;
    }

    /** Loads an ad for the unit; the callback hears on the main thread after this returns. */
    public static void a(Context context, final String unitId, final f_2 request, final b_2 loadCallback) {
        StandInAds.load(context, unitId, new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a(unitId, request));
            }
        }, new StandInAds.Failed() {
            @Override
            public void run(m_2 error) {
                loadCallback.a(error);
            }
        });
    }

    public void b(l_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void d(Activity activity) {
        StandInAds.show(unitId, callback, activity);
    }
}
