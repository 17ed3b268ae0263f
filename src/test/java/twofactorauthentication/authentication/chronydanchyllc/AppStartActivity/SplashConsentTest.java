/*
 * Sets the status and location that the consent update reports, launches the splash and reads the
 * stored "ads_const" and the splash's ad request. In the EEA, PERSONALIZED stores 0 and
 * NON_PERSONALIZED stores 1, while UNKNOWN opens the consent dialog and waits for its answer.
 * Outside the EEA the stored value is kept. In every path that reaches a request, the ad still
 * loads.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;
import twofactorauthentication.authentication.chronydanchyllc.R;

/** The splash's consent rules and its consent dialog. */
public class SplashConsentTest extends AppHost {

    private int adsConst() {
        // The -1 default tells a missing value apart from a stored 0 or 1.
        return adPrefs().getInt("ads_const", -1);
    }

    @Test
    public void personalizedInEeaStoresZeroAndLoadsTheAd() {
        // Seeding 1 makes the later 0 show that PERSONALIZED overwrote it.
        adPrefs().edit().putInt("ads_const", 1).commit();
        consent().status = ConsentStatus.PERSONALIZED;
        SplashActivity splash = launchSplash();

        assertEquals(0, adsConst());
        assertNotNull(splash.adRequest);
    }

    @Test
    public void nonPersonalizedInEeaStoresOne() {
        consent().status = ConsentStatus.NON_PERSONALIZED;
        SplashActivity splash = launchSplash();

        assertEquals(1, adsConst());
        assertNotNull(splash.adRequest);
    }

    @Test
    public void outsideEeaKeepsTheStoredValue() {
        // The seeded 1 must survive a PERSONALIZED answer, because outside the EEA the status is
        // not written.
        adPrefs().edit().putInt("ads_const", 1).commit();
        consent().status = ConsentStatus.PERSONALIZED;
        consent().inEeaOrUnknown = false;
        SplashActivity splash = launchSplash();

        assertEquals(1, adsConst());
        assertNotNull(splash.adRequest);
    }

    @Test
    public void failedUpdateStillLoadsTheAd() {
        String publisher = MyApplication.publisherId;
        // An empty publisher id makes the update fail with "Invalid publisher id", yet no dialog
        // opens and the ad is still requested.
        MyApplication.publisherId = "";
        try {
            SplashActivity splash = launchSplash();
            assertNull(ShadowDialog.getLatestDialog());
            assertNotNull(splash.adRequest);
        } finally {
            MyApplication.publisherId = publisher;
        }
    }

    @Test
    public void unknownInEeaAsksAndYesStoresZeroThenLoads() {
        adPrefs().edit().putInt("ads_const", 1).commit();
        SplashActivity splash = launchSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an UNKNOWN answer in the EEA, the request waits for the user's choice.
        assertNull(splash.adRequest);

        dialog.findViewById(R.id.lin_yes).performClick();
        assertEquals(0, adsConst());
        assertFalse(dialog.isShowing());
        // Runs the work posted after "yes", which is what builds the ad request.
        advance(0);
        assertNotNull(splash.adRequest);
    }

    @Test
    public void consentNoStoresOneThenLoads() {
        SplashActivity splash = launchSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_no).performClick();

        assertEquals(1, adsConst());
        // After "no", the ad request is built without moving the clock.
        assertNotNull(splash.adRequest);
    }

    @Test
    public void consentPrivacyTextOpensAppPolicy() {
        launchSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_privacy).performClick();

        assertEquals(AppPolicy.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOnTheDialogStillMovesOn() {
        launchSplash();
        ShadowDialog.getLatestDialog().onBackPressed();
        // Back dismisses the dialog unanswered; 15 s later StartActivity has still been asked for.
        advance(15000);

        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
