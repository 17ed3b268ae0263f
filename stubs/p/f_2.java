// Stand-in for the ad SDK (no ad service is reached here): an ad request, holding the extras that
// it passes to each adapter class.
package p;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private final Map<Class<?>, Bundle> extras;

    f_2(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** The extras that this request passes to the adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    /** Builds an ad request. */
    public static class a {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** Adds extras for an adapter class. */
        public a b(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public f_2 c() {
            return new f_2(new HashMap<>(extras));
        }
    }
}
