/*
 * Tests the reviews on a book page and in the full reviews list: the More reviews button, writing
 * the user's own review from the list, and voting on a review. It also holds helpers that
 * ReviewComposeActivityTest shares. openBookPage opens a page as a link does, through the main
 * screen; shown finds the first visible view in a RecyclerView's rows; postReviewAs adds another
 * user's review through the app's own client. Reviews live on the CatalogServer that TestApp
 * starts, so postReviewAs must run before a page is opened for the page to show them.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.Review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReviewViewActivityTest {

    /** The book page of a link "book/<lvid>" or "retail/<sku>", opened from the main screen as the app opens one. */
    static BookActivity openBookPage(String link) {
        // The main screen handles the ACTION_VIEW link and starts BookActivity; that started
        // intent is then built and set up as the page.
        LibriVoxActivity main = Robolectric.buildActivity(LibriVoxActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/" + link))).setup().get();
        TestApp.settle();
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle();
        return page;
    }

    /** The first shown view with this id (and text, if given) in the list's rows. */
    static View shown(RecyclerView rows, int id, String text) {
        // Only the rows the RecyclerView has laid out as children are searched, which is why these
        // tests run on a tall screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()
                    && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return v;
            }
        }
        // Throwing an AssertionError makes a missing view fail the test at this point instead of
        // returning null.
        throw new AssertionError("No shown view " + id + " " + text);
    }

    /** Another user's review, posted through the app's client under that user's sign-in. */
    static void postReviewAs(String account, int lvid, float stars, String title) {
        LibriVoxCatalog catalog = new LibriVoxCatalog(RuntimeEnvironment.getApplication());
        // updateGToken with the account signs the client in, so postReview goes out under that
        // user's server identity.
        catalog.updateGToken(account);
        Review review = new Review();
        review.setLvid(lvid);
        review.setRating(stars);
        review.setTitle(title);
        catalog.postReview(review);
        // The client id and token stored by that sign-in are removed again, so the test's own
        // screens start without that user's identity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("client_id").remove("client_token").commit();
    }

    @Test
    public void moreReviewsOnBookPageListsAllReviews() {
        postReviewAs("ann@example.com", 101, 4, "Third view");
        postReviewAs("bob@example.com", 101, 2, "Fourth view");
        BookActivity page = openBookPage("book/101");
        RecyclerView rows = (RecyclerView) page.findViewById(ViewIds.book_contents);
        // The page shows three of the four reviews, then the button to the rest.
        assertTrue(TestApp.texts(rows).containsAll(Arrays.asList("Third view", "Fourth view")));
        // On the page, the More reviews button follows the reviews shown there.
        shown(rows, ViewIds.more_button, "More reviews").performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(101, next.getIntExtra("lvid", 0));
        ReviewViewActivity reviews = Robolectric.buildActivity(ReviewViewActivity.class, next).setup().get();
        TestApp.settle();
        RecyclerView list = (RecyclerView) reviews.findViewById(ViewIds.list);
        // The user's own row and the four reviews; the progress row is gone once they are loaded.
        assertEquals(5, list.getAdapter().getItemCount());
        List<String> texts = TestApp.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Your rating", "Fourth view", "Third view", "Very good", "A delight")));

        // The user's own review, written from here, shows in the list on return.
        PreferenceManager.getDefaultSharedPreferences(reviews).edit()
                .putInt("client_id", 0).putString("display_name", "Reader").commit();
        // With client_id 0 and a display name set, the post goes out at once, with no sign-in or
        // name prompt.
        shown(list, ViewIds.rate, null).performClick();
        ReviewComposeActivity compose = Robolectric.buildActivity(ReviewComposeActivity.class,
                shadowOf(reviews).getNextStartedActivity()).setup().get();
        ((RatingBar) compose.findViewById(ViewIds.ratingbar)).setRating(5);
        ((EditText) compose.findViewById(ViewIds.review_title)).setText("My view");
        compose.findViewById(ViewIds.ok).performClick();
        TestApp.settle();
        // Restarting the list reloads it, and the own review then takes the first row with its
        // edit button shown.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(reviews);
        TestApp.settle();
        assertEquals("My view", ((TextView) list.getChildAt(0).findViewById(ViewIds.review_title)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(ViewIds.edit).isShown());
    }

    @Test
    public void thumbsUpOnReviewReachesServer() throws Exception {
        BookActivity page = openBookPage("book/103");
        RecyclerView rows = (RecyclerView) page.findViewById(ViewIds.book_contents);
        // Tapping ratereview opens the vote bar on that review row.
        shown(rows, ViewIds.ratereview, null).performClick();
        TestApp.settle();
        View thumbsUp = shown(rows, ViewIds.thumbs_up, null);
        thumbsUp.performClick();
        TestApp.settle();

        JSONObject sent = new JSONObject(TestApp.server.requests("rateReview").get(0).body);
        // The vote names review r3, and the server records one thumbs-up vote under user "0", the
        // anonymous client.
        assertEquals("r3", sent.getString("reviewid"));
        assertEquals(Collections.singletonMap("r3", 1), TestApp.server.user("0").votes);
        // The bar has closed again, showing the vote cast.
        assertEquals(View.GONE, thumbsUp.getVisibility());
        assertEquals(View.VISIBLE, shown(rows, ViewIds.ratereview, null).getVisibility());
    }
}
