/*
 * Exercises the category detail screen under Robolectric: paging of server categories with
 * interleaved ad rows, empty and failed loads, and local lists that refresh on broadcasts. It also
 * covers action-bar navigation, the subtype picker dialogs, search intents with saved suggestions,
 * and a long-press menu that edits user lists. start builds an activity from an intent and settles
 * before returning. The other helpers read the shown texts while hiding ad rows, find the
 * navigation Spinner, and drive the picker and menu dialogs as a user would. Server traffic goes
 * to TestApp.server, and the tests inspect its recorded requests.
 */
package biz.teltaren.librivox;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.ResourceIds;
import biz.teltaren.librivox.client.CacheInvalidator;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibriVoxDetailsActivityTest {
    /**
     * This one application context builds every intent and reaches preferences, the database and
     * the content resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void expandButtonOpensCategoryGridPagedBy40() {
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class).setup().get();
        TestApp.settle();
        CacheInvalidator.invalidate();
        // The count is taken after the main screen has settled, so the sublist below holds only
        // the requests made for the grid.
        int before = TestApp.server.requests("getrecs").size();
        main.rows.getChildAt(0).findViewById(ViewIds.expand).performClick();
        LibriVoxDetailsActivity details = start(shadowOf(main).getNextStartedActivity());

        assertEquals("Top", details.viewType.toString());
        assertTrue(texts(details).containsAll(Arrays.asList("The Adventures of Sherlock Holmes", "Pride and Prejudice")));
        // 12 books and their ad rows, one before every 12 books and one at the end.
        assertEquals(14, details.adapter.getItemCount());
        // Binding near the end asks for the next 40; its empty answer ends the paging.
        List<String> pages = new ArrayList<>();
        // Each request is rendered as limit@offset. For example, "40@40" is a second page of 40
        // books starting at the 41st. A third entry "40@80" would show that the empty second reply
        // did not stop the paging.
        for (CatalogServer.Request r : TestApp.server.requests("getrecs").subList(before, TestApp.server.requests("getrecs").size())) {
            pages.add(r.params.get("limit") + "@" + r.params.get("offset"));
        }
        assertEquals(Arrays.asList("40@0", "40@40"), pages);
    }

    @Test
    public void emptyListSaysNoResultsAndFailedLoadReloads() {
        // View type 0 opened with nothing stored locally shows the "No results" text alone.
        assertEquals(Arrays.asList("No results"), texts(start(type(0))));
        // A search with no hits is recorded as empty, so the main screen does not offer it.
        assertEquals(Arrays.asList("No results"),
                texts(start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "qwertz"))));
        // None of the categories the main screen would display may carry the empty search's query
        // as its subtype.
        for (CatalogViewType shown : new CategoryManager(app).getDisplayCategories()) {
            assertFalse(shown.toString(), "qwertz".equals(shown.getSubtype()));
        }

        // The configured URL is saved so it can be restored once the failure has been shown.
        String url = PreferenceManager.getDefaultSharedPreferences(app).getString("server_url", null);
        // commit() writes synchronously, so the unreachable address is in place before start
        // builds the activity that loads view 6.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", "http://127.0.0.1:1").commit();
        LibriVoxDetailsActivity details = start(type(6));
        assertEquals(Arrays.asList("Server error", "Reload"), texts(details));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
        // The reload button repeats the load against the restored server URL.
        details.findViewById(ResourceIds.reload_button).performClick();
        TestApp.settle();
        assertTrue(texts(details).contains("Kinder- und Hausmärchen"));
        assertFalse(texts(details).contains("Server error"));
        // A server error is not recorded as empty: the main screen keeps the view.
        assertTrue(new CategoryManager(app).getDisplayCategories().contains(new CatalogViewType(6)));
    }

    @Test
    public void localListsComeFromDatabaseAndFollowBroadcasts() throws Exception {
        // The details of books 101 to 103 are fetched first, so the calls below on these books
        // have something to act on.
        LibriVoxCatalog catalog = new LibriVoxCatalog(app);
        catalog.getBookDetails(101);
        catalog.getBookDetails(102);
        catalog.getBookDetails(103);
        // Both screens are opened before any change, so the later checks show them refreshing in
        // place.
        LibriVoxDetailsActivity mine = start(type(0));
        LibriVoxDetailsActivity downloaded = start(type(11));

        // Starring sends STAR_NOTIFICATION, which reloads "my books".
        BaseBook.loadBook(101, app).startDownload();
        TestApp.settle();
        assertEquals(Arrays.asList("Pride and Prejudice", "Jane Austen"), texts(mine));

        // createNewFile fails the assertion if the file already exists. The empty file is then
        // recorded as the local path of book 102's chapter 1.
        File file = new File(app.getFilesDir(), "102-1.mp3");
        assertTrue(file.createNewFile());
        new Chapter(102, 1, app).setLocalPath(file.getPath());
        // The broadcast is sent by hand, because setting the path alone is not what the downloaded
        // view listens for.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION"));
        TestApp.settle();
        assertEquals(Arrays.asList("Emma", "Jane Austen"), texts(downloaded));

        BaseBook.loadBook(103, app).setChaptersDownloaded(1, 1000);
        TestApp.settle();
        // View type 1 is opened fresh here, after the chapters of book 103 are marked as
        // downloaded.
        assertEquals(Arrays.asList("The Adventures of Sherlock Holmes", "Arthur Conan Doyle"), texts(start(type(1))));
    }

    @Test
    public void navigationSwitchesCategoryAndRecordsIt() {
        LibriVoxDetailsActivity details = start(type(2));
        // The Spinner is changed the way a user would change it, and the screen itself switches to
        // type 3 rather than a new activity being started.
        select(details, "Audiobooks for sale");

        assertEquals(3, details.viewType.getType());
        assertFalse(TestApp.server.requests("getretail").isEmpty());
        // Retail rows show title, author and price for each book, in the order the server returns
        // them.
        assertEquals(Arrays.asList("The Lighthouse Keeper", "Clara Wendt", "$4.99", "Nordwind", "Jonas Falk", "$3.99"),
                texts(details));
        // The database is opened only for the read and closed straight after. getRecentActivity(1)
        // yields the newest entry, which must be the view switch just made.
        DbAdapter db = new DbAdapter(app).open();
        HistoryEntry last = (HistoryEntry) db.getRecentActivity(1).get(0);
        db.close();
        assertEquals(UsageAction.OPEN_VIEW, last.getAction());
        assertEquals(3, last.getCategoryId());
    }

    @Test
    public void subtypePickersOpenTheChosenView() {
        LibriVoxDetailsActivity details = start(type(2));
        select(details, "Genres");
        // The genre picker filters its own list as text is typed. Picking a label sends the
        // server's genre key, here scifi, not the label shown.
        search("sci");
        assertEquals(Arrays.asList("Science Fiction"), TestApp.texts(results()));
        pick("Science Fiction");
        assertEquals("Science Fiction", details.viewType.getSubtype());
        assertEquals("scifi", last("getgenre").params.get("genre"));
        assertTrue(texts(details).contains("The Time Machine"));

        // Opening type 5 shows the author picker at once, so search types into it without a select
        // first.
        details = start(type(5));
        search("aus");
        assertEquals("aus", last("searchauthors").params.get("query"));
        pick("Jane Austen");
        assertEquals(Arrays.asList("Emma", "Jane Austen", "Pride and Prejudice", "Jane Austen"), texts(details));

        details = start(type(12));
        // The list picker asks the server for lists before anything is typed.
        assertFalse(TestApp.server.requests("srchlsts").isEmpty());
        search("nacht g");
        assertEquals("nacht g", last("srchlsts").params.get("query"));
        pick("Gute Nacht Geschichten");
        // Picking a list loads it by its server key rather than by its name.
        assertEquals("c0ffee00-0000-4000-8000-000000000002", last("getlist").params.get("key"));
        assertTrue(texts(details).contains("Kinder- und Hausmärchen"));
    }

    @Test
    public void searchIntentOpensSearchViewAndKeepsQuery() {
        // The companion ebook app's search action reaches this screen too.
        Intent search = new Intent("biz.teltaren.gutebooks.SEARCH").putExtra(SearchManager.QUERY, "holmes");
        // Resolving the action through the package manager shows that the manifest routes it to
        // this activity.
        assertEquals(LibriVoxDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(search, 0).activityInfo.name);
        LibriVoxDetailsActivity details = start(search);

        assertEquals(8, details.viewType.getType());
        assertEquals("holmes", last("search").params.get("query"));
        assertEquals(Arrays.asList("The Adventures of Sherlock Holmes", "Arthur Conan Doyle"), texts(details));
        List<String> saved = new ArrayList<>();
        // The suggestions provider is polled up to 100 times, settling between reads, because the
        // saved query may only appear after later work runs. The loop stops as soon as one row is
        // read, and each cursor is closed before the next poll.
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Cursor c = app.getContentResolver().query(
                    Uri.parse("content://biz.teltaren.librivox.suggestions/suggestions"), null, null, null, null);
            while (c.moveToNext()) {
                saved.add(c.getString(c.getColumnIndexOrThrow("query")));
            }
            c.close();
            TestApp.settle();
        }
        assertEquals(Arrays.asList("holmes"), saved);
    }

    @Test
    public void contextMenuOpensRelatedViewsAndEditsLists() {
        LibriVoxDetailsActivity details = start(type(2));
        // The menu offers views related to the book (similar, author, reader) followed by the list
        // entries.
        AlertDialog menu = longPress(details);
        assertEquals(Arrays.asList("Similar to The Adventures of Sherlock Holmes", "By Arthur Conan Doyle",
                "Read by David Clarke", "Add to Starred", "Add to new list…"), titles(menu));
        choose(menu, "Read by David Clarke");
        // As with every started intent here, the reader view is built by hand from what the menu
        // started.
        LibriVoxDetailsActivity reader = start(shadowOf(details).getNextStartedActivity());
        assertEquals("Read by David Clarke", reader.viewType.toString());
        assertEquals(Arrays.asList("The Adventures of Sherlock Holmes", "Arthur Conan Doyle",
                "The Hound of the Baskervilles", "Arthur Conan Doyle"), texts(reader));

        // A blank name makes no list.
        choose(longPress(details), "Add to new list…");
        // A saved list holding the book would add a "Remove from" entry to the menu, as Bedtime
        // does below. An unchanged menu therefore shows that no list was made.
        android.support.v7.app.AlertDialog blank = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) blank.findViewById(ResourceIds.list_name)).setText(" ");
        blank.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertEquals(Arrays.asList("Similar to The Adventures of Sherlock Holmes", "By Arthur Conan Doyle",
                "Read by David Clarke", "Add to Starred", "Add to new list…"), titles(longPress(details)));

        choose(longPress(details), "Add to new list…");
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(ResourceIds.list_name)).setText("Bedtime");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        // If no list named Bedtime reached the server, uploaded stays null and the next line
        // fails.
        CatalogServer.UserList uploaded = null;
        for (CatalogServer.UserList list : TestApp.server.lists().values()) {
            if ("Bedtime".equals(list.name)) {
                uploaded = list;
            }
        }
        assertEquals(Arrays.asList("103"), uploaded.books);

        // The list's own view drops the book as soon as it is taken out (AdapterRefresher).
        LibriVoxDetailsActivity bedtime = start(type(12).putExtra("subtype", "Bedtime").putExtra("machinetype", uploaded.key));
        // The list view was opened with the list's name as subtype and its server key as
        // machinetype, the same extras a picked list carries.
        assertEquals(Arrays.asList("The Adventures of Sherlock Holmes", "Arthur Conan Doyle"), texts(bedtime));
        choose(longPress(bedtime), "Remove from Bedtime");
        TestApp.settle();
        assertEquals(Arrays.asList("No results"), texts(bedtime));
        // Removal reaches both the server's copy of the list and the local link between the book
        // and the list key.
        assertTrue(TestApp.server.lists().get(uploaded.key).books.isEmpty());
        DbAdapter db = new DbAdapter(app).open();
        assertFalse(db.getListKeysForBook(BaseBook.loadBook(103, app)).contains(uploaded.key));
        db.close();
    }

    private Intent type(int type) {
        // Only the type extra is set, and the activity is named explicitly.
        return new Intent(app, LibriVoxDetailsActivity.class).putExtra("type", type);
    }

    private static LibriVoxDetailsActivity start(Intent intent) {
        // setup() runs the full start-up lifecycle, and settle lets the first load finish, so
        // callers can assert right away.
        LibriVoxDetailsActivity details = Robolectric.buildActivity(LibriVoxDetailsActivity.class, intent).setup().get();
        TestApp.settle();
        return details;
    }

    /** The shown texts but those of the ad rows (in the free variant AdMob's "no ad" shows an offer there). */
    private static List<String> texts(LibriVoxDetailsActivity details) {
        // Ad rows have view type 1. Only the ones currently shown are hidden, so rows that were
        // already hidden are left as they were. After the texts are read, every hidden row is made
        // visible again.
        RecyclerView list = (RecyclerView) details.findViewById(ViewIds.listings);
        List<View> ads = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 1 && list.getChildAt(i).isShown()) {
                ads.add(list.getChildAt(i));
                list.getChildAt(i).setVisibility(View.GONE);
            }
        }
        List<String> texts = TestApp.texts(details.findViewById(ViewIds.container));
        for (View ad : ads) {
            ad.setVisibility(View.VISIBLE);
        }
        return texts;
    }

    private static CatalogServer.Request last(String path) {
        // This is the newest request to the path. With no request at all, get(-1) fails the test.
        List<CatalogServer.Request> requests = TestApp.server.requests(path);
        return requests.get(requests.size() - 1);
    }

    /** Chooses a category in the action bar's list, as a user does. */
    private static void select(LibriVoxDetailsActivity details, String label) {
        // setSelection(i, false) selects without animation. The loop does not stop at a match, so
        // with duplicate labels the last one wins, and an unknown label leaves the selection
        // unchanged.
        Spinner navigation = spinner(details.getWindow().getDecorView());
        for (int i = 0; i < navigation.getCount(); i++) {
            if (label.equals(navigation.getItemAtPosition(i).toString())) {
                navigation.setSelection(i, false);
            }
        }
        TestApp.settle();
    }

    /**
     * This is a depth-first search of the view tree that returns the first Spinner found, or null
     * if there is none.
     */
    private static Spinner spinner(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView results() {
        // The result list belongs to whichever dialog opened last, meaning the picker currently
        // shown.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.result_list);
    }

    private static void search(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceIds.search_box)).setText(text);
        // Settling after typing lets the filtered results, or a server search, arrive before
        // anyone reads them.
        TestApp.settle();
    }

    private static void pick(String text) {
        ListView results = results();
        // A row matches if any of its texts equals the label. The click passes the row's index as
        // both position and id, and the error message lists what was offered.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (TestApp.texts(results.getChildAt(i)).contains(text)) {
                results.performItemClick(results.getChildAt(i), i, i);
                TestApp.settle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + TestApp.texts(results));
    }

    /** Long-presses the first book (position 0 is an ad row) and returns the context menu. */
    private static AlertDialog longPress(LibriVoxDetailsActivity details) {
        ((RecyclerView) details.findViewById(ViewIds.listings)).getChildAt(1).performLongClick();
        // The latest dialog is taken to be the menu this long-press opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> titles(AlertDialog menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // The titles are read in the order the menu lists them, which is the index space
            // choose clicks into.
            titles.add(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString());
        }
        return titles;
    }

    private static void choose(AlertDialog menu, String title) {
        // The title is looked up afresh in this menu, so the click follows the menu's current
        // order.
        shadowOf(menu).clickOnItem(titles(menu).indexOf(title));
        TestApp.settle();
    }
}
