/*
 * Robolectric tests for the book page. Each test sets up data through LibriVoxCatalog, Chapter or
 * DbAdapter, or opens a link. It then starts BookActivity with start(), which settles pending
 * work, and acts on the page through clicks, menu items and answer() on the latest dialog. The
 * tests check the page's row texts, the test server's request log and users, the database, toasts,
 * and the next activity or service started. The helpers settle after every action, so each
 * assertion sees finished work. The tall screen qualifier keeps every RecyclerView row laid out,
 * and row() depends on that.
 */
package biz.teltaren.librivox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import biz.teltaren.librivox.client.DownloadService;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.model.Review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so every row of the book page is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BookActivityTest {
    /**
     * The application context shared by the catalog, DbAdapter and Chapter calls, so they read and
     * write the same database the activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bookFromListOpensItsPageFromServerThenDatabase() {
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class).setup().get();
        TestApp.settle();
        // The first child of the first row's listings RecyclerView is the first book card in the
        // list.
        View firstBook = ((RecyclerView) main.rows.getChildAt(0).findViewById(ViewIds.listings)).getChildAt(0);
        firstBook.performClick();
        TestApp.settle();
        // The page is built from the intent that the main screen started. start() settles, so the
        // server fetch for the details has finished.
        BookActivity page = start(shadowOf(main).getNextStartedActivity());

        // The first 18 rows are pinned in order: header, description, reviews, chapters with their
        // durations, then the heading for similar books. Later rows are checked only for presence.
        assertEquals(Arrays.asList("The Adventures of Sherlock Holmes", "By Arthur Conan Doyle", "Read by David Clarke",
                "Twelve cases of the consulting detective of Baker Street.", "Reviews", "Your rating", "Write a review",
                "Holmes at his best", "Bookworm", "The reader's Watson is perfect.", "Chapters",
                "A Scandal in Bohemia", "1:02:31", "The Red-Headed League", "0:58:10", "A Case of Identity", "0:41:44",
                "Similar to The Adventures of Sherlock Holmes"), rows(page).subList(0, 18));
        assertTrue(rows(page).containsAll(Arrays.asList("By Arthur Conan Doyle", "Read by David Clarke",
                "The Hound of the Baskervilles")));
        // Exactly one details request and one reviews request are made, the baseline for the
        // cached second open below.
        assertEquals(1, TestApp.server.requests("getbookdetails").size());
        assertEquals(1, TestApp.server.requests("reviews").size());

        // The second time the book opens at once from the database.
        firstBook.performClick();
        // No settle is needed here. The intent for book 103 is started at once, and the request
        // count below stays at 1, so nothing was fetched again.
        assertEquals(103, shadowOf(main).getNextStartedActivity().getIntExtra("lvid", 0));
        assertEquals(1, TestApp.server.requests("getbookdetails").size());

        // A link opens a book by its id: getbook, then the page, and the link's screen closes.
        LibriVoxActivity link = Robolectric.buildActivity(LibriVoxActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://audiobooks.example/book/101"))).setup().get();
        TestApp.settle();
        // The id from the link's path is sent as the "book" parameter of getbook, as a string.
        assertEquals("101", TestApp.server.requests("getbook").get(0).params.get("book"));
        assertEquals(101, shadowOf(link).getNextStartedActivity().getIntExtra("lvid", 0));
        // After handing over to the book page, the link's own screen finishes.
        assertTrue(link.isFinishing());
    }

    @Test
    public void retailBookShowsPriceAndBuyButton() {
        // A retail link carries the retail id "rt1001" in its path instead of a numeric book id.
        LibriVoxActivity link = Robolectric.buildActivity(LibriVoxActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://audiobooks.example/retail/rt1001"))).setup().get();
        TestApp.settle();
        BookActivity page = start(shadowOf(link).getNextStartedActivity());

        // The price appears as the fifth row, right after the description, on the buy label.
        assertEquals(Arrays.asList("The Lighthouse Keeper", "By Clara Wendt", "Read by Tom Avery",
                "A keeper, a storm and a missing boat.", "Buy $4.99"), rows(page).subList(0, 5));
        assertTrue(page.findViewById(ViewIds.purchase_button).isShown());

        // PayPal (its stand-in) answers unpaid: the book stays unbought, only its sample to be had.
        page.findViewById(ViewIds.purchase_button).performClick();
        TestApp.settle();
        // An unpaid answer leaves the buy button in place, and no "pay" request reaches the
        // server.
        assertTrue(page.findViewById(ViewIds.purchase_button).isShown());
        assertTrue(TestApp.server.requests("pay").isEmpty());
        // Until the book is bought, the Chapters section offers only the Sample.
        assertTrue(rows(page).containsAll(Arrays.asList("Chapters", "Sample")));
        shadowOf(page).clickMenuItem(ViewIds.menu_download);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The download started by the prompt's positive button runs only when runServices executes
        // the pending services.
        TestApp.runServices();
        TestApp.settle();
        // The sample is fetched once, and getpaid is never called, so only the free content was
        // downloaded.
        assertEquals(1, TestApp.server.requests("/sample/rt1001.mp3").size());
        assertTrue(TestApp.server.requests("getpaid").isEmpty());

        // A payment PayPal confirms (here the test's own call) goes to the server, whose answer brings the
        // content; the licence server (its stand-in) refuses the licence, so the app reports the confirmation failed.
        page.payPalManager.onPaymentConfirmed("PAY-TEST-1");
        TestApp.settle();
        // The server records the purchase even though the licence is refused afterwards.
        assertTrue(TestApp.server.user("0").purchases.containsKey("rt1001"));
        assertEquals("The payment could not be confirmed", ShadowToast.getTextOfLatestToast());
        // A failed confirmation leaves the page open.
        assertFalse(page.isDestroyed());
    }

    @Test
    public void chaptersToggleAndMoreReviews() {
        LibriVoxCatalog catalog = new LibriVoxCatalog(app);
        // Fetches book 101's details through the catalog before any page opens.
        catalog.getBookDetails(101);
        // Two more reviews (anonymous and a signed-in reader) make four: three show, then "more".
        catalog.postReview(review("Fine"));
        // After updateGToken, the next review is posted as the signed-in user.
        catalog.updateGToken("reader@example.com");
        catalog.postReview(review("Lovely"));
        BookActivity page = start(open(101));

        List<String> rows = rows(page);
        // Collapsed, the section shows three chapters between the "Show" toggle and "Show all
        // chapters".
        assertEquals(Arrays.asList("Chapters", "Show", "Chapter 1", "6:48", "Chapter 2", "7:12", "Chapter 3", "12:05",
                "Show all chapters"), rows.subList(rows.indexOf("Chapters"), rows.indexOf("Show all chapters") + 1));
        // The click goes to the more_button inside that row, not to the row itself.
        row(page, "Show all chapters").findViewById(ViewIds.more_button).performClick();
        TestApp.settle();
        rows = rows(page);
        // Expanded, the toggle reads "Hide" and all four chapters are listed before "Hide
        // chapters".
        assertEquals(Arrays.asList("Chapters", "Hide", "Chapter 1", "6:48", "Chapter 2", "7:12", "Chapter 3", "12:05",
                "Chapter 4", "9:37", "Hide chapters"), rows.subList(rows.indexOf("Chapters"), rows.indexOf("Hide chapters") + 1));

        // The "More reviews" row exists because there are four reviews and only three are shown.
        row(page, "More reviews").findViewById(ViewIds.more_button).performClick();
        Intent reviews = shadowOf(page).getNextStartedActivity();
        assertEquals(ReviewViewActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(101, reviews.getIntExtra("lvid", 0));
        // The page's colour is passed on, so the reviews screen is started with the same colour.
        assertEquals(page.fragment.getColor(), reviews.getIntExtra("color", 0));
    }

    @Test
    public void starAndUnstarFromMenu() {
        new LibriVoxCatalog(app).getBookDetails(101);
        BookActivity page = start(open(101));

        shadowOf(page).clickMenuItem(ViewIds.menu_star);
        TestApp.settle();
        // Starring puts the book in the local list checked by inStarList, sends a "star" request
        // and adds the book to the server user's stars.
        assertTrue(inStarList(101));
        assertEquals("101", TestApp.server.requests("star").get(0).params.get("book"));
        assertTrue(TestApp.server.user("0").stars.contains("101"));
        // STAR_NOTIFICATION: the page's own change only rebuilds the menu.
        assertEquals("Unstar", menu(page).findItem(ViewIds.menu_star).getTitle().toString());
        assertFalse(page.isFinishing());

        // The same menu item toggles, and this second click unstars.
        shadowOf(page).clickMenuItem(ViewIds.menu_star);
        TestApp.settle();
        assertFalse(inStarList(101));
        assertEquals(1, TestApp.server.requests("unstar").size());
        assertTrue(TestApp.server.user("0").stars.isEmpty());
        assertEquals("Star", menu(page).findItem(ViewIds.menu_star).getTitle().toString());

        // Starred elsewhere, the page starts again to show it.
        BaseBook.loadBook(101, app).startDownload();
        TestApp.settle();
        // The page reacts to a star change made outside it by finishing and starting itself again
        // with the same lvid.
        assertTrue(page.isFinishing());
        assertEquals(101, shadowOf(page).getNextStartedActivity().getIntExtra("lvid", 0));
    }

    @Test
    public void menuItemsAndTheirDialogs() throws Exception {
        new LibriVoxCatalog(app).getBookDetails(101);
        // An empty file is enough. Setting it as chapter 1's local path counts the chapter as
        // downloaded, which makes the remove-downloads item visible.
        File file = new File(app.getFilesDir(), "101-1.mp3");
        assertTrue(file.createNewFile());
        new Chapter(101, 1, app).setLocalPath(file.getPath());
        BookActivity page = start(open(101));
        assertTrue(menu(page).findItem(ViewIds.menu_remove_downloads).isVisible());

        shadowOf(page).clickMenuItem(ViewIds.menu_remove_downloads);
        // Cancel keeps the file; the positive answer below deletes it and resets the chapter's
        // status to 0.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        shadowOf(page).clickMenuItem(ViewIds.menu_remove_downloads);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, new Chapter(101, 1, app).getDownloadStatus());
        assertEquals("Downloaded files deleted", ShadowToast.getTextOfLatestToast());
        // With nothing left on disk, the item is hidden again.
        assertFalse(menu(page).findItem(ViewIds.menu_remove_downloads).isVisible());

        shadowOf(page).clickMenuItem(ViewIds.menu_refresh);
        // Cancelling the refresh starts no service.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(page).getNextStartedService());
        shadowOf(page).clickMenuItem(ViewIds.menu_refresh);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent service = shadowOf(page).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(101, service.getIntExtra("lvid", 0));
        // Confirming the refresh starts DownloadService for the book and also stars it.
        assertTrue(inStarList(101));

        // Downloading off Wi-Fi asks first (WifiDownloadPrompt).
        shadowOf(page).clickMenuItem(ViewIds.menu_download);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The download asks first off Wi-Fi. Once confirmed, it starts another service for 101,
        // after the refresh's service was already taken from the queue above.
        assertEquals(101, shadowOf(page).getNextStartedService().getIntExtra("lvid", 0));

        shadowOf(page).clickMenuItem(ViewIds.menu_share);
        // The activity started is a chooser, and the actual share intent is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://audiobooks.example/book/101", share.getStringExtra(Intent.EXTRA_TEXT));

        // Without the ebook app, its item starts DialogHost, whose Open goes on to the store.
        shadowOf(page).clickMenuItem(ViewIds.menu_ebook);
        Intent ebook = shadowOf(page).getNextStartedActivity();
        assertEquals(DialogHost.class.getName(), ebook.getComponent().getClassName());
        // DialogHost shows its dialog when built from that intent, and answer() presses Open on
        // it.
        DialogHost host = Robolectric.buildActivity(DialogHost.class, ebook).setup().get();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=biz.teltaren.gutebooks", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingOrCancellingARunningDownload() {
        new LibriVoxCatalog(app).getBookDetails(101);
        // Status 3 is the one the page treats as a running download (see
        // miniPlayerAndDownloadState), so leaving the page asks first.
        new Chapter(101, 2, app).setDownloadStatus(3);
        BookActivity page = start(open(101));
        page.onBackPressed();
        // The neutral answer closes the page without starting anything else.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        page = start(open(101));
        page.onBackPressed();
        // The negative answer keeps the page open. The positive answer below closes it and starts
        // the cancel flow.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
        // The chapter still downloading hands over to the cancel dialog.
        Intent cancel = shadowOf(page).getNextStartedActivity();
        assertEquals("biz.teltaren.librivox.CANCEL_DOWNLOAD", cancel.getAction());

        // The receiver is registered before the cancel page opens, so it catches the broadcast
        // sent by the confirm button.
        final List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("biz.teltaren.librivox.dl.CANCEL_REQUEST"));
        page = start(cancel);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves chapter 2 still at status 3.
        assertEquals(3, new Chapter(101, 2, app).getDownloadStatus());
        page = start(cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming sends exactly one cancel request, resets the status to 0, shows a toast and
        // hides the status text.
        assertEquals(Arrays.asList("biz.teltaren.librivox.dl.CANCEL_REQUEST"), sent);
        assertEquals(0, new Chapter(101, 2, app).getDownloadStatus());
        assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(ViewIds.status_text).isShown());

        // The resume action on the open intent asks first. The confirmed answer starts the
        // download service with its own resume action.
        page = start(open(101).setAction("biz.teltaren.librivox.RESUME_DOWNLOAD"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("biz.teltaren.librivox.dl.RESUME_DOWNLOAD", shadowOf(page).getNextStartedService().getAction());
    }

    @Test
    public void miniPlayerAndDownloadState() throws Exception {
        new LibriVoxCatalog(app).getBookDetails(101);
        new Chapter(101, 1, app).setDownloadStatus(3);
        BookActivity page = start(open(101));
        // Only chapter 1 is downloading and none of the book's four chapters is on disk yet, so 0%
        // is shown.
        assertEquals(Arrays.asList("Downloading: 0% done"), TestApp.texts(page.findViewById(ViewIds.status_text)));
        assertEquals(Arrays.asList("Listen", "Play"), TestApp.texts(page.findViewById(ViewIds.now_playing)));

        File file = new File(app.getFilesDir(), "101-1.mp3");
        assertTrue(file.createNewFile());
        new Chapter(101, 1, app).setLocalPath(file.getPath());
        new Chapter(101, 2, app).setDownloadStatus(3);
        broadcast("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
        // The broadcast makes the page recount. With chapter 1 now on disk and chapter 2
        // downloading, it shows 25%.
        assertEquals(Arrays.asList("Downloading: 25% done"), TestApp.texts(page.findViewById(ViewIds.status_text)));
        assertTrue(row(page, "Chapter 1").findViewById(ViewIds.downloaded_icon).isShown());
        // A tap on a chapter not on disk downloads it after the Wi-Fi prompt; tapped again, nothing is fetched.
        row(page, "Chapter 3").performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        TestApp.runServices();
        TestApp.settle();
        assertTrue(row(page, "Chapter 3").findViewById(ViewIds.downloaded_icon).isShown());
        row(page, "Chapter 3").performClick();
        // Chapter 3 is already on disk, so a second tap starts no service, and the server saw only
        // one request for its audio.
        assertNull(shadowOf(page).getNextStartedService());
        assertEquals(1, TestApp.server.requests("audio/101/3.mp3").size());

        broadcast("biz.teltaren.librivox.BUFFERING_START");
        // The two buffering broadcasts show and then hide the progress bar.
        assertTrue(page.findViewById(ViewIds.progressBar).isShown());
        broadcast("biz.teltaren.librivox.BUFFERING_STOP");
        assertFalse(page.findViewById(ViewIds.progressBar).isShown());

        DbAdapter db = new DbAdapter(app).open();
        // A "Current Position" bookmark on chapter 2, announced through CHAPTER_NOTIFICATION,
        // moves the mini player to that chapter.
        db.insertBookmark(101, 2, 1000, "Current Position");
        db.close();
        broadcast("biz.teltaren.librivox.CHAPTER_NOTIFICATION");
        assertEquals(Arrays.asList("Chapter 2", "Play"), TestApp.texts(page.findViewById(ViewIds.now_playing)));

        page.findViewById(ViewIds.play_button).performClick();
        TestApp.settle();
        Intent listen = shadowOf(page).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), listen.getComponent().getClassName());
        // The play button starts ListenActivity flagged to begin playing as soon as the audio is
        // prepared.
        assertTrue(listen.getBooleanExtra("biz.teltaren.librivox.PLAY_ON_PREPARED", false));
    }

    /** The intent BaseBook.openBook builds. */
    private Intent open(int lvid) {
        return new Intent(app, BookActivity.class).setAction("biz.teltaren.librivox.OPEN_BOOK").putExtra("lvid", lvid);
    }

    /**
     * Settling after setup lets the page's asynchronous loading finish before the caller reads it.
     */
    private static BookActivity start(Intent intent) {
        BookActivity page = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        TestApp.settle();
        return page;
    }

    /**
     * Collects the texts of every laid-out row of the book contents, in screen order.
     */
    private static List<String> rows(BookActivity page) {
        return TestApp.texts(page.findViewById(ViewIds.book_contents));
    }

    /**
     * Searches only the RecyclerView children that exist, so the rows must be laid out. On a miss
     * it throws AssertionError listing all the texts found.
     */
    private static View row(BookActivity page, String text) {
        RecyclerView rows = (RecyclerView) page.findViewById(ViewIds.book_contents);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestApp.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + rows(page));
    }

    /**
     * Builds a fresh menu each call and runs both create and prepare, so visibility and titles
     * reflect the page's current state.
     */
    private static Menu menu(BookActivity page) {
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        page.onPrepareOptionsMenu(menu);
        return menu;
    }

    /**
     * Always acts on the most recently shown dialog, so it must be called right after the action
     * that opens it.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestApp.settle();
    }

    /**
     * Sent through the application's LocalBroadcastManager, the same one the page listens on, then
     * settled.
     */
    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action));
        TestApp.settle();
    }

    /**
     * Checks the list flagged with 1, the one the star menu item changes. The finally block closes
     * the database even if the query throws.
     */
    private boolean inStarList(int lvid) {
        DbAdapter db = new DbAdapter(app).open();
        try {
            return db.isBookInListWithFlag(lvid, 1);
        } finally {
            db.close();
        }
    }

    /**
     * Every review built here belongs to book 101 with a rating of 4. For example, the title
     * "Fine" gets the text "Fine reading.".
     */
    private static Review review(String title) {
        Review review = new Review();
        review.setLvid(101);
        review.setRating(4);
        review.setTitle(title);
        review.setText(title + " reading.");
        return review;
    }
}
