/*
 * Settings-style screen that shows two swipeable tabs, a privacy page and a permission page, under
 * a toolbar. Its options menu offers rating, sharing, reopening this screen, changing ad consent,
 * contacting support by email, and up navigation. Rate and share first call isNetworkConnected;
 * when it returns false they show a centered toast instead of starting an activity.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import twofactorauthentication.authentication.chronydanchyllc.R;

import fragments.PermissionFragment;
import fragments.PrivacyFragment;

public class AppPolicy extends AppCompatActivity {
    /**
     * Tab labels in page order, handed to the adapter; their length must be at least Numboftabs
     * because getPageTitle indexes this array directly.
     */
    CharSequence Titles[]={"PRIVACY POLICY","PERMISSION"};
    /**
     * Becomes the adapter's getCount. It matches both the two titles and the two positions that
     * getItem handles.
     */
    int Numboftabs =2;
    PolicyPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    Context context;
    Toolbar toolbar;

    /**
     * Returns false when there is no active network, or when the active one is neither connected
     * nor connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super closes this screen when back is pressed.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.maincolor));
        setContentView(R.layout.activity_app_policy);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar. The up
        // arrow enabled here is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;

        /** Get the ViewPager and set it's PagerAdapter so that it can display items */
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // Adapter built from the fixed titles and tab count above.
        pagerAdapter = new PolicyPagerAdapter(getSupportFragmentManager(),Titles,Numboftabs);
        viewPager.setAdapter(pagerAdapter);
        // The TabLayout reads its labels from getPageTitle and stays in step with swipes on the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.popup_example_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shared by the privacy and change_consent cases, which each build an explicit intent for
        // a screen.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.rate:
                if (isNetworkConnected()) {
                    // Opens the store listing for this app's own package name.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the viewing app open in a task of its own.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isNetworkConnected()) {
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("text/plain");
                    String sAux = "Hi! I'm using a Two Factor Authentication Application. Check it out:";
                    // The app's store link is appended straight after the message text.
                    sAux = sAux + "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                    intent2.putExtra(Intent.EXTRA_TEXT, sAux);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The chooser lets the user pick which app to share with each time.
                    startActivity(Intent.createChooser(intent2, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.privacy:
                // Starts another instance of this same screen, with CLEAR_TOP.
                intent = new Intent(getApplicationContext(), AppPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.change_consent:
                // Opens the screen where the user can revisit the ad consent choice.
                intent = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.contact:
                Intent email = new Intent(Intent.ACTION_SEND);
                String aEmailList[] = {"support@app-contact.example"};
                // The message/rfc822 type narrows the chooser to email apps; the subject and body
                // are left blank.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                // When no app can handle the email intent, the empty catch keeps the menu tap from
                // crashing, and nothing is shown.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;

            // The toolbar's up arrow acts like back, which finishes this screen.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        // Any unhandled item id is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds tab fragments on request by position; FragmentStatePagerAdapter can drop and recreate
     * a page's fragment as the user swipes.
     */
    public class PolicyPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[];
        int NumbOfTabs;


        public PolicyPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTbs) {
            super(fm);
            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTbs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the privacy page and 1 is the permission page; any other position
            // gives null, but with getCount 2 only these two are asked for.
            if(position == 0)
            {
                PrivacyFragment privacy = new PrivacyFragment();
                return privacy;
            }
            else if(position == 1)
            {
                PermissionFragment permission  = new PermissionFragment();
                return permission;
            }
            return null;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the position as a direct index, so it must be below the length of Titles.
            return Titles[position];
        }

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }

}
