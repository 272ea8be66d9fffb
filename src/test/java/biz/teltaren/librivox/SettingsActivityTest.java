/*
 * Tests the settings screen, reached from the main screen's menu and from the first-start coach
 * dialog, and how its entries change the app. It covers the Wi-Fi download switch, clearing usage
 * history, the languages sent with catalogue requests, the download location among storage
 * volumes, and the switch that hides the retail category. The helpers openMain, openSettings, tap,
 * choose and prefs are shared with other tests. tap and choose both settle before returning, so a
 * preference write or a dialog's effect is finished before the test reads it.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.client.DownloadService;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsActivityTest {

    /**
     * Builds and sets up the main screen, then settles so its catalogue rows have loaded.
     */
    static LibriVoxActivity openMain() {
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class).setup().get();
        TestApp.settle();
        return main;
    }

    /** The settings screen, opened from the main screen's menu. */
    static SettingsActivity openSettings(LibriVoxActivity main) {
        // The menu click starts SettingsActivity, and the started intent is then built as the
        // screen.
        shadowOf(main).clickMenuItem(ViewIds.menu_preferences);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle();
        return settings;
    }

    /** Taps the entry with this key, as the user does in the settings list. */
    static void tap(SettingsActivity settings, String key) {
        // The preference fragment's list holds the entries; its adapter items are the Preference
        // objects, which are matched by key.
        ListView list = (ListView) settings.settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // performItemClick acts as a tap on the entry: a switch entry flips its stored
                // value, and a list entry opens its dialog.
                list.performItemClick(null, i, 0);
                TestApp.settle();
                return;
            }
        }
        // An unknown key fails the test with an AssertionError.
        throw new AssertionError("No entry " + key);
    }

    /** In the latest dialog's list, taps the rows with these texts, then OK. */
    static void choose(String... rows) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (String row : rows) {
            int i = 0;
            // Rows are matched by prefix, so "Other storage (" picks a row whose text goes on with
            // the volume's path.
            while (!String.valueOf(items.getAdapter().getItem(i)).startsWith(row)) {
                i++;
            }
            items.performItemClick(items.getChildAt(i), i, i);
        }
        // With no rows given, choose only presses OK, which is how the clear-history confirmation
        // is accepted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void menuAndCoachOpenSettingsThatClearsHistory() {
        LibriVoxActivity main = openMain();
        // The first-start coach dialog offers the settings too (OpenSettingsListener).
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        // The coach dialog's positive button starts SettingsActivity straight from the main
        // screen.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity settings = openSettings(main);
        List<String> texts = TestApp.texts(settings.findViewById(ViewIds.settings_fragment));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Languages", "Download location",
                "Show books for sale", "Clear usage history", "Google account", "Display name")));
        // Downloads off Wi-Fi ask first until allowed here.
        assertFalse(prefs().getBoolean("no_wifi_download", true));
        // The key reads false even with true as the read's default, so the key is already stored
        // as false and the tap is what stores true.
        tap(settings, "no_wifi_download");
        assertTrue(prefs().getBoolean("no_wifi_download", false));

        ((LibriVoxApp) settings.getApplication()).onViewOpened(new CatalogViewType(5));
        // Opening a category-5 view just before this records usage, so recent activity is not
        // empty before the clear.
        DbAdapter db = new DbAdapter(settings);
        db.open();
        assertFalse(db.getRecentActivity(10).isEmpty());
        tap(settings, "reset_saved_data");
        choose();
        assertTrue(db.getRecentActivity(10).isEmpty());
        db.close();
    }

    @Test
    public void languagesSavedAndSentWithCatalogueRequests() {
        LibriVoxActivity main = openMain();
        assertTrue(TestApp.texts(main.rows).contains("The Adventures of Sherlock Holmes"));
        DbAdapter db = new DbAdapter(main);
        db.open();
        // The main screen's getrecs reply is cached under its request path, and choosing languages
        // must drop that entry.
        assertNotNull(db.getCache("/getrecs?limit=40&offset=0"));

        SettingsActivity settings = openSettings(main);
        tap(settings, "languages");
        choose("German", "French");
        // Stored as quoted codes, 'de','fr', in either order; the cached replies are dropped.
        String stored = prefs().getString("languages", null);
        assertTrue(stored, stored.equals("'de','fr'") || stored.equals("'fr','de'"));
        assertNull(db.getCache("/getrecs?limit=40&offset=0"));
        db.close();
        assertTrue(TestApp.texts(settings.findViewById(ViewIds.settings_fragment)).toString().contains("German"));

        LibriVoxActivity again = openMain();
        List<CatalogServer.Request> sent = TestApp.server.requests("getrecs");
        // The next main screen's latest getrecs request carries the codes without quotes, and the
        // book listed before is no longer shown.
        assertEquals(stored.replace("'", ""), sent.get(sent.size() - 1).params.get("languages"));
        assertFalse(TestApp.texts(again.rows).contains("The Adventures of Sherlock Holmes"));
    }

    /** A volume whose free space cannot be read, as StatFs reports one on a device. */
    @Implements(StatFs.class)
    public static class UnreadableVolumeStatFs extends ShadowStatFs {
        /**
         * The constructor throws for any path containing "/unreadable/", and every other path is
         * built as ShadowStatFs builds it.
         */
        @Implementation
        protected void __constructor__(String path) {
            if (path.contains("/unreadable/")) {
                throw new IllegalArgumentException("Invalid path: " + path);
            }
            super.__constructor__(path);
        }
    }

    @Test
    @Config(shadows = UnreadableVolumeStatFs.class)
    public void downloadLocationChosenAmongReadableVolumes() {
        // Three external volumes are registered, and the middle one fails in
        // UnreadableVolumeStatFs.
        ShadowEnvironment.addExternalDir("internal");
        ShadowEnvironment.addExternalDir("unreadable");
        ShadowEnvironment.addExternalDir("card");
        SettingsActivity settings = openSettings(openMain());
        tap(settings, "download_location");
        // The unreadable volume is left out; the second row is the third volume, and that is saved.
        choose("Other storage (");
        String saved = prefs().getString("download_location", null);
        assertTrue(saved, saved.contains("/card/"));
        assertTrue(TestApp.texts(settings.findViewById(ViewIds.settings_fragment)).contains(saved));

        Context context = RuntimeEnvironment.getApplication();
        // getLocalFile puts chapter 1 of book 101 under the saved location, as 101/1.mp3.
        assertEquals(new File(saved, "101/1.mp3"), DownloadService.getLocalFile(new Chapter(101, 1, context), context));
    }

    @Test
    public void retailToggleHidesRetailCategory() {
        LibriVoxActivity main = openMain();
        // While show_paid is on, the main screen's categories include the retail category 3.
        assertTrue(main.categories.contains(new CatalogViewType(3)));
        // A category picked in a row saves the rows, the retail one among them.
        Spinner picker = (Spinner) main.rows.getChildAt(0).findViewById(ViewIds.category);
        picker.setSelection(((ArrayAdapter) picker.getAdapter()).getPosition(new CatalogViewType(6)));
        TestApp.settle();
        // The saved order puts the picked category 6 first, followed by 3 and 2.
        assertEquals("6,3,2", prefs().getString("displayCategories", null));
        SettingsActivity settings = openSettings(main);
        // Tapping show_paid turns retail off, which both SettingsActivity.isEnabled and the app's
        // isSettingEnabled then report.
        tap(settings, "show_paid");
        assertFalse(SettingsActivity.isEnabled(settings));
        assertFalse(((LibriVoxApp) settings.getApplication()).isSettingEnabled());

        int retailRequests = TestApp.server.requests("getretail").size();
        LibriVoxActivity again = openMain();
        assertFalse(again.categories.contains(new CatalogViewType(3)));
        // The new main screen lacks the retail category and sends no further getretail request.
        assertEquals(retailRequests, TestApp.server.requests("getretail").size());
    }
}
