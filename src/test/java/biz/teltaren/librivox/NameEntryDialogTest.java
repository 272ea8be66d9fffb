/*
 * Checks the display name dialog in the settings screen, on a screen 2000dp high. A name entered
 * there is stored in preferences, shown in the settings list and sent to the server as user "0"'s
 * name. A blank name the server refuses leaves the server's name unchanged and clears the synced
 * flag.
 */
package biz.teltaren.librivox;

import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import biz.teltaren.librivox.ids.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NameEntryDialogTest {

    static void enterName(SettingsActivity settings, String name) {
        // The display_name preference is tapped to open the name dialog. The name is typed in, and
        // the positive button confirms it.
        SettingsActivityTest.tap(settings, "display_name");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.user_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settling lets the upload to the server finish before callers check the server or the
        // synced flag.
        TestApp.settle();
    }

    @Test
    public void displayNameFromSettingsReachesServer() {
        SettingsActivity settings = SettingsActivityTest.openSettings(SettingsActivityTest.openMain());
        enterName(settings, "Jane Reader");
        SharedPreferences prefs = SettingsActivityTest.prefs();
        assertEquals("Jane Reader", TestApp.server.user("0").name);
        assertEquals("Jane Reader", prefs.getString("display_name", null));
        // The default is false, so this only passes if the flag was stored as true after the
        // server accepted the name.
        assertTrue(prefs.getBoolean("biz.teltaren.librivox.displaynamesynced", false));
        assertTrue(TestApp.texts(settings.findViewById(ViewIds.settings_fragment)).contains("Jane Reader"));

        // A name the server refuses is kept here but marked as not synced.
        enterName(settings, " ");
        assertEquals("Jane Reader", TestApp.server.user("0").name);
        // Here the default is true, so only a stored false passes, which shows the refusal was
        // recorded rather than the flag merely being absent.
        assertFalse(prefs.getBoolean("biz.teltaren.librivox.displaynamesynced", true));
    }
}
