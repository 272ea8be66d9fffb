/*
 * Runs the purchase path of a paid book end to end in Robolectric, against the test app's server.
 * The purchases reach the app through its startup task. The book page then shows the contents
 * fetched for the book, and downloading its parts needs a stored licence. A book is reached either
 * from the purchases grid or through an OPEN_BOOK intent. TestApp.settle follows every step that
 * starts work, and TestApp.server records each request, so the test can read back paths, statuses
 * and headers.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import biz.teltaren.librivox.BookActivity;
import biz.teltaren.librivox.LibriVoxDetailsActivity;
import biz.teltaren.librivox.TestApp;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so every row of the book page is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RetailBookTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void boughtBooksGetTheirContentAndDownloadWithTheLicence() throws IOException {
        new LibriVoxCatalog(app).updateGToken("buyer@example.com");
        // Two SKUs are paid: rt1001 is later opened from the grid, rt1002 through the intent.
        TestApp.pay("rt1001");
        TestApp.pay("rt1002");
        // The next start's startup data reports both as bought.
        LibriVoxCatalog.runStartupTask(app);
        TestApp.settle();

        // Opened from the purchases grid, the book is checked on the server: getpaid, its content file, its licence.
        LibriVoxDetailsActivity bought = Robolectric.buildActivity(LibriVoxDetailsActivity.class,
                new Intent(app, LibriVoxDetailsActivity.class).putExtra("type", 7)).setup().get();
        TestApp.settle();
        // setup took the activity through create, start, resume and visible, and settle let its
        // loading finish, so the list already has rows here.
        RecyclerView list = (RecyclerView) bought.findViewById(ViewIds.listings);
        // Clicks each row whose texts are exactly the title and author, in that order. If no row
        // matches, nothing is started and getNextStartedActivity below gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).equals(Arrays.asList("The Lighthouse Keeper", "Clara Wendt"))) {
                list.getChildAt(i).performClick();
            }
        }
        TestApp.settle();
        // Robolectric only records the intent the click started, so the page is built from that
        // intent by hand.
        BookActivity page = start(shadowOf(bought).getNextStartedActivity());
        // containsAll ignores order and any other texts, so this only checks that these four
        // appear.
        assertTrue(TestApp.texts(page.findViewById(ViewIds.book_contents)).containsAll(
                Arrays.asList("Part 1", "1:05:12", "Part 2", "Part 3")));
        // isShown is false when the button or any of its parents is not visible.
        assertFalse(page.findViewById(ViewIds.purchase_button).isShown());
        // The licence server (its stand-in) refuses: no licence is stored.
        assertEquals(403, TestApp.server.requests("/content/6f1c2a9e-0b7d-4c55-9a11-2f3e4d5c6b7a/license").get(0).status);
        assertNull(licence("rt1001"));

        // Opened by its intent (no server check), the other book fetches its content and licence as its download
        // starts (RetailMetadataTask: getpaid, then the content file); the licence refused, the download fails.
        Intent open = new Intent(app, BookActivity.class).setAction("biz.teltaren.librivox.OPEN_BOOK")
                .putExtra("lvid", lvid("rt1002"));
        // open is started twice. Each start builds a new page for the same lvid, looked up from
        // the SKU in the database.
        download(start(open));
        // The refused licence reaches the user as a network error, not as a licence message.
        assertEquals("Download failed: network error", ShadowToast.getTextOfLatestToast());
        assertEquals(403, TestApp.server.requests("/content/a3d0e5b2-4c1f-4e8a-b7d6-9c2e1f0a8b3d/part1.mp3").get(0).status);
        assertNull(licence("rt1002"));
        // The number of requests so far marks where the second download's requests begin.
        int refused = TestApp.server.requests().size();

        // The test gives the book its licence, as the app stores a fetched one; the download runs from there.
        DbAdapter db = new DbAdapter(app).open();
        db.updateRetailLicense("rt1002", "<License>test</License>");
        db.close();
        download(start(open));
        // The parts go out with the licence and client id headers (the server refuses them without).
        List<String> parts = new ArrayList<>();
        // Only requests made after the first download are checked, so the refused part1 request is
        // left out.
        for (CatalogServer.Request r : TestApp.server.requests().subList(refused, TestApp.server.requests().size())) {
            if (r.path.contains("/part")) {
                // Each part becomes its file name and status. For example, a path ending in
                // /part2.mp3 answered 200 gives "part2.mp3 200".
                parts.add(r.path.substring(r.path.lastIndexOf('/') + 1) + " " + r.status);
                assertEquals("<License>test</License>", r.headers.get("License"));
                // The client id is compared as decimal text, through String.valueOf.
                assertEquals(String.valueOf(new ClientIdStore(app).getClientId()), r.headers.get("ClientID"));
            }
        }
        // Sorted because the two parts may be requested in either order.
        Collections.sort(parts);
        // Exactly two entries, so a part requested twice or left out would fail here.
        assertEquals(Arrays.asList("part1.mp3 200", "part2.mp3 200"), parts);
    }

    /**
     * Downloads as a user would: the menu item opens a dialog, and its positive button confirms.
     * The dialog must be the support AlertDialog, or the cast throws ClassCastException. The
     * page's work is settled before and after TestApp.runServices.
     */
    private static void download(BookActivity page) {
        shadowOf(page).clickMenuItem(ViewIds.menu_download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        TestApp.runServices();
        TestApp.settle();
    }

    /**
     * Every page passes through here, so its startup loading is settled before a test reads or
     * clicks it.
     */
    private static BookActivity start(Intent intent) {
        BookActivity page = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        TestApp.settle();
        return page;
    }

    /**
     * Opens its own DbAdapter and closes it in finally, even when the query throws. The assertNull
     * checks rely on getRetailLicense giving null when no licence is stored.
     */
    private String licence(String sku) {
        DbAdapter db = new DbAdapter(app).open();
        try {
            return db.getRetailLicense(sku);
        } finally {
            db.close();
        }
    }

    private int lvid(String sku) {
        DbAdapter db = new DbAdapter(app).open();
        try {
            return db.getLvidBySku(sku);
        } finally {
            db.close();
        }
    }
}
