/*
 * Drives the review screen from the book page through to the post. The user rates on the page's
 * bar, signs in when the app has no server account, and is asked for a display name; the test then
 * checks what the CatalogServer recorded and that the book was starred. The second test covers the
 * submit rules: a rating is required, a refused post keeps the screen open with a toast, Cancel
 * finishes with RESULT_CANCELED, and a retail book is reviewed under its sku. Each step takes the
 * next started activity from the previous screen, and TestApp.settle lets the background requests
 * finish before the server's state is read.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReviewComposeActivityTest {

    @Test
    public void ratingOnBookPageSignsInThenPostsReview() throws Exception {
        // A Google account name is stored but no client_id, so the app has a sign-in but no server
        // identity yet.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("signin_account", "reader@example.com").commit();
        BookActivity page = ReviewViewActivityTest.openBookPage("book/103");
        RecyclerView rows = (RecyclerView) page.findViewById(ViewIds.book_contents);
        RatingBar bar = (RatingBar) ReviewViewActivityTest.shown(rows, ViewIds.rate_bar, null);
        // Calling the listener directly with fromUser set to true acts as a user's tap on four
        // stars, which opens the compose screen with that rating filled in.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);

        ReviewComposeActivity compose = Robolectric.buildActivity(ReviewComposeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(4, ((RatingBar) compose.findViewById(ViewIds.ratingbar)).getRating(), 0);
        ((EditText) compose.findViewById(ViewIds.review_title)).setText("Gripping");
        ((EditText) compose.findViewById(ViewIds.review_body)).setText("Holmes at his best.");
        // OK does not post here: with no server account, the compose screen starts the sign-in
        // screen first.
        compose.findViewById(ViewIds.ok).performClick();

        // No server account yet: the user signs in first, and the review goes out after that.
        Intent login = shadowOf(compose).getNextStartedActivity();
        assertEquals(GoogleAccountActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(TestApp.server.requests("postReview").isEmpty());
        GoogleAccountActivity account = Robolectric.buildActivity(GoogleAccountActivity.class, login).setup().get();
        TestApp.settle();
        // The sign-in screen's result code is handed to the compose screen with receiveResult, so
        // it carries on with the paused post.
        shadowOf(compose).receiveResult(login, shadowOf(account).getResultCode(), null);
        TestApp.settle();
        // No display name yet: it is asked for, and the review goes out under it.
        assertTrue(TestApp.server.requests("postReview").isEmpty());
        // The latest dialog is the display name prompt, and its positive button sends the review.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(ViewIds.user_name)).setText("Reader");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();

        CatalogServer.Review posted = TestApp.server.reviews().get(TestApp.server.reviews().size() - 1);
        assertEquals("103", posted.book);
        // The review is filed under the client_id that sign-in stored in default preferences,
        // written as a string.
        assertEquals(String.valueOf(PreferenceManager.getDefaultSharedPreferences(compose).getInt("client_id", 0)),
                posted.user);
        assertEquals(4, posted.stars, 0);
        assertEquals("Gripping", posted.title);
        assertEquals("Holmes at his best.", posted.text);
        // The body of the first postReview request holds the numeric lvid, the name just entered
        // and a date.
        JSONObject body = new JSONObject(TestApp.server.requests("postReview").get(0).body);
        assertEquals(103, body.getInt("lvid"));
        assertEquals("Reader", body.getString("reviewer"));
        assertTrue(body.has("date"));
        // The reviewed book is starred, and the screen closes with success.
        assertEquals("103", TestApp.server.requests("star").get(0).params.get("book"));
        assertTrue(compose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());

        // Back on the page, the own-review row shows the review, to edit.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(page);
        TestApp.settle();
        assertTrue(TestApp.texts(rows).contains("Gripping"));
        ReviewViewActivityTest.shown(rows, ViewIds.edit, null).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        // Edit starts the compose screen with the book's lvid, and the screen fills in the saved
        // review from it.
        assertEquals(103, edit.getIntExtra("lvid", 0));

        // Edit opens the review as written, and Submit updates it.
        compose = Robolectric.buildActivity(ReviewComposeActivity.class, edit).setup().get();
        assertEquals(4, ((RatingBar) compose.findViewById(ViewIds.ratingbar)).getRating(), 0);
        assertEquals("Gripping", ((EditText) compose.findViewById(ViewIds.review_title)).getText().toString());
        assertEquals("Holmes at his best.", ((EditText) compose.findViewById(ViewIds.review_body)).getText().toString());
        ((EditText) compose.findViewById(ViewIds.review_body)).setText("Holmes at his very best.");
        compose.findViewById(ViewIds.ok).performClick();
        TestApp.settle();
        // The server's review object read earlier now holds the new text, while the title and
        // stars are unchanged.
        assertEquals("Gripping", posted.title);
        assertEquals("Holmes at his very best.", posted.text);
        assertEquals(4, posted.stars, 0);
    }

    @Test
    public void retailReviewRulesRatingServerErrorCancelAndSku() {
        // A retail link, so both the page and the posted review use the sku rt1001 instead of an
        // lvid.
        BookActivity page = ReviewViewActivityTest.openBookPage("retail/rt1001");
        RecyclerView rows = (RecyclerView) page.findViewById(ViewIds.book_contents);
        ReviewViewActivityTest.shown(rows, ViewIds.rate, null).performClick();
        ReviewComposeActivity compose = Robolectric.buildActivity(ReviewComposeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        // With no rating set, OK only shows a toast and starts nothing, neither a sign-in nor a
        // post.
        compose.findViewById(ViewIds.ok).performClick();
        assertEquals("Please set a rating", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(compose).getNextStartedActivity());

        // An account the server does not know: the post is refused and the screen stays.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(compose);
        // client_id 4711 with token 1 is an account the server refuses. Since a display name is
        // set, neither sign-in nor the name prompt comes before the post.
        prefs.edit().putInt("client_id", 4711).putInt("client_token", 1).putString("display_name", "Reader").commit();
        ((RatingBar) compose.findViewById(ViewIds.ratingbar)).setRating(3);
        compose.findViewById(ViewIds.ok).performClick();
        TestApp.settle();
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());
        // After the refused post, Cancel finishes the screen with RESULT_CANCELED.
        compose.findViewById(ViewIds.cancel).performClick();
        assertTrue(compose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(compose).getResultCode());

        // As the anonymous user it goes through; the server knows the retail book by its sku.
        prefs.edit().putInt("client_id", 0).commit();
        // client_id 0 makes the post go out as the anonymous user, recorded as user "0". A fresh
        // compose screen is opened, since the first one has finished.
        ReviewViewActivityTest.shown(rows, ViewIds.rate, null).performClick();
        compose = Robolectric.buildActivity(ReviewComposeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((RatingBar) compose.findViewById(ViewIds.ratingbar)).setRating(3);
        compose.findViewById(ViewIds.ok).performClick();
        TestApp.settle();
        CatalogServer.Review posted = TestApp.server.reviews().get(TestApp.server.reviews().size() - 1);
        assertEquals("0", posted.user);
        assertEquals("rt1001", posted.book);
        assertEquals(3, posted.stars, 0);
        assertTrue(compose.isFinishing());
    }
}
