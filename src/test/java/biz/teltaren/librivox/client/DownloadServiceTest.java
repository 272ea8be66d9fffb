/*
 * Robolectric tests of chapter and whole-book downloads started from the book page's menu, from
 * DownloadLauncher calls and from the download notification, against the test catalog server.
 * Helpers open a book page the way a link opens it, pick menu items, answer the latest dialog and
 * tap notification intents, each followed by TestApp.settle so the work they start runs. Results
 * are checked in four places: on disk through DownloadService.getLocalFile, in each chapter's
 * download state, in the server's logged requests and headers, and in notification 11, which
 * carries progress, failure and completion. Most tests first allow downloads off Wi-Fi so that no
 * confirmation dialog stops them.
 */
package biz.teltaren.librivox.client;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import biz.teltaren.catalogbase.DownloadLocationDialog;
import biz.teltaren.librivox.BookActivity;
import biz.teltaren.librivox.LibriVoxActivity;
import biz.teltaren.librivox.LibriVoxDetailsActivity;
import biz.teltaren.librivox.R;
import biz.teltaren.librivox.TestApp;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The book page, opened from the book's link as the app opens it. */
    BookActivity openBookPage(int lvid) {
        // A view intent for the book's link opens the main screen, and the book page is built from
        // the intent that screen started.
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://audiobooks.example/book/" + lvid))).setup().get();
        TestApp.settle();
        BookActivity page = Robolectric.buildActivity(BookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle();
        return page;
    }

    void choose(BookActivity page, int menuItem) {
        // Calls the page's menu handler with a menu item that carries only the id, then settles so
        // the chosen action finishes.
        page.onOptionsItemSelected(new RoboMenuItem(menuItem));
        TestApp.settle();
    }

    /**
     * Clicks the given button, such as DialogInterface.BUTTON_POSITIVE, on the most recent dialog,
     * which must be an AlertDialog, then settles.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestApp.settle();
    }

    /** Taps the notification (or swipes it away): its intent goes to the screen or service it names. */
    BookActivity tap(android.app.PendingIntent intent) throws Exception {
        // Sending a pending intent only records the start; a recorded activity start is built into
        // a BookActivity, and when no activity was started, for example for an intent sent to a
        // service, the result is null.
        intent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(BookActivity.class, started).setup().get();
    }

    Notification notification() {
        // All download notifications share id 11, so this returns the latest one, or null once it
        // has been cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11);
    }

    static String title(Notification n) {
        // A missing title becomes the text "null" through String.valueOf instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    File file(int lvid, int chid) {
        // The path the app downloads a chapter to; in the default location, chapter 1 of book 105
        // is 105/1.mp3 under the external files directory.
        return DownloadService.getLocalFile(new Chapter(lvid, chid, app), app);
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body, giving the bytes that downloaded files are compared
            // with.
            return in.readAllBytes();
        }
    }

    void downloadOnMobileData() {
        // With no_wifi_download set, downloads start without the Wi-Fi confirmation dialog that
        // the first test has to answer.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("no_wifi_download", true).commit();
    }

    @Test
    public void bookPageMenuDownloadsTheWholeBook() throws Exception {
        final int[] broadcasts = {0};
        // Counts the local broadcasts sent while the download runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION"));
        BookActivity page = openBookPage(105);
        choose(page, R.id.menu_download);
        answer(DialogInterface.BUTTON_POSITIVE); // not on Wi-Fi: download anyway
        // Runs the download service that the launch queued and keeps it, so its foreground and
        // stop state can be checked.
        DownloadService service = (DownloadService) TestApp.runServices();
        TestApp.settle();

        for (int chid = 1; chid <= 2; chid++) {
            Chapter chapter = new Chapter(105, chid, app);
            assertTrue(chapter.isDownloaded());
            // Each chapter must land at <external files dir>/105/<chid>.mp3 with exactly the
            // server's bytes.
            assertEquals(new File(app.getExternalFilesDir(null), "105/" + chid + ".mp3"), chapter.getLocalFile());
            assertArrayEquals(fetch(TestApp.server.baseUrl() + "/audio/105/" + chid + ".mp3"),
                    Files.readAllBytes(chapter.getLocalFile().toPath()));
        }
        // The two-chapter download must send at least two of these broadcasts.
        assertTrue(broadcasts[0] >= 2);
        Notification done = notification();
        assertEquals("Download complete", title(done));
        assertEquals("biz.teltaren.librivox.notification_downloads", done.getChannelId());
        // The finished service leaves the foreground, yet its completion notification stays shown.
        assertTrue(shadowOf(service).isForegroundStopped());
        // Tapping the notification reopens book 105's page, which the lvid extra identifies.
        assertEquals(105, tap(done.contentIntent).getIntent().getIntExtra("lvid", 0));

        // Swiping the finished notification away resets the idle service.
        tap(done.deleteIntent);
        // The delete intent reaches the same service instance, which then stops itself.
        assertEquals(service, TestApp.runServices());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void chapterDownloadFetchesOnlyWhatIsMissing() throws Exception {
        downloadOnMobileData();
        BookActivity page = openBookPage(104);
        DownloadLauncher launcher = new DownloadLauncher(app);
        // Only chapter 2 is requested, so no file may appear for chapter 1.
        launcher.startChapterDownload(104, 2);
        TestApp.runServices();
        TestApp.settle();
        assertTrue(file(104, 2).exists());
        assertFalse(file(104, 1).exists());

        // A downloaded chapter is not fetched again, alone or with its book.
        launcher.startChapterDownload(104, 2);
        // The chapter is already on disk, so asking for it again starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        choose(page, R.id.menu_download);
        TestApp.runServices();
        TestApp.settle();
        assertTrue(new Chapter(104, 3, app).isDownloaded());
        // The whole-book run fetches chapter 3, yet the server still logs only the single request
        // for chapter 2.
        assertEquals(1, TestApp.server.requests("audio/104/2.mp3").size());
    }

    @Test
    public void failedDownloadOffersRetryAndResumesWithRange() throws Exception {
        downloadOnMobileData();
        BookActivity page = openBookPage(105);
        // Both chapters' bytes are read while the server still runs, and its port is kept so the
        // restarted server answers at the same URLs.
        byte[] first = fetch(TestApp.server.baseUrl() + "/audio/105/1.mp3");
        byte[] second = fetch(TestApp.server.baseUrl() + "/audio/105/2.mp3");
        int port = new URL(TestApp.server.baseUrl()).getPort();
        // With the server down, the whole-book download must fail with a network error.
        TestApp.server.stop();
        choose(page, R.id.menu_download);
        TestApp.runServices();
        TestApp.settle();
        Notification failed = notification();
        assertEquals("Download failed: network error", title(failed));
        assertEquals("Tap to retry", String.valueOf(failed.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertFalse(new Chapter(105, 1, app).isDownloaded());

        // The server is back; an interrupted run left half of chapter 1 and all of chapter 2 on disk.
        TestApp.server = CatalogServer.start(port);
        // Writes half of chapter 1 (for a 1000-byte chapter, the first 500 bytes) and all of
        // chapter 2 into their download paths.
        Files.write(file(105, 1).toPath(), Arrays.copyOf(first, first.length / 2));
        Files.write(file(105, 2).toPath(), second);
        // Tapping the failure notification brings up the dialog that is answered next.
        tap(failed.contentIntent);
        answer(DialogInterface.BUTTON_POSITIVE); // resume the download
        TestApp.runServices();
        TestApp.settle();

        assertArrayEquals(first, Files.readAllBytes(new Chapter(105, 1, app).getLocalFile().toPath()));
        List<CatalogServer.Request> requests = TestApp.server.requests("audio/105/1.mp3");
        CatalogServer.Request resumed = requests.get(requests.size() - 1);
        // The resume asks only for the missing tail: with 500 of 1000 bytes on disk, the header is
        // bytes=500- and the server answers 206.
        assertEquals("bytes=" + first.length / 2 + "-", resumed.headers.get("Range"));
        assertEquals(206, resumed.status);
        // A chapter whose file is complete is only measured, not fetched again.
        assertTrue(new Chapter(105, 2, app).isDownloaded());
        // The restarted server's log starts empty, so this single request is the check made on
        // chapter 2.
        assertEquals(1, TestApp.server.requests("audio/105/2.mp3").size());
        assertEquals("Download complete", title(notification()));
    }

    @Test
    public void brokenDownloadGoesOnFromTheAlternateUrl() throws Exception {
        downloadOnMobileData();
        // Stores book 105's details before chapter 1's row is rewritten below.
        new LibriVoxCatalog(app).getBookDetails(105);
        String alt = TestApp.server.baseUrl() + "/alt/105/1.mp3";
        byte[] audio = fetch(alt);
        // The main host drops the connection after half of the chapter.
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = host.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                // Skips the request headers, which end at the blank line.
                while (!request.readLine().isEmpty()) { }
                OutputStream out = s.getOutputStream();
                // Announces one chunk of half the audio and sends it, then closes the socket
                // without the closing zero-length chunk, so the body ends early.
                out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                        + Integer.toHexString(audio.length / 2) + "\r\n").getBytes("ISO-8859-1"));
                out.write(audio, 0, audio.length / 2);
                out.write("\r\n".getBytes("ISO-8859-1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).start();
        DbAdapter db = new DbAdapter(app).open();
        // Chapter 1 now downloads from the dropping host, with the test server's /alt path as its
        // alternate URL.
        db.insertChapter(105, 1, "Introduction", null, "http://127.0.0.1:" + host.getLocalPort() + "/105/1.mp3",
                0, "", "1:00", null, alt);
        db.close();

        new DownloadLauncher(app).startChapterDownload(105, 1);
        TestApp.runServices();
        TestApp.settle();
        host.close();
        assertArrayEquals(audio, Files.readAllBytes(file(105, 1).toPath()));
        // Request 0 on the alternate path is the test's own fetch above and request 1 is the
        // service's, resuming at half the length (bytes=500- for 1000 bytes).
        assertEquals("bytes=" + audio.length / 2 + "-", TestApp.server.requests("alt/105/1.mp3").get(1).headers.get("Range"));
    }

    @Test
    public void notificationCancelsTheRunningDownload() throws Exception {
        downloadOnMobileData();
        BookActivity page = openBookPage(101);
        // Chapter 1 downloads completely first, so it must survive the cancel that comes later.
        new DownloadLauncher(app).startChapterDownload(101, 1);
        DownloadService service = (DownloadService) TestApp.runServices();
        TestApp.settle();

        // While the server holds its reply to chapter 2, the user taps the notification.
        choose(page, R.id.menu_download);
        // The test holds the server object's lock for this whole block, and the loops below poll
        // the main looper against wall-clock deadlines of 10 s and then 5 s.
        synchronized (TestApp.server) {
            TestApp.runServices();
            long end = System.currentTimeMillis() + 10000;
            Notification running;
            // Polls until a foreground notification exists and its number is 2.
            while (((running = shadowOf(service).getLastForegroundNotification()) == null || running.number != 2)
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, running.number); // chapters 3 and 4 wait
            assertEquals("Downloading Pride and Prejudice", title(running));
            assertNotNull(running.getLargeIcon()); // the cover
            // Meanwhile the app's other tasks run: Unstar takes the book off the star list at once.
            page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_star));
            // The unstar must take effect while chapter 2 is still held, checked until the book is
            // no longer available or 5 s pass.
            end = System.currentTimeMillis() + 5000;
            while (BaseBook.loadBook(101, app).isAvailable() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(BaseBook.loadBook(101, app).isAvailable());
            // Tapping the running notification shows a dialog whose positive button cancels the
            // download.
            tap(running.contentIntent);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestApp.settle();

        // The cancelled chapter 2 leaves no file, chapters 2 to 4 return to download status 0, the
        // finished chapter 1 stays, and notification 11 is removed.
        assertFalse(file(101, 2).exists());
        for (int chid = 2; chid <= 4; chid++) {
            assertEquals(0, new Chapter(101, chid, app).getDownloadStatus());
        }
        assertTrue(new Chapter(101, 1, app).isDownloaded());
        assertNull(notification());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the chapter rows fit on the page
    public void deleteRemovesTheDownloadedBook() throws Exception {
        downloadOnMobileData();
        openBookPage(107);
        new DownloadLauncher(app).startDownloadService(107);
        TestApp.runServices();
        TestApp.settle();
        // The details screen opened with type 11 must show the downloaded book's title.
        LibriVoxDetailsActivity downloaded = Robolectric.buildActivity(LibriVoxDetailsActivity.class,
                new Intent().putExtra("type", 11)).setup().get();
        TestApp.settle();
        assertTrue(TestApp.texts(downloaded.getWindow().getDecorView()).contains("Treasure Island"));

        // A fresh page shows the downloaded icon; after the removal is confirmed, both chapter
        // files and their download states are gone and the icon turns invisible.
        BookActivity page = openBookPage(107);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.downloaded_icon).getVisibility());
        choose(page, R.id.menu_remove_downloads);
        answer(DialogInterface.BUTTON_POSITIVE); // delete
        for (int chid = 1; chid <= 2; chid++) {
            assertFalse(file(107, chid).exists());
            assertFalse(new Chapter(107, chid, app).isDownloaded());
        }
        assertEquals(android.view.View.INVISIBLE, page.findViewById(R.id.downloaded_icon).getVisibility());
    }

    @Test
    public void downloadsGoToTheChosenLocation() throws Exception {
        downloadOnMobileData();
        openBookPage(102);
        // Adds a second external directory, as an SD card would.
        ShadowEnvironment.addExternalDir("sdcard1"); // the device has an SD card
        DownloadLocationDialog.createDialog(app, "download_location").show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry in the location list, then confirms it.
        dialog.getListView().performItemClick(null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        new DownloadLauncher(app).startChapterDownload(102, 1);
        TestApp.runServices();
        TestApp.settle();
        // With that choice the chapter goes under the first external media directory as 102/1.mp3,
        // not under the files directory the default uses.
        assertEquals(new File(app.getExternalMediaDirs()[0], "102/1.mp3"), new Chapter(102, 1, app).getLocalFile());
    }
}

