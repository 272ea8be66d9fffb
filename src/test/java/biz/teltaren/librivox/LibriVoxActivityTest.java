package biz.teltaren.librivox;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibriVoxActivityTest {

    @Test
    public void startShowsServerCategoriesAfterStartupSync() {
        LibriVoxActivity activity = Robolectric.buildActivity(LibriVoxActivity.class).setup().get();
        TestApp.settle();

        // The startup sync ran against the server and stored the prefs its "ld" reply carried.
        assertFalse(TestApp.server.requests("startup").isEmpty());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(900000L, prefs.getLong("audio_ad_interval", 0));
        assertEquals(60000L, prefs.getLong("audio_ad_delay", 0));
        assertEquals(3, prefs.getInt("prad", 0));

        // The category rows show the books the server ranks first.
        List<String> texts = TestApp.texts(activity.rows);
        assertTrue(texts.toString(), texts.contains("Top"));
        assertTrue(texts.toString(), texts.contains("The Adventures of Sherlock Holmes"));
        assertTrue(texts.toString(), texts.contains("New releases"));
        assertFalse(TestApp.server.requests("getrecs").isEmpty());
    }
}
