/*
 * Stores the user's ad personalization choice as ads_const in the "pref_ads" preferences, the same
 * key SplashActivity reads when it builds ad requests. On opening, the screen asks the consent
 * service for an update and reports in consentText whether the location counts as EEA. Yes writes
 * 0, No writes 1, and either closes the screen. When there is no dialog, the screen stays open
 * showing its text until the user leaves.
 */
package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import twofactorauthentication.authentication.chronydanchyllc.MyApplication;
import twofactorauthentication.authentication.chronydanchyllc.R;

/**
 * Lets the user revisit the ad consent choice. When isRequestLocationInEeaOrUnknown() is true
 * the consent dialog is shown.
 * Otherwise ads_const is reset to 0 without asking.
 */
public class ChangeConsent_Activity extends AppCompatActivity {


    TextView consentText;
    /**
     * Both are set in onCreate. The dialog handlers rely on prefsEditor, which is safe here
     * because the dialog only opens from the update callback that onCreate registers afterwards.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;



    private void showConsentDialog()
    {
        final Dialog dialog = new Dialog(ChangeConsent_Activity.this);

        dialog.setContentView(R.layout.consent_form_chronyllc);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close the dialog, but back can still cancel it; then nothing is
        // written and the screen stays open.
        dialog.setCanceledOnTouchOutside(false);
        TextView privacy=dialog.findViewById(R.id.txt_privacy);
        // Html.fromHtml styles the text as a link; the click listener below opens the in-app
        // policy screen instead.
        privacy.setText(Html.fromHtml("<a href='https://privacy-policy.example'>"+"Learn how our partners will collect and use data under our Privacy Policy."+"</a>"));

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeConsent_Activity.this,AppPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });


        LinearLayout yes=dialog.findViewById(R.id.lin_yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means personalized ads, since SplashActivity adds the npa extra only for 1.
                // commit writes synchronously, so the value is stored before finish.
                prefsEditor.putInt("ads_const", 0).commit();
                dialog.dismiss();
                finish();
            }
        });

        LinearLayout no=dialog.findViewById(R.id.lin_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 makes SplashActivity request non-personalized ads on later launches.
                prefsEditor.putInt("ads_const", 1).commit();
                dialog.dismiss();
                finish();
            }
        });


        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing translucency and enabling system bar drawing lets the status bar color set
        // below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(ChangeConsent_Activity.this,R.color.white));
        }

        setContentView(R.layout.activity_change_consent);


        // Same preference file name as SplashActivity, so both screens read and write one shared
        // ads_const.
        prefs = getSharedPreferences("pref_ads",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        consentText=findViewById(R.id.txtConcent);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The consent update is requested for a single publisher id taken from MyApplication.
        String[] publisherIds = {MyApplication.publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    consentText.setText("You are in EEA Country ");

                    // A screen closed before the answer came has no window left for the dialog.
                    if (!isFinishing()) {
                        showConsentDialog();
                    }
                }
                else {
                    consentText.setText("You are not in EEA Country ");
                    // Outside the EEA, any earlier choice of 1 is overwritten with 0.
                    prefsEditor.putInt("ads_const", 0).commit();
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }



}
