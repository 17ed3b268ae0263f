/*
 * Sets the consent location and the stored "ads_const" before opening ChangeConsent_Activity, then
 * reads the txtConcent text, the latest dialog and the stored value. "Yes", or being outside the
 * EEA, stores 0; "No" stores 1. Each answer that stores a value also finishes the screen in these
 * tests, while a failed update leaves everything as it was.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import twofactorauthentication.authentication.chronydanchyllc.R;

/** The change-consent screen. */
public class ChangeConsentTest extends AppHost {

    private Activity open() {
        // Results are read straight after open, so the posted consent answer has already run by
        // the time setup returns.
        return start(new Intent(app, ChangeConsent_Activity.class)).get();
    }

    private String shownText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txtConcent)).getText().toString();
    }

    @Test
    public void inEeaAsksAndYesStoresZeroAndFinishes() {
        // Seeding 1 makes a 0 afterwards prove that "yes" wrote it.
        adPrefs().edit().putInt("ads_const", 1).commit();
        Activity screen = open();

        assertEquals("You are in EEA Country ", shownText(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lin_yes).performClick();
        assertEquals(0, adPrefs().getInt("ads_const", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noStoresOneAndFinishes() {
        Activity screen = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_no).performClick();

        assertEquals(1, adPrefs().getInt("ads_const", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyTextOpensAppPolicy() {
        open();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_privacy).performClick();

        assertEquals(AppPolicy.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void outsideEeaStoresZeroWithoutAsking() {
        adPrefs().edit().putInt("ads_const", 1).commit();
        // Outside the EEA the screen answers on its own, showing no dialog.
        consent().inEeaOrUnknown = false;
        Activity screen = open();

        assertEquals("You are not in EEA Country ", shownText(screen));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, adPrefs().getInt("ads_const", -1));
    }

    @Test
    public void failedUpdateLeavesTheScreenAsItIs() {
        // The consent update then fails with "No network".
        goOffline();
        Activity screen = open();

        assertEquals("", shownText(screen));
        assertNull(ShadowDialog.getLatestDialog());
        // The failure path writes no key at all, which a -1 default could not tell apart from an
        // earlier write.
        assertFalse(adPrefs().contains("ads_const"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backBeforeTheAnswerShowsNoDialog() {
        // Only created, never started or resumed, and kept out of the host's list, hence the
        // explicit destroy below.
        ActivityController<ChangeConsent_Activity> screen =
                Robolectric.buildActivity(ChangeConsent_Activity.class).create();
        screen.get().onBackPressed();
        // Delivers the posted consent answer after back was pressed; it must not open a dialog on
        // the finishing screen.
        advance(0);

        assertNull(ShadowDialog.getLatestDialog());
        screen.destroy();
    }
}
