/*
 * Each subclass test runs against one fresh application: startProcess installs the manifest's
 * providers, every activity goes through start(), which records its controller, and endProcess
 * closes them all. Tests start the intents the app sends by pairing nextStarted() with start(),
 * move the clock with advance(), and read the ad SDK's log, the consent singleton and the
 * "pref_ads" preferences to check results. goOffline() takes the network away for both the consent
 * update and ad loads.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;

/**
 * Runs the app in Robolectric as Android would: the application that the manifest names, its
 * ProcessLifecycleOwner provider installed before any activity, activities started from the
 * intents that the app sends, and the whole process ended after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * The application Robolectric built from the manifest for this test.
     */
    protected MyApplication app;
    /**
     * Every controller that start() created, so endProcess can close each activity that is still
     * open.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Before
    public void startProcess() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Android installs the manifest's providers, ProcessLifecycleOwner's among them, before the
        // first activity; Robolectric leaves that to the test.
        try {
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Creates each provider by class name under its authority and runs its onCreate,
                // as the platform would before the first activity.
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Turns a missing class or package into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    @After
    public void endProcess() {
        for (ActivityController<? extends Activity> controller : running) {
            // Closing runs each activity on through destroy, so the process lifecycle sees every
            // activity stop.
            controller.close();
        }
        // ProcessLifecycleOwner sends its process ON_STOP after a delay of under a second once the
        // last activity stops; idling 1000 ms lets that event land first.
        advance(1000);
        // ProcessLifecycleOwner is one per JVM, so without this the manager of a finished test
        // would keep hearing the next test's lifecycle events.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(app.appOpenManager);
    }

    protected void goOffline() {
        // With no active network, the consent update reports "No network" and ad loads fail with
        // code 2.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    protected ConsentInformation consent() {
        // getInstance keeps one instance per application context, so fields a test sets here are
        // what the app's code reads, and the next test's new application gets a fresh instance.
        return ConsentInformation.getInstance(app);
    }

    protected SharedPreferences adPrefs() {
        // The preferences file that holds "ads_const".
        return app.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    protected ActivityController<? extends Activity> launch() {
        // setPackage limits resolution to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        // Making the intent explicit gives start() a component whose class it can load.
        return start(main.setClassName(info.packageName, info.name));
    }

    protected SplashActivity launchSplash() {
        return (SplashActivity) launch().get();
    }

    /**
     * The intent must name a component, as the app's own explicit intents and launch() do.
     */
    protected ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            // These lines, with AppStartTest's dialog lines, are what the start command prints.
            System.out.println("activity started: " + type.getSimpleName());
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the ad SDK stand-in logged: its loads and shows. */
    protected List<String> adLog() {
        List<String> messages = new ArrayList<>();
        // Entries come in logging order, so index 0 is the first load of the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppOpenAd.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The next activity intent that the app sent, or null. */
    protected Intent nextStarted() {
        // Each call takes one intent off the queue; a second call returns the next one, or null
        // once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    protected void advance(long millis) {
        // Runs the main-looper tasks that fall due within millis and moves the clock on; with 0 it
        // runs only tasks already due, such as the SDK callbacks posted during a call.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
