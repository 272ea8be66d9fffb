/*
 * Shows the app's preference screen inside an activity and keeps each row's summary line in step
 * with what is stored in the default shared preferences. The activity adds a SettingsFragment only
 * on first creation. The fragment then registers itself on the activity so onLanguagesChanged can
 * reach it. It rebuilds all summaries on resume, whenever one of its dialogs is dismissed, and
 * when the display name dialog calls back through run. Static helpers let other screens read the
 * show_paid flag without opening this screen.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import biz.teltaren.catalogbase.DownloadLocationDialog;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.resources.ArrayResources;
import biz.teltaren.librivox.support.billing.BillingHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The settings screen: languages, download location, books for sale, usage history, the Google
 * account and the display name.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Set by the fragment's onCreate and null until then, which is why onLanguagesChanged checks
     * it before use.
     */
    SettingsFragment settings;

    /**
     * Starts the screen from any activity with no extras, so it always opens on the full
     * preference list.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /**
     * Whether books for sale are shown ("show_paid", on unless switched off).
     */
    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_paid", true);
    }

    /**
     * Gives the same result as isEnabled, because it reads the same show_paid key with the same
     * default of true.
     */
    public static boolean isSettingEnabled(Context context) {
        return isEnabled(context);
    }

    /**
     * Returns a new BillingHelper on every call; nothing is cached or shared here.
     */
    public static BillingHelper getBillingHelper(Context context) {
        return new BillingHelper(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringResources.preferences);
        setContentView(LayoutIds.settings);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy over the first.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(ViewIds.settings_fragment, new SettingsFragment()).commit();
        }
    }

    /**
     * Refreshes every summary through the fragment, not just the languages row, and does nothing
     * before the fragment has registered itself.
     */
    void onLanguagesChanged() {
        if (settings != null) settings.updateSummaries();
    }

    /**
     * Implements the dismiss, click and Runnable callbacks itself, so every dialog it opens
     * reports back here and ends in updateSummaries or the reset action.
     */
    public static class SettingsFragment extends PreferenceFragment
            implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener, Runnable {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            ((SettingsActivity) getActivity()).settings = this;
        }

        @Override
        public void onResume() {
            super.onResume();
            updateSummaries();
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
            Activity activity = getActivity();
            Dialog dialog;
            // The keys match the rows in the preferences XML; any row with another key falls
            // through to the default handling.
            switch (preference.getKey()) {
                case "languages":
                    dialog = new SettingsInitializer().createLanguageDialog(activity);
                    break;
                case "download_location":
                    dialog = DownloadLocationDialog.createDialog(activity, "download_location");
                    break;
                // Only OK is wired to this fragment's onClick; Cancel just closes. Either way the
                // dismiss listener attached below refreshes the summaries.
                case "reset_saved_data":
                    dialog = new AlertDialog.Builder(activity)
                            .setMessage(StringResources.reset_saved_data_question)
                            .setPositiveButton(android.R.string.ok, this)
                            .setNegativeButton(android.R.string.cancel, null)
                            .create();
                    break;
                case "google_account":
                    startActivity(new Intent(activity, GoogleAccountActivity.class));
                    // Returns before the dismiss listener is attached, since no dialog is shown;
                    // the summaries refresh in onResume when the user comes back.
                    return true;
                case "display_name":
                    NameEntryDialog nameDialog = new NameEntryDialog();
                    // The fragment itself is handed over as the callback, so its run method
                    // refreshes the summaries once the name dialog is done.
                    nameDialog.callback = this;
                    nameDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "display_name");
                    return true;
                default:
                    return super.onPreferenceTreeClick(screen, preference);
            }
            // Every dialog built in the switch reaches this point, so dismissing any of them
            // rebuilds all the summaries.
            dialog.setOnDismissListener(this);
            dialog.show();
            return true;
        }

        /** The usage-history question was answered yes. */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Runs only for the OK button of the reset question, because Cancel was given no
            // listener.
            CategoryManager.clearCategories();
            Toast.makeText(getActivity(), StringResources.reset_saved_data_ack, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            updateSummaries();
        }

        /** The display name dialog has closed. */
        @Override
        public void run() {
            updateSummaries();
        }

        void updateSummaries() {
            // Dialog and callback events can arrive after the fragment has been detached, and then
            // there is no activity to read preferences or resources from.
            if (getActivity() == null) return;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Null means no language was ever chosen, so the generic hint is shown instead of a
            // list of names.
            String languages = prefs.getString("languages", null);
            if (languages == null) {
                findPreference("languages").setSummary(StringResources.languages_summary);
            } else {
                List<String> codes = Arrays.asList(getResources().getStringArray(ArrayResources.language_array));
                String[] names = getResources().getStringArray(ArrayResources.language_names);
                StringBuilder text = new StringBuilder();
                // stored as 'code1','code2',...
                for (String code : languages.replace("'", "").split(",")) {
                    // Each code is looked up in language_array and shown by the name at the same
                    // index in language_names. For a stored value 'a','zz', where a sits at index
                    // 2 and zz is not listed, the summary reads names[2] followed by ", zz".
                    int i = codes.indexOf(code);
                    // The separator goes before every entry except the first.
                    if (text.length() > 0) text.append(", ");
                    text.append(i < 0 ? code : names[i]);
                }
                findPreference("languages").setSummary(text);
            }

            String location = prefs.getString("download_location", null);
            if (location == null) {
                findPreference("download_location").setSummary(StringResources.download_location_summary);
            } else {
                findPreference("download_location").setSummary(location);
            }

            // Status 1 shows the stored account string. Any other value, including the default 0
            // when nothing was saved, shows the generic hint.
            if (prefs.getInt("google_account_status", 0) == 1) {
                findPreference("google_account").setSummary(prefs.getString("google_account", ""));
            } else {
                findPreference("google_account").setSummary(StringResources.google_account_summary);
            }

            String name = prefs.getString("display_name", null);
            // An empty name is treated the same as a missing one, so the row never shows a blank
            // summary.
            if (name == null || name.isEmpty()) {
                findPreference("display_name").setSummary(StringResources.display_name_details);
            } else {
                findPreference("display_name").setSummary(name);
            }
        }
    }
}
