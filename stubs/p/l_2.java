// Stand-in for the ad SDK (no ad service is reached here): the full-screen content callback of an ad.
package p;

public abstract class l_2 {
    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(a adError) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
