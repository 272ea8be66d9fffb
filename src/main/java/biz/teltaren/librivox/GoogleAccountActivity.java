package biz.teltaren.librivox;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import biz.teltaren.librivox.ids.StringResources;

/**
 * Signs in with the Google account, then lets GoogleLoginTask trade it for a server account. It
 * finishes with RESULT_OK only when both succeed.
 */
public class GoogleAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringResources.select_account);
        setContentView(new ProgressBar(this));
        new GoogleSignInClient(this).signIn(new GoogleSignInCallback(this));
    }

    void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            new GoogleLoginTask(this).execute(result.getSignInAccount());
        } else {
            Toast.makeText(getApplicationContext(), getString(StringResources.login_fail),
                    Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
