/*
 * Takes the app through the splash to StartActivity, then sends that activity to the background
 * and back so that the process lifecycle reaches AppOpenManager. The assertions count the "load"
 * and "show" lines for the app-open unit in the ad log. Reflection ages the held ad's loadTime to
 * reach the expiry branch.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;

/** The app-open ad on return to the foreground. */
public class AppOpenManagerTest extends AppHost {
    /**
     * show() logs the activity's local class name, which here begins with "AppStartActivity.", so
     * adding the simple name completes the line.
     */
    private static final String SHOWN_OVER = "show " + MyApplication.appOpenAdUnitId + " over AppStartActivity.";

    private void toBackground(ActivityController<? extends Activity> controller) {
        controller.pause().stop();
        advance(1000);
    }

    /** Starts the app, which loads an ad at the process's ON_START, and moves on to StartActivity. */
    private ActivityController<? extends Activity> startApp() {
        // Outside the EEA the splash asks no consent question and moves on without a dialog.
        consent().inEeaOrUnknown = false;
        ActivityController<? extends Activity> splash = launch();
        // The manager's load must come first, at the process's ON_START, before anything the
        // splash loads.
        assertEquals("load " + MyApplication.appOpenAdUnitId, adLog().get(0));
        ActivityController<? extends Activity> start = start(nextStarted());
        // With the splash closed, StartActivity is the only activity left in the process.
        splash.close();
        return start;
    }

    private int loads() {
        return Collections.frequency(adLog(), "load " + MyApplication.appOpenAdUnitId);
    }

    @Test
    public void heldAdShowsOnReturnOverStartActivityButNotOverSplash() {
        ActivityController<? extends Activity> start = startApp();

        toBackground(start);
        start.restart().resume();
        assertTrue(adLog().contains(SHOWN_OVER + "StartActivity"));
        // Two loads: the one at startup and one more by the time the app is back in front.
        assertEquals(2, loads());
        // Runs the posted load callback, so the new ad is held before the next return.
        advance(0);

        toBackground(start);
        // Coming back through the launcher puts the splash in front; the count stays at 1 and no
        // show names SplashActivity.
        launch();
        assertEquals(1, Collections.frequency(adLog(), SHOWN_OVER + "StartActivity"));
        assertFalse(adLog().contains(SHOWN_OVER + "SplashActivity"));
    }

    @Test
    public void adOlderThanFourHoursIsReplacedNotShown() throws Exception {
        ActivityController<? extends Activity> start = startApp();
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // 4 × 3,600,000 = 14,400,000 ms, so one more millisecond makes the ad just older than four
        // hours.
        loadTime.setLong(app.appOpenManager, System.currentTimeMillis() - 4 * 3600000L - 1);

        toBackground(start);
        start.restart().resume();
        assertFalse(adLog().contains(SHOWN_OVER + "StartActivity"));
        // The stale ad is not shown; a second load replaces it.
        assertEquals(2, loads());
    }
}
