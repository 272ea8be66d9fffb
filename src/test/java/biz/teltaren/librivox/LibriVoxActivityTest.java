/*
 * Drives the main catalog screen under Robolectric against the test server kept in TestApp. The
 * first test checks that a launch runs the startup sync, stores the preferences its reply carried
 * and fills the category rows with recommended books. The second works through a row's long-press
 * menu: Similar, Add to Starred and a new named list. It then opens a book link the server cannot
 * resolve. Every step that reaches the server is followed by TestApp.settle before its effects are
 * asserted.
 */
package biz.teltaren.librivox;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import biz.teltaren.catalogbase.ResourceIds;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibriVoxActivityTest {

    @Test
    public void startShowsServerCategoriesAfterStartupSync() {
        // setup() takes the activity through create, start and resume, so the startup sync is
        // started before settle is called.
        LibriVoxActivity activity = Robolectric.buildActivity(LibriVoxActivity.class).setup().get();
        TestApp.settle();

        // The startup sync ran against the server and stored the prefs its "ld" reply carried.
        assertFalse(TestApp.server.requests("startup").isEmpty());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Each expected value is non-zero, so the default of 0 makes a key the sync never stored
        // fail these checks.
        assertEquals(900L, prefs.getLong("audio_ad_interval", 0));
        assertEquals(60L, prefs.getLong("audio_ad_delay", 0));
        assertEquals(3, prefs.getInt("prad", 0));

        // The category rows show the books the server ranks first.
        List<String> texts = TestApp.texts(activity.rows);
        // The whole text list is the failure message, so a failing run shows every text the rows
        // rendered.
        assertTrue(texts.toString(), texts.contains("Top"));
        assertTrue(texts.toString(), texts.contains("The Adventures of Sherlock Holmes"));
        assertTrue(texts.toString(), texts.contains("New releases"));
        assertFalse(TestApp.server.requests("getrecs").isEmpty());
    }

    @Test
    public void rowLongPressOffersSimilarAndBadLinkSaysCouldNotLoad() {
        LibriVoxActivity activity = Robolectric.buildActivity(LibriVoxActivity.class).setup().get();
        TestApp.settle();
        // Row 0 is the first category, and child 0 of its listings RecyclerView is the first book
        // card. The menu title checked below shows which book that is.
        RecyclerView top = (RecyclerView) activity.rows.getChildAt(0).findViewById(ViewIds.listings);
        top.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> titles = new ArrayList<>();
        // The menu's list entries are MenuItems, so the titles are read from them in display
        // order.
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            titles.add(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString());
        }
        assertEquals("Similar to The Adventures of Sherlock Holmes", titles.get(0));

        // The book is not stored yet; Similar stores it and lists the server's similar books.
        shadowOf(menu).clickOnItem(0);
        TestApp.settle();
        // Robolectric only records started activities and does not launch them, so the Similar
        // intent is replayed into a new details activity by hand.
        Intent similar = shadowOf(activity).getNextStartedActivity();
        LibriVoxDetailsActivity details = Robolectric.buildActivity(LibriVoxDetailsActivity.class, similar).setup().get();
        TestApp.settle();
        assertEquals(9, details.viewType.getType());
        assertTrue(TestApp.texts(details.findViewById(ViewIds.container)).contains("The Hound of the Baskervilles"));

        // The row's list entries change the lists, and the rows are bound again (no crash).
        RecyclerView.Adapter before = top.getAdapter();
        top.getChildAt(0).performLongClick();
        // The indexes come from the titles read on the first long-press, which assumes the menu
        // keeps the same order.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(titles.indexOf("Add to Starred"));
        TestApp.settle();
        assertNotSame(before, top.getAdapter());
        top.getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(titles.indexOf("Add to new list…"));
        TestApp.settle();
        // The name prompt is an appcompat AlertDialog, unlike the framework dialog that shows the
        // menu, which is why the cast is fully qualified.
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(ResourceIds.list_name)).setText("Launcher picks");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        List<String> lists = new ArrayList<>();
        // Each list is rendered as its name followed by its book list's toString. For example,
        // "Starred[103]" is the Starred list holding only book 103.
        for (CatalogServer.UserList list : TestApp.server.lists().values()) {
            lists.add(list.name + list.books);
        }
        assertTrue(lists.toString(), lists.containsAll(Arrays.asList("Starred[103]", "Launcher picks[103]")));

        // The link names a book the server cannot supply.
        LibriVoxActivity link = Robolectric.buildActivity(LibriVoxActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://audiobooks.example/book/emma"))).setup().get();
        TestApp.settle();
        assertEquals("Could not load the book", ShadowToast.getTextOfLatestToast());
        // The toast reports the failure, and isFinishing being false shows the activity stays open
        // instead of closing.
        assertFalse(link.isFinishing());
    }
}
