package android.support.v4.app;

import android.support.v7.app.AppCompatActivity;

/** The obfuscated name of the support FragmentActivity; an AppCompatActivity, so the screens get the v7 action bar. */
public class x extends AppCompatActivity {
}
