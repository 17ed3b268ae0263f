package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;

import twofactorauthentication.authentication.chronydanchyllc.R;

/**
 * The app from its start. Also the README's start command: with -Dnetwork=off it runs offline, and
 * it prints each activity started and each dialog shown.
 */
public class AppStartTest extends AppHost {

    @Test
    public void launcherStartsSplashWatchedByAppOpenManager() throws Exception {
        if ("off".equals(System.getProperty("network"))) {
            goOffline();
        }
        Activity splash = launch().get();

        assertTrue(splash instanceof SplashActivity);
        Field current = AppOpenManager.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        assertSame(splash, current.get(app.appOpenManager));
        runApp(20);
    }

    @Test
    public void startActivityShowsTheAppsName() {
        Activity start = start(new Intent(app, StartActivity.class)).get();

        ViewGroup content = start.findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
