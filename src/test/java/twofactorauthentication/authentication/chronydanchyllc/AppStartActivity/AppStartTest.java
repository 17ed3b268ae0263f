package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import twofactorauthentication.authentication.chronydanchyllc.R;

/**
 * The app from its start and the start screen. The first test is also the README's start
 * command: it runs offline with -Dnetwork=off, and prints each activity started and each dialog shown.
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

        // Lets the clock run for 20 s, starting each activity that the app asks for.
        int dialogsSeen = 0;
        for (int s = 0; s <= 20; s++) {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                start(next);
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (; dialogsSeen < shown.size(); dialogsSeen++) {
                System.out.println("dialog shown: "
                        + shadowOf(shown.get(dialogsSeen).getWindow().getDecorView()).innerText());
            }
            advance(1000);
        }
    }

    @Test
    public void startActivityShowsTheAppsName() {
        Activity start = start(new Intent(app, StartActivity.class)).get();

        ViewGroup content = start.findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
