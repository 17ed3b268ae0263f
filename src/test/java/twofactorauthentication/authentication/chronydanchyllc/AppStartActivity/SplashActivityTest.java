/*
 * Each test sets the network, the consent location, the stored "ads_const" and, where needed,
 * MyApplication's static ad settings, then launches the splash. It checks the ad request, the ad
 * log and when StartActivity is asked for. The static fields live for the whole JVM, so each test
 * that changes one restores it in finally.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Process;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;

/** The splash's network, ad and back rules. */
public class SplashActivityTest extends AppHost {

    /**
     * Asserts that StartActivity is asked for once, about millis after the splash was set up (its
     * timer starts a little before the setup ends).
     */
    private void assertStartActivityOnlyAfter(long millis) {
        // For 3000: nothing is started at 2900 ms, StartActivity is at 3000 ms, and nothing more
        // comes in the next 20 s.
        advance(millis - 100);
        assertNull(nextStarted());
        advance(100);
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        advance(20000);
        assertNull(nextStarted());
    }

    @Test
    public void offlineSplashSkipsConsentAndAdThenStartsAfterThreeSeconds() {
        goOffline();
        SplashActivity splash = launchSplash();

        assertNull(ShadowDialog.getLatestDialog());
        // Offline, no ad request is built at all.
        assertNull(splash.adRequest);
        assertStartActivityOnlyAfter(3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadedAdStartsStartActivityOnceAndIsShown() {
        consent().inEeaOrUnknown = false;
        adPrefs().edit().putInt("ads_const", 1).commit();
        SplashActivity splash = launchSplash();

        // A stored 1 adds AdMobAdapter extras with "npa" set to "1".
        assertEquals("1", splash.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // With an ad loaded during setup, StartActivity is asked for without moving the clock.
        Intent next = nextStarted();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(adLog().contains("show " + MyApplication.splashAdUnitId + " over AppStartActivity.SplashActivity"));
        advance(20000);
        assertNull(nextStarted());
    }

    @Test
    public void adsConstZeroAsksWithoutExtras() {
        consent().inEeaOrUnknown = false;
        SplashActivity splash = launchSplash();

        // With no stored 1, the request carries no AdMobAdapter extras bundle.
        assertNull(splash.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void failedAdLoadStartsStartActivityThreeSecondsLater() {
        consent().inEeaOrUnknown = false;
        String unit = MyApplication.splashAdUnitId;
        // An empty unit id makes the ad load fail with code 1.
        MyApplication.splashAdUnitId = "";
        try {
            launchSplash();
            assertStartActivityOnlyAfter(3000);
        } finally {
            MyApplication.splashAdUnitId = unit;
        }
    }

    @Test
    public void unshownAdLeavesStartActivityToTheTimeout() {
        consent().inEeaOrUnknown = false;
        // The ad still loads but is not shown, so only the 15000 ms timeout moves on.
        MyApplication.showSplashAd = false;
        try {
            launchSplash();
            assertStartActivityOnlyAfter(15000);
        } finally {
            MyApplication.showSplashAd = true;
        }
    }

    @Test
    public void backEndsTheApp() {
        goOffline();
        SplashActivity splash = launchSplash();
        final int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // Allows every permission, including putting the old manager back; exit is recorded and
        // then blocked by throwing, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            splash.onBackPressed();
            // Reached only if onBackPressed returned without trying to exit.
            fail("the process went on");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so that later tests run under the earlier manager.
            System.setSecurityManager(before);
        }

        assertTrue(splash.isFinishing());
        // ShadowProcess records the kill instead of carrying it out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, exitStatus[0]);
    }
}
