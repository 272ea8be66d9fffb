/*
 * Checks the retail offers that fill ad rows and the book page's offer row, and the analytics
 * events logged when an offer is shown and chosen. It also covers the case where every retail book
 * is already paid for and the row's offer is hidden. The offers come from a single getretail
 * request and are drawn in turn, with the turn index saved as "next_ret" in default preferences.
 * TestApp clears RetailAdController's books, pending views and loading flag at each app creation,
 * so each test starts the rotation afresh.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so the book page's offer row is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RetailAdControllerTest {
    /**
     * The item id that the analytics log carries for the Nordwind offer; logged() looks for it
     * after "item_id=" in FirebaseAnalytics log lines.
     */
    private static final String NORDWIND = "a3d0e5b2-4c1f-4e8a-b7d6-9c2e1f0a8b3d";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void offerRowsShowTheRetailBooksInTurnAndOpenThem() {
        LibriVoxDetailsActivity grid = Robolectric.buildActivity(LibriVoxDetailsActivity.class,
                new Intent(app, LibriVoxDetailsActivity.class).putExtra("type", 2)).setup().get();
        TestApp.settle();
        // Its ad rows (AdMob has no ad) offer the books of getretail in turn, the second one first.
        RecyclerView list = (RecyclerView) grid.findViewById(ViewIds.listings);
        View offer = offer(list.getChildAt(0));
        // The texts come in layout order: title, author, price, then the play button's label.
        assertEquals(Arrays.asList("Nordwind", "Jonas Falk", "$3.99", "Play"), TestApp.texts(offer));
        assertEquals(Arrays.asList("The Lighthouse Keeper", "Clara Wendt", "$4.99", "Play"),
                TestApp.texts(list.getChildAt(list.getChildCount() - 1)));
        assertTrue(((RatingBar) offer.findViewById(R.id.ratingbar)).getRating() > 0);
        // Both ad rows are served from one getretail request, so the offer list is fetched once
        // and shared between them.
        assertEquals(1, TestApp.server.requests("getretail").size());
        assertTrue(logged("present_offer", NORDWIND));

        offer.performClick();
        TestApp.settle();
        Intent page = shadowOf(grid).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), page.getComponent().getClassName());
        // The opened page's lvid, loaded back through BaseBook, belongs to retail id rt1002, which
        // ties the Nordwind offer to that sku.
        assertEquals("rt1002", BaseBook.loadBook(page.getIntExtra("lvid", 0), app).getRetailId());
        assertTrue(logged("select_content", NORDWIND));
        offer.findViewById(R.id.play_button).performClick();
        TestApp.settle();
        Intent listen = shadowOf(grid).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), listen.getComponent().getClassName());
        // The play button starts the listen screen with the PLAY_ON_PREPARED extra set to true.
        assertTrue(listen.getBooleanExtra("biz.teltaren.librivox.PLAY_ON_PREPARED", false));

        // The book page shows the next offer in turn.
        BookActivity book = Robolectric.buildActivity(BookActivity.class, page).setup().get();
        TestApp.settle();
        List<String> rows = TestApp.texts(book.findViewById(ViewIds.book_contents));
        // subList(4, 10) skips the page's first four texts and takes the buy button, the offer
        // row's four texts and the Reviews heading.
        assertEquals(Arrays.asList("Buy $3.99", "Nordwind", "Jonas Falk", "$3.99", "Play", "Reviews"),
                rows.subList(4, 10));
        // The turn index in default preferences reads 1 after the book page has drawn its offer;
        // the default of -1 would mean the key was never written.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("next_ret", -1));
    }

    @Test
    public void noOfferToHaveLeavesNoEmptyCard() throws Exception {
        // Every retail book bought (the test's own pay calls): getretail has nothing to offer.
        TestApp.pay("rt1001");
        TestApp.pay("rt1002");
        // The grid is built only after both payments, so its getretail reply has no retail book
        // left to offer.
        LibriVoxDetailsActivity grid = Robolectric.buildActivity(LibriVoxDetailsActivity.class,
                new Intent(app, LibriVoxDetailsActivity.class).putExtra("type", 2)).setup().get();
        TestApp.settle();
        View adRow = ((RecyclerView) grid.findViewById(ViewIds.listings)).getChildAt(0);
        // With nothing to offer, the offer view in the ad row is GONE rather than shown as an
        // empty card.
        assertEquals(View.GONE, offer(adRow).getVisibility());
    }

    /** The offer that LibriVoxFreeApp.showAd put into an ad row. */
    private static View offer(View adRow) {
        // The offer is the ad row's last child, since it is added after the native ad view.
        return ((ViewGroup) adRow).getChildAt(((ViewGroup) adRow).getChildCount() - 1);
    }

    /** Whether FirebaseAnalytics logged the event for that item (drm id). */
    private static boolean logged(String event, String itemId) {
        // ShadowLog keeps the lines logged under the tag; a match needs the event name followed by
        // a space, and the item id in the same message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ") && item.msg.contains("item_id=" + itemId)) {
                return true;
            }
        }
        return false;
    }
}
