/*
 * Each test opens AppPolicy through the host, idles briefly so the tabs and fragments are built,
 * then checks the tabs or clicks toolbar items. choose() clicks an item and returns whatever
 * intent that click sent. Online and offline are both covered for the items that need the network.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import fragments.PermissionFragment;
import fragments.PrivacyFragment;
import twofactorauthentication.authentication.chronydanchyllc.R;

/** The policy screen and its menu. */
public class AppPolicyTest extends AppHost {

    private AppPolicy open() {
        return (AppPolicy) start(new Intent(app, AppPolicy.class)).get();
    }

    private String textOf(Fragment fragment) {
        // Expects each fragment's root to be a ViewGroup whose first child is the TextView showing
        // the text.
        return ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString();
    }

    private Intent choose(AppPolicy policy, int item) {
        shadowOf(policy).clickMenuItem(item);
        // Null when the click started no activity, as with offline rate and share.
        return nextStarted();
    }

    @Test
    public void tabsPageThePrivacyPolicyAndThePermissions() {
        AppPolicy policy = open();
        // Runs posted work so that the fragments' views exist before they are read.
        advance(100);

        // Checks the up-arrow bit within the action bar's display-option flags.
        assertTrue((policy.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(2, policy.tabLayout.getTabCount());
        assertEquals("PRIVACY POLICY", policy.tabLayout.getTabAt(0).getText().toString());
        assertEquals("PERMISSION", policy.tabLayout.getTabAt(1).getText().toString());
        // The fragment manager lists the fragments in tab order, privacy first.
        Fragment privacy = policy.getSupportFragmentManager().getFragments().get(0);
        Fragment permission = policy.getSupportFragmentManager().getFragments().get(1);
        assertTrue(privacy instanceof PrivacyFragment);
        assertTrue(permission instanceof PermissionFragment);
        assertEquals(app.getString(R.string.privacy_policy), textOf(privacy));
        assertEquals(app.getString(R.string.permissions), textOf(permission));
    }

    @Test
    public void menuOpensEachPlace() {
        AppPolicy policy = open();
        advance(100);
        // Five items: rate, share, privacy, change consent and contact; home is the up arrow, not
        // a menu item.
        assertEquals(5, policy.toolbar.getMenu().size());

        Intent rate = choose(policy, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // A view intent on the store's details page, built from the package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        Intent share = choose(policy, R.id.share);
        // Share comes wrapped in a chooser; the sent text sits in the wrapped intent under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi! I'm using a Two Factor Authentication Application."));
        // The privacy item starts AppPolicy again, on top of this one.
        assertEquals(AppPolicy.class.getName(), choose(policy, R.id.privacy).getComponent().getClassName());
        assertEquals(ChangeConsent_Activity.class.getName(),
                choose(policy, R.id.change_consent).getComponent().getClassName());
        // Contact also goes through a chooser; the wrapped intent is a mail of type
        // message/rfc822.
        Intent mail = choose(policy, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@app-contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Home finishes this screen and starts nothing.
        choose(policy, android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void offlineRateAndShareOnlyToast() {
        // Going offline before open means the screen sees no network from the start.
        goOffline();
        AppPolicy policy = open();

        assertNull(choose(policy, R.id.rate));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Without the reset, the next assertion could pass on rate's toast instead of share's.
        ShadowToast.reset();
        assertNull(choose(policy, R.id.share));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }
}
