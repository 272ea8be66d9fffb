/*
 * Activity for one book, chosen by the int extra lvid. onCreate loads the book, postpones the
 * enter transition and adds BookFragment. It also registers BookUpdateReceiver for star and
 * download broadcasts and, when a download notification opened it, asks whether to cancel or
 * resume. The menu reads the book's star state and the fragment's download counts, so it depends
 * on BookFragment having built its view. Menu actions go to small listener classes that receive
 * this activity.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import biz.teltaren.librivox.ids.LayoutAndMenuIds;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;

/**
 * The book page. Hosts BookFragment, carries the book menu and its dialogs, and the dialogs that
 * the download notifications open.
 */
public class BookActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate; the fragment, its chapter rows and the menu all read this object.
     */
    BaseBook book;
    LocalBroadcastManager broadcastManager;
    PayPalManager payPalManager;
    /**
     * Its downloads field exists only after its view is created, and onRestart, onBackPressed and
     * onPrepareOptionsMenu all read it.
     */
    BookFragment fragment;
    private BookUpdateReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra passes 0 to loadBook.
        book = BaseBook.loadBook(getIntent().getIntExtra("lvid", 0), this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The title is parsed as HTML for display, while the share intent below sends getTitle
        // unparsed.
        setTitle(Html.fromHtml(book.getTitle()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // CoverPreDrawListener starts the shared-element transition once the cover draws.
        postponeEnterTransition();
        fragment = new BookFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commit();

        // Registered here and removed in onDestroy, so the receiver hears both actions for the
        // whole life of the activity, not only while it is visible.
        updateReceiver = new BookUpdateReceiver(this);
        IntentFilter filter = new IntentFilter("biz.teltaren.librivox.STAR_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
        broadcastManager.registerReceiver(updateReceiver, filter);

        String action = getIntent().getAction();
        if ("biz.teltaren.librivox.CANCEL_DOWNLOAD".equals(action)) {
            // At most one of the two prompts shows, chosen by the action the notification set.
            new AlertDialog.Builder(this)
                    .setMessage(StringResources.cancel_download)
                    .setPositiveButton(StringResources.yes, new CancelDownloadListener(this))
                    .setNegativeButton(StringResources.no, new DismissCancelListener(this))
                    .show();
        } else if ("biz.teltaren.librivox.RESUME_DOWNLOAD".equals(action)) {
            new AlertDialog.Builder(this)
                    .setMessage(StringResources.resume_download)
                    .setPositiveButton(StringResources.yes, new ResumeDownloadListener(this))
                    .setNegativeButton(StringResources.no, new DismissPromptListener(this))
                    .show();
        }
        // BookUpdateReceiver restarts the page with this intent; the dialog is not asked again.
        getIntent().setAction("biz.teltaren.librivox.OPEN_BOOK");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user's own review may have changed on the compose screen.
        fragment.reviews.runAsync(new RefreshRunnable(fragment));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the broadcast manager would keep
        // holding this activity's receiver.
        broadcastManager.unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving an unstarred book while its chapters download asks whether to stop them.
        if (fragment.downloads.isRunning() && !book.isAvailable()) {
            // Back is consumed here; what Yes, No and Cancel each do rests on their own listeners.
            new AlertDialog.Builder(this)
                    .setMessage(StringResources.exit_download_no_star)
                    .setPositiveButton(StringResources.yes, new ConfirmFinishListener(this))
                    .setNeutralButton(StringResources.no, new FinishActivityListener(this))
                    .setNegativeButton(android.R.string.cancel, new NegativeDialogListener(this))
                    .show();
        } else {
            // With no download running, or with a starred book, back behaves as usual.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutAndMenuIds.book_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after invalidateOptionsMenu, so the star title follows the book's current
        // state.
        menu.findItem(ViewIds.menu_star).setTitle(
                book.isAvailable() ? StringResources.unstar_book : StringResources.star_book);
        // Example: with 12 chapters all downloaded, Download hides and Remove shows; with none
        // downloaded only Download shows; anything in between shows both.
        int downloaded = fragment.downloads.done;
        menu.findItem(ViewIds.menu_download).setVisible(downloaded < book.getChapterCount());
        menu.findItem(ViewIds.menu_remove_downloads).setVisible(downloaded > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case ViewIds.menu_star:
                // Starring puts the book in list 1; both ways send STAR_NOTIFICATION.
                if (book.isAvailable()) {
                    // When the menu title read Unstar, the book goes through syncWithServer;
                    // otherwise it goes through startDownload.
                    book.syncWithServer();
                } else {
                    book.startDownload(this);
                }
                // Makes onPrepareOptionsMenu run again so the star title flips.
                invalidateOptionsMenu();
                return true;
            case ViewIds.menu_download:
                book.startDownloadIfMissing(this);
                return true;
            case ViewIds.menu_remove_downloads:
                // The removal runs only from this dialog's positive button.
                new AlertDialog.Builder(this)
                        .setMessage(StringResources.remove_download_prompt_book)
                        .setPositiveButton(StringResources.delete, new DeleteBookListener(this))
                        .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                        .show();
                return true;
            case ViewIds.menu_refresh:
                new AlertDialog.Builder(this)
                        .setMessage(StringResources.menu_refresh)
                        .setPositiveButton(StringResources.yes, new ConfirmRefreshListener(this))
                        .setNegativeButton(StringResources.no, new CloseDialogListener(this))
                        .show();
                return true;
            case ViewIds.menu_share:
                // The chooser lets the user pick the target app each time; the book URL is the
                // text and the title is the subject.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, book.getTitle());
                share.putExtra(Intent.EXTRA_TEXT, book.getUrl());
                startActivity(Intent.createChooser(share, getString(StringResources.share)));
                return true;
            case ViewIds.menu_ebook:
                // Without the ebook app, DialogHost offers it from the store.
                Intent ebook = getPackageManager().getLaunchIntentForPackage("biz.teltaren.gutebooks");
                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launcher activity, and that selects DialogHost.
                startActivity(ebook != null ? ebook : new Intent(this, DialogHost.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
