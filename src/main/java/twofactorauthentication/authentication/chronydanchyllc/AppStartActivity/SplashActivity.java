/*
 * Launch screen that settles ad consent and then opens StartActivity, showing an app-open ad on
 * the way when one loads in time. When the device is online, the consent status is turned into
 * ads_const (0 personalized, 1 non-personalized), the form is shown for UNKNOWN inside the EEA,
 * and then loadAdWithTimeout starts the ad load. When offline, StartActivity opens after 3 seconds
 * with no ad. The waitingForAd flag is shared by the ad callback, the 3-second failure timer and
 * the 15-second timeout. Whichever of them runs first with it true navigates, and the navigation
 * methods clear it so the later ones do nothing.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;
import twofactorauthentication.authentication.chronydanchyllc.R;

public class SplashActivity extends AppCompatActivity {

    ProgressBar progressBar;
    /**
     * Set by onAdLoaded; onAdShowedFullScreenContent sets it back to null.
     */
    public AppOpenAd appOpenAd;
    AdRequest adRequest;
    /**
     * True from the start of a load until some path navigates; the timers check it so they
     * navigate at most once.
     */
    boolean waitingForAd = false;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Read in onCreate and again in loadAd, because the consent form may change the stored value
     * in between.
     */
    int adsConst;

    private void loadAd() {
        // Re-read here so a choice just made in the consent form applies to this request.
        adsConst = prefs.getInt("ads_const",0);

        if(adsConst == 1) {
            Bundle extras = new Bundle();
            // The network extra "npa" set to "1" asks for non-personalized ads. Any other stored
            // value gives a plain request.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }else{
            adRequest = new AdRequest.Builder().build();
        }

        // Set before the request so the callbacks and the pending timeout see that an ad is
        // awaited.
        waitingForAd = true;
        // Uses the splash ad unit, separate from the appOpenAdUnitId used by AppOpenManager.
        AppOpenAd.load(this, MyApplication.splashAdUnitId, adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad;
                        // Attached before show so the dismiss event can finish this activity.
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                appOpenAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                            }
                        });

                        // The ad is used only if the timeout has not fired yet and
                        // MyApplication.showSplashAd is true. If it is false, nothing navigates here
                        // and the 15 s timer moves on instead.
                        if (appOpenAd != null && waitingForAd && MyApplication.showSplashAd) {
                            proceedToStart();
                            waitingForAd = false;
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                appOpenAd.show(SplashActivity.this);

                            }
                            // Turns off the transition animation for the switch to StartActivity.
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Example: a load fails at 2 s, so this timer navigates at 5 s. The 15 s
                        // timeout then finds waitingForAd false and does nothing.
                        appOpenAd = null;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (waitingForAd) {
                                    goToStartActivity();
                                }
                            }
                        }, 3000);
                    }
                });
        }

    private void showConsentForm()
    {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setContentView(R.layout.consent_form_chronyllc);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog without a choice: the stored ads_const stays and the ad load
        // starts as after a choice, so the splash still moves on.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Back cancels the dialog, and this path starts the load just as the Yes and No
                // buttons do.
                loadAdWithTimeout();
            }
        });
        TextView privacy=dialog.findViewById(R.id.txt_privacy);
        privacy.setText(Html.fromHtml("<a href='https://privacy-policy.example'>"+"Learn how our partners will collect and use data under our Privacy Policy."+"</a>"));

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this,AppPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });


        LinearLayout yes=dialog.findViewById(R.id.lin_yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes stores 0 (personalized) before the load reads ads_const.
                prefsEditor.putInt("ads_const", 0).commit();
                dialog.dismiss();
                loadAdWithTimeout();
            }
        });

        LinearLayout no=dialog.findViewById(R.id.lin_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stores 1, so loadAd adds the non-personalized extra.
                prefsEditor.putInt("ads_const", 1).commit();
                dialog.dismiss();
                loadAdWithTimeout();
            }
        });


        dialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back on the splash screen ends the whole process instead of only closing this screen.
        exitApp();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(SplashActivity.this,R.color.white));
        }
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences("pref_ads",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adsConst = prefs.getInt("ads_const",0);

        progressBar = findViewById(R.id.progBar);
        // The MULTIPLY filter tints the spinner with the given color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);

        // Offline launches skip both the consent check and the ad.
        if (isNetworkConnected()) {

            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {MyApplication.publisherId};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    if (ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                        // Known statuses are saved as ads_const before falling through to the
                        // load.
                        if (consentStatus == ConsentStatus.PERSONALIZED) {

                            prefsEditor.putInt("ads_const", 0).commit();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {

                            prefsEditor.putInt("ads_const", 1).commit();
                        } else {
                            // Returning here leaves the load to the form's handlers; falling
                            // through as well would start a second load and a second timeout.
                            if (consentStatus == ConsentStatus.UNKNOWN) {

                                showConsentForm();
                            }
                            return;
                        }
                    }
                    // When isRequestLocationInEeaOrUnknown() is false, the stored ads_const is used
                    // unchanged.
                    loadAdWithTimeout();
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                    loadAdWithTimeout();
                }
            });
        } else {
            navigateAfterDelay();
        }

    }

    public void loadAdWithTimeout() {
        // The timeout is posted before the load starts: 15 s after this call, StartActivity opens
        // if no other path has navigated yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingForAd) {
                    goToStartActivity();
                }
            }
        }, 15000);
        loadAd();
    }

    public void navigateAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               // Runs without checking waitingForAd, since the offline path never starts a load.
               goToStartActivity();
            }
        }, 3000);

    }

    public void exitApp() {
        // Sends the task to the background, finishes this activity, then ends the process.
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void goToStartActivity() {
        // Clearing the flag first makes any pending timer or a late ad callback skip navigation.
        waitingForAd = false;
        Intent i = new Intent(SplashActivity.this,StartActivity.class);
        startActivity(i);
        finish();
    }

    public void proceedToStart() {
        // Used by the ad-loaded path; it clears the flag and navigates the same way
        // goToStartActivity does.
        waitingForAd = false;
        Intent i = new Intent(SplashActivity.this,StartActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Returns false when there is no active network, or when the active one is neither connected
     * nor connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


}
