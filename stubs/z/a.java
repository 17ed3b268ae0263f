// Stand-in for the ad SDK (no ad service is reached here): the app-open ad that SplashActivity loads
// and shows, with its load callback z.b_2.
package z;

import android.app.Activity;
import android.content.Context;

import p.StandInAd;
import p.f_2;

public class a extends StandInAd {

    a(String unitId, f_2 request) {
        super(unitId, request);
    }

    /** Loads an ad for the unit; the callback hears on the main thread after this returns. */
    public static void a(Context context, String unitId, f_2 request, b_2 loadCallback) {
        load(context, unitId, () -> loadCallback.b(new a(unitId, request)), loadCallback::a);
    }

    public void d(Activity activity) {
        show(activity);
    }
}
