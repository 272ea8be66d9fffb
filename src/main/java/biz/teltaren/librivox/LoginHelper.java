/*
 * Gates an action on a stored client id. runAfterLogin runs the action at once when ClientIdStore
 * has an id. Otherwise it adds a viewless LoginHelper to the activity and starts the sign-in
 * screen from that fragment, so the result returns to this fragment's onActivityResult. That
 * method removes the fragment and runs the action only on an OK result for its own request code.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import biz.teltaren.librivox.model.ClientIdStore;

/**
 * Runs an action that needs a server account. Without one, the user signs in first through
 * GoogleAccountActivity, and the action runs only when that succeeds. The helper waits for the
 * sign-in as a fragment without a view, so the host screen needs no result handling of its own.
 */
public class LoginHelper extends Fragment {
    private static final int LOGIN_REQUEST = 1;

    private Runnable action;

    static void runAfterLogin(AppCompatActivity activity, Runnable action) {
        if (new ClientIdStore(activity).hasClientId()) {
            action.run();
            return;
        }
        LoginHelper helper = new LoginHelper();
        helper.action = action;
        // commitNow attaches the fragment synchronously, because startActivityForResult on a
        // fragment not yet attached to an activity throws.
        activity.getSupportFragmentManager().beginTransaction().add(helper, "login").commitNow();
        helper.startActivityForResult(new Intent(activity, GoogleAccountActivity.class), LOGIN_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removes itself on every result, cancel included, so no helper is left behind in the
        // activity.
        getFragmentManager().beginTransaction().remove(this).commit();
        // action is a plain field and is not saved, so a helper recreated by the system has null
        // here and runs nothing.
        if (requestCode == LOGIN_REQUEST && resultCode == Activity.RESULT_OK && action != null) {
            action.run();
        }
    }
}
