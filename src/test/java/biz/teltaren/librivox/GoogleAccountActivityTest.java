/*
 * Tests Google sign-in from three entry points: settings, the starred view and the app's
 * checkAccount. Each test drives GoogleAccountActivity from the intent that the previous screen
 * started. A successful sign-in stores the server's user id, token and account in shared
 * preferences and reruns the startup sync as that user. A failed one leaves the preferences and
 * the server untouched. Results are fed back with receiveResult, so the caller's follow-up
 * (reloading, or running the pending action) can be checked.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoogleAccountActivityTest {

    @Test
    public void signInFromSettingsStoresServerAccountAndSyncs() {
        SharedPreferences prefs = SettingsActivityTest.prefs();
        // The signin_account preference gives sign-in an account to use. The last test leaves it
        // unset, and sign-in fails there.
        prefs.edit().putString("signin_account", "reader@example.com").commit();
        // Starred while signed out: the Starred list is posted as the anonymous user.
        LibriVoxCatalog catalog = new LibriVoxCatalog(RuntimeEnvironment.getApplication());
        catalog.getBookDetails(101);
        catalog.getBookDetails(103);
        // Stars book 101 while signed out, so the list exists under the anonymous user before
        // sign-in.
        BaseBook.loadBook(101, RuntimeEnvironment.getApplication()).startDownload();
        TestApp.settle();
        SettingsActivity settings = SettingsActivityTest.openSettings(SettingsActivityTest.openMain());
        SettingsActivityTest.tap(settings, "google_account");
        Intent next = shadowOf(settings).getNextStartedActivity();
        GoogleAccountActivity account = Robolectric.buildActivity(GoogleAccountActivity.class, next).setup().get();
        TestApp.settle();

        // The server's user for that Google account is stored, and the startup sync runs as it.
        assertEquals("reader@example.com", TestApp.server.requests("updatev3gid").get(0).headers.get("X-GTOKEN"));
        // The server user is found by the client_id that sign-in wrote to preferences. Its token
        // must match client_token, and the account status is 1.
        CatalogServer.User user = TestApp.server.user(String.valueOf(prefs.getInt("client_id", 0)));
        assertEquals("reader@example.com", user.googleToken);
        assertEquals(user.token, prefs.getInt("client_token", 0));
        assertEquals("reader@example.com", prefs.getString("google_account", null));
        assertEquals(1, prefs.getInt("google_account_status", 0));
        List<CatalogServer.Request> startups = TestApp.server.requests("startup");
        // The last startup request was made as the new user, which is the sync after sign-in.
        assertEquals(user.id, startups.get(startups.size() - 1).user);
        assertEquals("Signed in as reader@example.com", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isFinishing());
        // The activity finishes with RESULT_OK, which callers such as the starred view use to
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());

        // Starred after sign-in: the same list passes to the account and holds both books.
        BaseBook.loadBook(103, RuntimeEnvironment.getApplication()).startDownload();
        TestApp.settle();
        CatalogServer.UserList starred = null;
        // Any list containing 101 is taken; if several match, the last one wins.
        for (CatalogServer.UserList list : TestApp.server.lists().values()) {
            if (list.books.contains("101")) {
                starred = list;
            }
        }
        assertEquals(user.id, starred.owner);
        // The list now belongs to the signed-in user, with the book starred later listed first.
        assertEquals(Arrays.asList("103", "101"), starred.books);
    }

    @Test
    public void starredViewOffersSignInThenShowsTheAccountsStars() {
        // The Google account starred "Emma" on another device.
        SharedPreferences prefs = SettingsActivityTest.prefs();
        LibriVoxCatalog catalog = new LibriVoxCatalog(RuntimeEnvironment.getApplication());
        // With the token set, the catalog acts as the account, so starring book 102 records it
        // under that account.
        catalog.updateGToken("reader@example.com");
        catalog.getBookDetails(102);
        catalog.starBook(BaseBook.loadBook(102, RuntimeEnvironment.getApplication()));
        // Removing client_id and client_token signs the device out while signin_account keeps an
        // account available.
        prefs.edit().remove("client_id").remove("client_token").putString("signin_account", "reader@example.com").commit();

        // A "type" of 0 opens the starred view. Signed out, it shows an offer to sign in instead
        // of the account's stars.
        LibriVoxDetailsActivity mine = Robolectric.buildActivity(LibriVoxDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibriVoxDetailsActivity.class).putExtra("type", 0))
                .setup().get();
        TestApp.settle();
        assertFalse(TestApp.texts(mine.findViewById(ViewIds.container)).contains("Emma"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        Intent login = shadowOf(mine).getNextStartedActivity();
        GoogleAccountActivity account = Robolectric.buildActivity(GoogleAccountActivity.class, login).setup().get();
        TestApp.settle();
        // Feeding the login result back makes the view reload, now showing the account's starred
        // book.
        shadowOf(mine).receiveResult(login, shadowOf(account).getResultCode(), null);
        TestApp.settle();
        assertTrue(TestApp.texts(mine.findViewById(ViewIds.container)).contains("Emma"));
    }

    @Test
    public void accountCheckOffersSignInThatFailsWithoutAccount() {
        LibriVoxActivity main = SettingsActivityTest.openMain();
        // A one-element array so the anonymous Runnable can record that it ran.
        final boolean[] refreshed = {false};
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                refreshed[0] = true;
            }
        };
        ((LibriVoxApp) main.getApplication()).checkAccount(main, refresh);
        // checkAccount with no stored client shows an offer dialog before running the action.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        Intent login = shadowOf(main).getNextStartedActivity();
        GoogleAccountActivity account = Robolectric.buildActivity(GoogleAccountActivity.class, login).setup().get();
        TestApp.settle();

        // No account on the device: "login failed", no server account, and the action does not run.
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(account).getResultCode());
        // Passing on the cancelled result proves the action is not run, no client_id is stored and
        // the server never sees updatev3gid.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        TestApp.settle();
        assertFalse(refreshed[0]);
        assertFalse(SettingsActivityTest.prefs().contains("client_id"));
        assertTrue(TestApp.server.requests("updatev3gid").isEmpty());

        // "Don't ask" stops the offer.
        ((LibriVoxApp) main.getApplication()).checkAccount(main, refresh);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.settle();
        // The latest dialog after declining; if the next checkAccount showed a new dialog,
        // assertSame would fail.
        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        ((LibriVoxApp) main.getApplication()).checkAccount(main, refresh);
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
