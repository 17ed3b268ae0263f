// Stand-in for the ad SDK (no ad service is reached here): the app-open ad that AppOpenManager loads
// and shows, with its load callback a_2.
package r;

import android.app.Activity;
import android.content.Context;

import p.StandInAd;
import p.f_2;
import p.m_2;

public class a extends StandInAd {

    a(String unitId, f_2 request) {
        super(unitId, request);
    }

    /** Loads an ad for the unit; the callback hears on the main thread after this returns. */
    public static void a(Context context, String unitId, f_2 request, int orientation, a_2 loadCallback) {
        load(context, unitId, () -> loadCallback.b(new a(unitId, request)), loadCallback::a);
    }

    public void c(Activity activity) {
        show(activity);
    }

    /** Hears how a load ended. */
    public abstract static class a_2 {
        public abstract void b(a ad);

        public abstract void a(m_2 loadAdError);
    }
}
