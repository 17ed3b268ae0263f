package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import twofactorauthentication.authentication.chronydanchyllc.R;

/** The screen that the splash hands on to; the rest of the app starts here. */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }
}
