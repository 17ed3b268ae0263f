/*
 * Keeps one app-open ad cached for the whole process and tries to show it each time the app comes
 * back to the foreground. The constructor subscribes to activity callbacks, which track
 * currentActivity, and to process ON_START, which calls showAdIfAvailable. That method either
 * shows the cached ad over the current activity or falls back to loadAd. The load callback stores
 * the ad and its load time, and isAdAvailable treats an ad older than four hours as absent.
 * Dismissing the ad clears it and starts the next load.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Null until onAdLoaded stores an ad, and set back to null when a shown ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication application;
    /**
     * Epoch milliseconds of the last successful load. Zero before any load, which does no harm
     * because appOpenAd is still null then.
     */
    private long loadTime = 0;
    /**
     * Host activity passed to show; written on start and resume, and cleared when any activity is
     * destroyed.
     */
    private Activity currentActivity;
    /**
     * Static, so the flag is shared by every instance. It is set true in
     * onAdShowedFullScreenContent and cleared in onAdDismissedFullScreenContent. While it is true,
     * showAdIfAvailable only calls loadAd.
     */
    private static boolean isShowingAd = false;

    /**
     * Constructor
     */
    public AppOpenManager(MyApplication application) {
        this.application = application;
        // Activity callbacks keep currentActivity current so showAdIfAvailable has a host to show
        // over.
        this.application.registerActivityLifecycleCallbacks(this);
        // Process-level observer: ON_START fires when the app as a whole becomes visible, not on
        // every activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Needs both no ad on screen and a cached ad that is under four hours old.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before loadAd matters, because loadAd returns early
                            // while isAdAvailable is true and would otherwise never request a
                            // replacement.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // Attached before show so the showed and dismissed events reach this callback.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is not shown over an activity whose class name contains "SplashActivity", nor
            // while the process is below STARTED; in both cases it stays cached for the next
            // ON_START.
            if (!currentActivity.getLocalClassName().contains("SplashActivity")) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    appOpenAd.show(currentActivity);
                }
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // loadAd returns at once if a fresh ad is still cached, so a call made while an ad is
            // on screen sends no request.
            loadAd();
        }
    }

    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithinHours(long num) {
        // Example with num 4: the limit is 14,400,000 ms. An ad loaded 3 hours ago is 10,800,000
        // ms old, so the result is true; at 5 hours it is false.
        return new Date().getTime() - loadTime < num * 3600000;
    }

    /**
     * Request an ad
     */
    public void loadAd() {
        // Keeps a still-fresh ad rather than replacing it.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // The ad's age is measured from when it arrives, not from when it was
                        // requested.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(this.application, MyApplication.appOpenAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Four hours is the only freshness window the code uses.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    private AdRequest createAdRequest() {
      return new AdRequest.Builder().build();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      // Clears the field whichever activity is destroyed, even if it is not the current one.
      currentActivity = null;
    }

}
