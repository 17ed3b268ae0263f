package twofactorauthentication.authentication.chronydanchyllc;

import android.app.Application;

import twofactorauthentication.authentication.chronydanchyllc.AppStartActivity.AppOpenManager;

/**
 * The app's Application, named in the manifest. It holds the ad settings that the screens read and
 * creates the AppOpenManager when the app is created.
 */
public class MyApplication extends Application {
    /** Ad unit of AppOpenManager's app-open ad (a placeholder). */
    public static String appOpenAdUnitId = "app-open-ad-unit";
    /** Ad unit of the splash's app-open ad (a placeholder). */
    public static String splashAdUnitId = "splash-ad-unit";
    /** Publisher id that the consent update asks for (a placeholder). */
    public static String publisherId = "pub-0000000000000000";
    /** Whether the splash shows the ad that it loaded. */
    public static boolean showSplashAd = true;

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
