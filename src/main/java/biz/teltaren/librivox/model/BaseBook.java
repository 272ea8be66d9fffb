/*
 * Shared base for catalog books kept in the local DbAdapter store. Static loaders turn ids, or the
 * lvid column of a cursor, into DbBook or RetailBook instances, and instance methods read
 * chapters, bookmarks and progress, opening and closing a fresh adapter on each call. Opening and
 * downloading share one path: openOrDownload or startDownloadIfMissing shows progressDialog,
 * stores downloadPurpose and starts DownloadStartTask, whose result routes back into openBook,
 * promptWifiDownload or showLoadError. List and server changes run on background tasks
 * (BookUpdateTask, RefreshTask, ChapterRangeTask) that read appContext and this book.
 */
package biz.teltaren.librivox.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import biz.teltaren.catalogbase.Author;
import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.librivox.BookActivity;
import biz.teltaren.librivox.CategoryManager;
import biz.teltaren.librivox.ListenActivity;
import biz.teltaren.librivox.client.DownloadLauncher;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ResourceIds;
import biz.teltaren.librivox.support.ShortcutHelper;
import biz.teltaren.librivox.support.WifiDownloadPrompt;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class BaseBook extends CatalogBook implements Serializable {

    /**
     * Context for every database access that gets no explicit context from the caller. It is
     * transient, so Java serialization skips it.
     */
    transient Context appContext;

    /**
     * Raw list holding Author entries. getAuthors returns it as is, and setAuthor replaces it with
     * a one-element immutable list.
     */
    List authors;

    /**
     * Last result of getDuration and the time it was computed. getDuration reuses progress for 30
     * seconds after progressTime.
     */
    private transient double progress = 0.0;
    private transient long progressTime = 0L;

    /**
     * Dialog shown while DownloadStartTask runs. showLoadError and the task both cancel it, so it
     * must be set before either of them runs.
     */
    transient ProgressDialog progressDialog;
    /**
     * Tells the pending DownloadStartTask which PURPOSE_* to act on. The task reads it back from
     * the book in onPostExecute.
     */
    transient int downloadPurpose;

    /**
     * Set at construction; isStale measures the book's age from it.
     */
    Date lastUpdated = new Date();

    /**
     * Loaded lazily by getChapterCount and never reloaded after that.
     */
    private transient Integer chapterCount = null;
    /**
     * Three-state cache for isAvailable: null means query the database next time. startUpdate
     * forces it to true, syncWithServer forces it to false and resetCompletedCache clears it. It
     * is not transient, so a serialized book keeps its cached value.
     */
    private Boolean downloadedCache = null;

    public BaseBook() {

    }

    /**
     * The sign of the id selects the loader: positive ids load as DbBook, negative ones through
     * RetailBook. Zero is rejected.
     */
    public static BaseBook loadBook(int id, Context context) {
        if (id == 0) {
            throw new IllegalArgumentException("Illegal book ID 0");
        } else if (id > 0) {
            return new DbBook(id, context);
        } else {
            return RetailBook.loadByLvid(id, context);
        }
    }

    /**
     * Same sign rule as loadBook, but reuses an already opened adapter. Id 0 is not rejected here
     * and falls into the RetailBook branch.
     */
    public static BaseBook loadBookWith(int id, Context context, DbAdapter db) {
        if (id > 0) {
            return new DbBook(id, context, db);
        } else {
            return RetailBook.loadByLvidUsing(id, context, db);
        }
    }

    /**
     * Consumes and closes the cursor. Each row's lvid goes through loadBook, so an lvid of 0
     * throws.
     */
    public static List listFromCursor(Cursor cursor, Context context) {
        return listFromCursorWith(cursor, context, null);
    }

    /**
     * Builds one book per cursor row from its lvid column and closes the cursor on every path, so
     * callers must not reuse it. An empty cursor yields an empty list. With db null each book
     * loads through loadBook; otherwise it loads through loadBookWith and shares the given
     * adapter.
     */
    static List listFromCursorWith(Cursor c, Context context, DbAdapter db) {
        try {
            c.moveToFirst();
            List books = new ArrayList(c.getCount());
            int column = c.getColumnIndexOrThrow("lvid");

            while (!c.isAfterLast()) {
                int lvid = c.getInt(column);
                if (db == null) {
                    books.add(loadBook(lvid, context));
                } else {
                    books.add(loadBookWith(lvid, context, db));
                }
                c.moveToNext();
            }
            return books;
        } finally {
            c.close();
        }
    }

    /**
     * Marks the book available in the cache before the background task finishes, so isAvailable
     * reports true at once. When fromServer is true, BookUpdateTask skips its like and star calls.
     */
    private void startUpdate(boolean fromServer) {
        downloadedCache = true;
        new BookUpdateTask(this, fromServer).execute();
    }

    /**
     * Hands WifiDownloadPrompt a DownloadToast as the action to run. The toast then calls
     * clearListening to start the download.
     */
    void promptWifiDownload(Context context) {
        DownloadToast download = new DownloadToast(this, context);
        WifiDownloadPrompt prompt = new WifiDownloadPrompt(
                "no_wifi_download",
                false,
                ResourceIds.download_no_wifi);
        prompt.show(context, download);
    }

    /**
     * Records the play, then starts either ListenActivity with the play-on-prepared flag or
     * BookActivity. Both intents carry the OPEN_BOOK action and the lvid extra.
     */
    @SuppressLint("NewApi")
    void openBook(AppCompatActivity activity, boolean playOnPrepared, ActivityOptions options) {
        new CategoryManager(activity).recordBookPlayed(this);
        Intent intent;
        if (playOnPrepared) {
            intent = new Intent(activity.getApplicationContext(), ListenActivity.class);
            intent.setAction("biz.teltaren.librivox.OPEN_BOOK");
            intent.putExtra("lvid", getId());
            intent.putExtra("biz.teltaren.librivox.PLAY_ON_PREPARED", true);
        } else {
            intent = new Intent(activity.getApplicationContext(), BookActivity.class);
            intent.setAction("biz.teltaren.librivox.OPEN_BOOK");
            intent.putExtra("lvid", getId());
        }
        // Without options a plain fade transition is applied; with options the bundle carries the
        // animation.
        if (options == null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            activity.startActivity(intent, options.toBundle());
        }
        // On API 25 and up, the same intent is also registered as a shortcut.
        if (VERSION.SDK_INT >= 25) {
            ShortcutHelper.addShortcut(activity, this, intent);
        }
    }

    /**
     * Needs progressDialog to exist already; it is the dialog shown by openOrDownload or
     * startDownloadIfMissing.
     */
    void showLoadError(Context context) {
        progressDialog.cancel();
        Toast.makeText(
                context.getApplicationContext(),
                context.getString(ResourceIds.load_error),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Delegates entirely to the subclass's shouldRefresh. openOrDownload uses it to force a server
     * check even when chapter rows exist.
     */
    boolean isDownloadComplete() {
        return shouldRefresh();
    }

    public void resetCompletedCache() {
        downloadedCache = null;
    }

    /**
     * Queries the database only on the first call. Later calls return the cached count even if the
     * chapters change.
     */
    public int getChapterCount() {
        if (chapterCount == null) {
            DbAdapter db = new DbAdapter(appContext);
            db.open();
            try {
                chapterCount = db.countChaptersForBook(getId());
            } finally {
                db.close();
            }
        }
        return chapterCount;
    }

    /**
     * Chapter ids are generated as 1..count, not read from the rows, so a count of 3 yields
     * chapters 1, 2 and 3.
     */
    public List getChapters() {
        List chapters = new ArrayList(getChapterCount());
        for (int chid = 1; chid <= getChapterCount(); chid++) {
            chapters.add(new Chapter(getId(), chid, appContext));
        }
        return chapters;
    }

    public String getUrl() {
        return "https://audiobooks.example/book/" + getId();
    }

    public String getHtmlDescription() {
        return String.format("<html><a href=\"%s\">%s</a> by %s<br>Part of the <a href=\"https://audiobooks.example\">LibriVox Audio Book</a> collection.</html>",
                getUrl(), getTitle(), getAuthorsText());
    }

    public Uri getWebUri() {
        return Uri.parse(getUrl());
    }

    /**
     * Unlike getUrl, this path ends with getSourceId rather than getId.
     */
    public Uri getAppUri() {
        String packageName = appContext.getPackageName();
        return Uri.parse("android-app://" + packageName + "/https/audiobooks.example/book/" + getSourceId());
    }

    public void onDetach() {
    }

    /**
     * Maps the catalog result onto the codes DownloadStartTask expects: a positive getBookDetails
     * result gives 0, and anything else gives -1.
     */
    public int checkOnServer(LibriVoxCatalog catalog) {

        int result = catalog.getBookDetails(getId());
        if (result > 0) {

            return 0;
        }

        return -1;
    }

    /**
     * Returns null when no row matches. The cursor and the adapter are closed on every path,
     * including that early return.
     */
    public Bookmark getBookmark(long row) {
        DbAdapter db = new DbAdapter(appContext);
        db.open();

        try {
            Cursor c = db.getBookmarkById(row);
            try {
                if (c.getCount() < 1) {

                    return null;
                }

                c.moveToFirst();

                return new Bookmark(c);

            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * Hook for isAvailable, where a null return marks the book unavailable. Here it ignores db and
     * boxes getId.
     */
    Integer getIdObject(DbAdapter db) {
        return getId();
    }

    /**
     * Writes this book through save, then runs the onRefresh hook.
     */
    public void loadFromDatabase(DbAdapter db) {
        save(db);
        refresh();
    }

    /**
     * Runs on a background ChapterRangeTask, so the bookmark update and the list change happen
     * after this method returns.
     */
    public void setChaptersDownloaded(int startPosition, int endPosition) {
        new ChapterRangeTask(this, startPosition, endPosition).execute();
    }

    public boolean isBookmarkValid(Bookmark bookmark) {
        return bookmark.save(appContext);
    }

    public boolean createBookmark(Bookmark bookmark) {
        return bookmark.create(appContext, getId());
    }

    /**
     * Walks the chapters in order and deletes each local file until it reaches a chapter whose
     * download status is 3. It then asks BookActivity to cancel the book's downloads and stops,
     * leaving that chapter and all later ones untouched. For statuses 1, 3, 1 only chapter 1's
     * file is deleted.
     */
    public void cancelDownloads(Context context) {

        for (Chapter chapter : (List<Chapter>) getChapters()) {
            if (chapter.getDownloadStatus() == 3) {
                Intent intent = new Intent(
                        appContext.getApplicationContext(),
                        BookActivity.class);
                intent.setAction("biz.teltaren.librivox.CANCEL_DOWNLOAD");
                intent.putExtra("lvid", getId());
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            } else {
                chapter.deleteLocalFile();
            }
        }
    }

    /**
     * Valid ids run from 1 to getChapterCount inclusive; any other id gives null.
     */
    public Chapter getChapterOrNull(int chid) {
        if (chid < 1 || chid > getChapterCount()) {
            return null;
        } else {
            return new Chapter(getId(), chid, appContext);
        }
    }

    @Override
    public List<Author> getAuthors() {
        return authors;
    }

    /**
     * The same name is passed as both Author constructor arguments.
     */
    public void setAuthor(String name) {
        authors = Collections.singletonList(new Author(name, name));
    }

    /**
     * Returns getGenres, which is null here unless a subclass overrides it.
     */
    public List getExtraChapters() {
        return getGenres();
    }

    public List getGenres() {
        return null;
    }

    /**
     * Uses the same range as getChapterOrNull, but an out-of-range id throws instead of returning
     * null.
     */
    public Chapter requireChapter(int chid) {
        Chapter chapter = getChapterOrNull(chid);
        if (chapter != null) {
            return chapter;
        } else {
            throw new UnsupportedOperationException("Requested nonexistent chapter " + chid +
                    " for book " + getTitle());
        }
    }

    /**
     * Goes through openOrDownload with no autoplay and no transition options.
     */
    public void downloadAndOpen(AppCompatActivity activity) {
        openOrDownload(activity, false, null);
    }

    public void open(AppCompatActivity activity) {
        downloadAndOpen(activity);
    }

    @Override
    public void open(AppCompatActivity activity, ActivityOptions options) {
        openOrDownload(activity, false, options);
    }

    /**
     * The activity is ignored; clearListening calls this with null.
     */
    public void startDownload(AppCompatActivity activity) {
        startDownload();
    }

    public void startDownload() {
        startUpdate(false);
    }

    /**
     * If chapter rows already exist, the Wi-Fi prompt shows at once. Otherwise the server is
     * checked first, and DownloadStartTask shows the prompt only on success or when chapter rows
     * turn up.
     */
    public void startDownloadIfMissing(AppCompatActivity activity) {
        DbAdapter db = new DbAdapter(activity);
        db.open();
        try {
            if (db.countChaptersForBook(getId()) != 0) {
                promptWifiDownload(activity);
            } else {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getText(ResourceIds.loading_book));
                progressDialog.show();
                try {
                    // Must be set before execute, because the task reads book.downloadPurpose when
                    // it finishes.
                    downloadPurpose = DownloadStartTask.PURPOSE_DOWNLOAD;
                    new DownloadStartTask(this, false, null)
                            .execute(activity);
                } catch (Exception e) {
                    showLoadError(activity);
                }
            }
        } finally {
            db.close();
        }
    }

    public boolean removeBookmark(Bookmark bm) {
        DbAdapter db = new DbAdapter(appContext);
        db.open();
        try {
            return db.deleteBookmark(bm.getRowId());
        } finally {
            db.close();
        }
    }

    @SuppressLint("NewApi")
    public void openListenScreen(AppCompatActivity activity, ActivityOptions options) {
        // Unlike openBook, this does not record the play, apply a fade or add a shortcut.
        Intent intent = new Intent(activity.getApplicationContext(), ListenActivity.class);
        intent.setAction("biz.teltaren.librivox.OPEN_BOOK");
        intent.putExtra("lvid", getId());
        if (options == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent, options.toBundle());
        }
    }

    public void openOrDownload(AppCompatActivity activity, boolean playOnPrepared, ActivityOptions options) {

        // Starts fetching the cover into Picasso's cache without waiting for it.
        Picasso.get().load(getCoverUrl()).fetch();

        DbAdapter db = new DbAdapter(activity);
        db.open();
        try {
            // With no chapter rows, or when the subclass says it should refresh, the server is
            // checked before opening. Otherwise the book opens at once from local data.
            if (db.countChaptersForBook(getId()) == 0 || isDownloadComplete()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getText(ResourceIds.loading_book));
                progressDialog.show();
                try {
                    downloadPurpose = DownloadStartTask.PURPOSE_OPEN;
                    // Runs on the thread pool executor, not on the default serial executor that
                    // the other tasks here use.
                    new DownloadStartTask(this, playOnPrepared, options)
                            .executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity);
                } catch (Exception e) {
                    Crashlytics.log(6, "LibriVox", "Could not download chapter information for book: "
                            + getId());
                    Crashlytics.logException(e);
                    showLoadError(activity);
                }
            } else {
                openBook(activity, playOnPrepared, options);
            }
        } finally {
            db.close();
        }
    }

    /**
     * Resets to 0 every chapter whose downloaded value is above 1, while values 0 and 1 stay as
     * they are. An empty result returns early, and the finally block still closes the cursor and
     * the adapter.
     */
    public void clearDownloadProgress() {
        DbAdapter db = new DbAdapter(appContext);
        db.open();
        Cursor c = db.getChapters(getId());
        try {
            if (c.getCount() < 1) {
                return;
            }

            c.moveToFirst();
            while (c.getPosition() < c.getCount()) {
                int downloaded = c.getInt(c.getColumnIndex("downloaded"));
                int aid = c.getInt(c.getColumnIndex("chid"));
                if (downloaded > 1) {
                    db.updateChapterDownloaded(getId(), aid, 0);
                }
                c.moveToNext();
            }

        } finally {
            c.close();
            db.close();
        }
    }

    /**
     * Hits the database only when downloadedCache is null and caches the answer, which is
     * list-flag-1 membership for the id from getIdObject.
     */
    @Override
    public boolean isAvailable() {
        if (downloadedCache != null) {
            return downloadedCache;
        }
        DbAdapter db = new DbAdapter(appContext);
        db.open();
        try {
            Integer id = getIdObject(db);
            if (id == null) {
                downloadedCache = false;
            } else {
                downloadedCache = db.isBookInListWithFlag(id, 1);
            }
            return downloadedCache;
        } finally {
            db.close();
        }
    }

    /**
     * Marks the book available and queues BookUpdateTask through startDownload, then starts the
     * download service for this id.
     */
    public void clearListening() {
        DownloadLauncher launcher = new DownloadLauncher(appContext);
        startDownload(null);
        launcher.startDownloadService(getId());
    }

    /**
     * Books are equal when their ids match, whatever their subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseBook && this.getId() == ((BaseBook) o).getId()) {
            return true;
        }
        return false;
    }

    /**
     * Returns listening progress as a fraction of the whole book, computed from the current
     * bookmark and the bookmarked chapter's duration.
     */
    @Override
    public double getDuration() {
        long now = System.currentTimeMillis();
        if (progressTime + 30 * 1000 > now) {
            return progress;
        }
        // progressTime is stamped before the lookup, so a failed or empty lookup also caches 0.0
        // for 30 seconds.
        progressTime = now;

        progress = 0.0;
        int lvid = getId();
        DbAdapter db = new DbAdapter(appContext);
        db.open();

        try {

            Cursor cursor = db.getCurrentBookmark(lvid);
            int chid;
            long bookmark;

            try {
                if (cursor.getCount() < 1) {

                    return progress;
                }

                cursor.moveToFirst();

                chid = cursor.getInt(cursor.getColumnIndexOrThrow("chid"));
                bookmark = cursor.getInt(cursor.getColumnIndexOrThrow("position"));

            } finally {
                cursor.close();
            }
            Cursor c = db.getChapters(lvid);
            try {
                if (c.getCount() < 1) {
                    Crashlytics.log(5, "LibriVox", "Book " + getId() + " has bookmarks, but no chapters!");
                    return progress;
                }

                int chapterCount = c.getCount();

                c.moveToFirst();
                int columnIndex = c.getColumnIndexOrThrow("chid");

                // Scans the rows for the bookmarked chid. If no row matches, progress stays 0.0.
                while (true) {
                    if (chid == c.getInt(columnIndex)) {
                        break;
                    }
                    c.moveToNext();
                    if (c.isAfterLast()) {
                        Crashlytics.log(5, "LibriVox", "Could not find chapter number from bookmark in cursor.");
                        return progress;
                    }
                }

                String durStr = c.getString(c.getColumnIndexOrThrow("duration"));

                long durationMs = 0;
                if (durStr != null) {
                    // The "m:s" pattern in GMT turns a duration such as "12:30" into 750000 ms. An
                    // unparsable string leaves it at 0, so only whole-chapter progress counts.
                    SimpleDateFormat sdf = new SimpleDateFormat("m:s", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        Date d = sdf.parse(durStr);
                        durationMs = d.getTime();
                    } catch (ParseException pe) {
                        Crashlytics.log(Log.ERROR, "LibriVox", "Unable to parse time string " + durStr);
                    }
                }

                // Chapters before the bookmarked one count fully, and the position within that
                // chapter adds a share when it lies inside the parsed duration. Example: chid 3 of
                // 10, with position 375000 in a 750000 ms chapter, gives 0.2 + 0.5/10 = 0.25.
                progress = (double) (chid - 1) / chapterCount;
                if (durationMs > bookmark) {
                    double durProgress = (double) bookmark / durationMs;
                    progress = progress + durProgress / chapterCount;
                }
                return progress;
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * Same as startDownload, except that BookUpdateTask skips the like and star calls.
     */
    public void refreshFromServer() {
        startUpdate(true);
    }

    /**
     * Forces the cache to unavailable, and RefreshTask removes the book from list 1 in the
     * background.
     */
    public void syncWithServer() {

        downloadedCache = false;
        new RefreshTask(this).execute();
    }

    /**
     * Subclass hooks; shouldRefresh also drives isDownloadComplete and, through it,
     * openOrDownload.
     */
    public abstract int getId();
    public abstract String getDescription();
    public abstract List getReviews();
    public abstract String getReader();
    public abstract int getDownloadStatus();
    public abstract void save(DbAdapter db);
    abstract boolean shouldRefresh();

    public int getLvid() {
        return getId();
    }

    /**
     * The CatalogBook accessors below are answered from this class's own hooks. The summary comes
     * from getReader, the track count from getStatus, the language from getPriceText and the
     * release year from getDownloadStatus.
     */
    @Override
    public String getSummary() {
        return getReader();
    }

    @Override
    public int getTrackCount() {
        return getStatus();
    }

    public int getStatus() {
        return 0;
    }

    @Override
    public String getLanguage() {
        return getPriceText();
    }

    public String getPriceText() {
        return null;
    }

    @Override
    public int getReleaseYear() {
        return getDownloadStatus();
    }

    public String getRetailId() {
        return null;
    }

    public void resetAuthorization() {
    }

    public String getSubtitle() {
        return "";
    }

    public int getBookType() {
        return 0;
    }

    /**
     * Public entry point that runs the onRefresh hook, which does nothing here.
     */
    public void refresh() {
        onRefresh();
    }

    public void onRefresh() {
    }

    /**
     * 1 while the book is in list 1, else 0. It comes from the isAvailable cache, so it only
     * changes after resetCompletedCache.
     */
    public int getCompletedCount() {
        return isAvailable() ? 1 : 0;
    }

    /**
     * Deletes every chapter's local file whatever its download status; the context is not used.
     */
    public void deleteDownloadedFiles(Context context) {
        for (Chapter chapter : (List<Chapter>) getChapters()) {
            chapter.deleteLocalFile();
        }
    }

    /**
     * The book is stale once more than 432000000 ms (five days) have passed since lastUpdated.
     */
    public boolean isStale() {
        if (System.currentTimeMillis() - lastUpdated.getTime() > 432000000L) {
            return true;
        }
        return false;
    }

    /**
     * Collects all of the book's bookmarks except the one named "Current Position". An empty
     * cursor gives an empty list.
     */
    public List getBookmarks() {
        DbAdapter db = new DbAdapter(appContext);
        db.open();
        List bookmarks = new ArrayList();
        try {
            Cursor cursor = db.getBookmarks(getId());
            cursor.moveToFirst();
            try {
                while (!cursor.isAfterLast()) {
                    Bookmark bm = new Bookmark(cursor);
                    if (!"Current Position".equals(bm.getBookmarkName())) {
                        bookmarks.add(bm);
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return bookmarks;
    }

    /**
     * Null when the database holds no current bookmark for this book.
     */
    public Bookmark getCurrentPosition() {
        DbAdapter db = new DbAdapter(appContext);
        db.open();

        try {
            Cursor cursor = db.getCurrentBookmark(getId());

            try {
                if (cursor.getCount() < 1) {
                    return null;
                }
                cursor.moveToFirst();
                return new Bookmark(cursor);
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }
}
