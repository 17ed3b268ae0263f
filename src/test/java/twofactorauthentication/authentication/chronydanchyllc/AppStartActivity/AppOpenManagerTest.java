package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;

/** The app-open ad on return to the foreground (J7); alone in its class, so in a fresh JVM. */
public class AppOpenManagerTest extends AppHost {

    private void toBackground(ActivityController<? extends Activity> controller) {
        controller.pause().stop();
        advance(1000);
    }

    @Test
    public void heldAdShowsOnReturnOverStartActivityButNotOverSplash() {
        consent().inEeaOrUnknown = false;
        ActivityController<? extends Activity> splash = launch();
        assertEquals(Collections.singletonList("load " + MyApplication.d),
                adLog().subList(0, 1));
        ActivityController<? extends Activity> start = start(nextStarted());
        splash.close();

        toBackground(start);
        start.start().resume();
        String shown = "show " + MyApplication.d + " over AppStartActivity.StartActivity";
        assertTrue(adLog().contains(shown));
        assertEquals(2, Collections.frequency(adLog(), "load " + MyApplication.d));
        advance(0);

        toBackground(start);
        launch();
        assertEquals(1, Collections.frequency(adLog(), shown));
        assertFalse(adLog().contains("show " + MyApplication.d + " over AppStartActivity.SplashActivity"));
    }
}
