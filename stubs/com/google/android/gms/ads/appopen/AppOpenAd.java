// Stand-in for the ad SDK (no ad service is reached here): the app-open ad that AppOpenManager and
// SplashActivity load and show. A load answers on the main thread after the call returns, with an ad,
// or with a load error when the unit id is empty or there is no network; showing has no ad content to
// show, so it reports shown, then dismissed. Loads and shows are logged under TAG.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final String TAG = "Ads";
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String unitId;
    private FullScreenContentCallback callback;

    AppOpenAd(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, String unitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        load(context, unitId, request, loadCallback);
    }

    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        Log.d(TAG, "load " + unitId);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        LoadAdError error = unitId == null || unitId.isEmpty() ? new LoadAdError(1, "Invalid ad unit id")
                : network == null || !network.isConnected() ? new LoadAdError(2, "No network") : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                loadCallback.onAdLoaded(new AppOpenAd(unitId));
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        Log.d(TAG, "show " + unitId + " over " + activity.getLocalClassName());
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
