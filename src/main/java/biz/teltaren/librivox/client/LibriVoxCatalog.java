/*
 * Client side of a book catalog that answers catalog view requests from a local database through
 * DbAdapter or from a shared HTTP requester, and sends user actions and error reports back to the
 * server. loadBooks is the main entry: it picks local or server loading by the view type number,
 * and it pages server calls at 40 items with the user's language preference appended. Every server
 * call goes through the one static apiService. The reply's message type string is checked before
 * its payload is cast, and a mismatch becomes null, an empty list or -1 depending on the method.
 * Calls that post user actions do nothing when ActivityManager reports a monkey test run. Errors
 * go to Crashlytics and, through postError, to an analytics endpoint.
 */
package biz.teltaren.librivox.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.catalogbase.Author;
import biz.teltaren.catalogbase.BookListItem;
import biz.teltaren.catalogbase.BookSource;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.BookDownloader;
import biz.teltaren.librivox.model.ClientIdStore;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.model.RetailBook;
import biz.teltaren.librivox.model.Review;
import biz.teltaren.librivox.model.ReviewRating;
import biz.teltaren.librivox.model.ServerBook;
import biz.teltaren.librivox.support.SearchMatcher;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.xml.sax.SAXException;

/**
 * Implements BookSource. Instances keep the passed Context for database, preference and package
 * lookups, while the network requester is static and shared by all instances.
 */
public class LibriVoxCatalog implements BookSource {
    /**
     * A fair semaphore with a single permit, so at most one holder at a time and waiting threads
     * get it in arrival order.
     */
    static final Semaphore requestLimiter = new Semaphore(1, true);
    /**
     * Created once, by the first catalog constructed, and reused by every later instance.
     */
    static HttpRequester apiService;
    /**
     * When true, postError skips the local log and Crashlytics calls but still posts the report to
     * the server.
     */
    private static boolean loggingDisabled = false;
    Context context;

    /**
     * The first construction passes this instance to HttpRequesterImpl. Later instances keep the
     * existing requester and only store their own context.
     */
    public LibriVoxCatalog(Context context) {
        this.context = context;
        if (apiService == null) {
            apiService = new HttpRequesterImpl(this);
        }
    }

    static long lastRequestTime = 0;


    /**
     * Uses the thread-pool executor, so the RefreshTask can run alongside other AsyncTasks instead
     * of queueing behind them on the default serial executor.
     */
    public static void runStartupTask(Context context) {
        new RefreshTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a throwaway catalog from the application context so callers need no instance. Note
     * that the argument order differs from reportErrorAsync, which takes the message first.
     */
    public static void reportError(Throwable e, String message, String type) {
        LibriVoxCatalog service = new LibriVoxCatalog(AppContextHolder.getContext());
        service.reportErrorAsync(message, e, type);
    }

    /**
     * Sends the report synchronously through apiService and returns 0 when the server replies
     * "ok", otherwise -1. The local log and Crashlytics step comes first, then the server post.
     */
    final int postError(String urlPart, Throwable e, String type) {
        if (!loggingDisabled) {
            // Without an exception only a breadcrumb line is logged. With one, the TYPE and DATA
            // keys are set before logging it as a non-fatal exception, so the keys attach to that
            // report.
            if (e == null) {
                Crashlytics.log(Log.ERROR, "LibriVox", "Type: " + type + " Data: " + urlPart);
            } else {
                Log.e("LibriVox", "Type: " + type + " Data: " + urlPart, e);
                Crashlytics.setString("TYPE", type);
                Crashlytics.setString("DATA", urlPart);
                Crashlytics.logException(e);
            }
        }


        // Builds the report text. For example, urlPart "getbook" plus an exception gives
        // "getbook\n", then the exception message, a newline and the stack trace. With a null
        // urlPart the text starts directly with the message, and with no exception it is just
        // urlPart or "".
        String errorText = (urlPart == null ? "" : urlPart);
        if (e != null) {
            errorText = (urlPart == null ? errorText : errorText + "\n");
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            String stackTrace = writer.toString();
            errorText = errorText + e.getLocalizedMessage() + '\n' + stackTrace;
        }

        // The version stays "" if the package lookup fails, and the report is still sent.
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Unable to get app version");
            Crashlytics.logException(ex);
        }
        String errorJson = ServerResponse.buildAnalyticsJson(errorText, type, versionName,
                Build.VERSION.RELEASE, getDeviceName());
        // In this class the third argument is 1 exactly for the calls that send a JSON body, as
        // here, and 0 for the query-only calls.
        ServerResponse response = apiService.request("postAnalytics", null, 1, errorJson, false);
        return ("ok".equals(response.getMessageType()) ? 0 : -1);
    }

    /**
     * Tries the local database first. getLocalBooks returns null for type 12 when the list lookup
     * throws UnsupportedOperationException, and only then is the list fetched from the server
     * using the machine type as its key.
     */
    private List getBooksForListType(CatalogViewType type) {
        List<BaseBook> books = getLocalBooks(type);
        if (books != null) {
            return books;
        } else {
            return getBooksForUserList(type.getMachineType());
        }
    }

    /**
     * Splits the known view type numbers into local (false) and server (true). Any other number
     * throws. loadBooks calls this only when offset > 0, so an unknown type fails here on later
     * pages and in loadBooks' own switch on the first page.
     */
    private static boolean isServerBacked(CatalogViewType type) {
        switch (type.getType()) {
            case 0:
            case 1:
            case 5:
            case 7:
            case 10:
            case 11:
            case 12:
                return false;
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
                return true;
            default:
                throw new IllegalArgumentException("Unexpected type: " + type.getType());
        }
    }

    /**
     * Avoids repeating the maker's name. Manufacturer "acme" with model "X1" gives "Acme X1",
     * while model "acme X1" gives "Acme X1" on its own. The startsWith check is case-sensitive.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Always requests a page of 40 at the given offset and adds the query only for a non-empty
     * term. Any reply other than "ulists" yields an empty list, never null, which
     * loadSameAuthorBooks relies on when it iterates the result.
     */
    private List searchUserLists(String searchTerm, int offset) {
        String params = "limit=" + 40 + "&offset=" + offset + getLanguagesParam();
        if (searchTerm != null && !searchTerm.isEmpty()) {
            try {
                params = params + "&query=" + URLEncoder.encode(searchTerm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        ServerResponse response = apiService.request("srchlsts", params, 0, null, true);
        if (!"ulists".equals(response.getMessageType())) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Unexpected response " + response.getMessageType() + " for user list request ");
            return Collections.emptyList();
        }
        return (List) response.getPayload();
    }

    /**
     * Returns false when the reply is not "ld". Otherwise it tags Crashlytics with the stored
     * client id, if there is one, and returns the Boolean payload.
     */
    final boolean loadStartup() {
        ServerResponse response = apiService.request("startup", null, 0, null, false);
        if (!"ld".equals(response.getMessageType())) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Error receiving startup data");
            return false;
        }
        ClientIdStore idStore = new ClientIdStore(context);
        if (idStore.hasClientId()) {
            Crashlytics.setUserIdentifier(String.valueOf(idStore.getClientId()));
        }
        return (Boolean) response.getPayload();
    }

    /**
     * Reads the "languages" preference, removes single quotes and URL-encodes it. The result
     * starts with "&" so it can be appended after other parameters, and it is "" when the
     * preference is unset. For example, "'en','de'" becomes "&languages=en%2Cde".
     */
    private String getLanguagesParam() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String languages = defaultSharedPreferences.getString("languages", null);
        String urlEncoded = (languages == null ? null : languages.replace("'", ""));
        if (urlEncoded == null) {
            return "";
        }
        try {
            return "&languages=" + URLEncoder.encode(urlEncoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // Reverts the URL encoding of ( ) ' and !
    static String decodeUrlChars(String value) {
        // For example, "%28Vol%21%29" becomes "(Vol!)". Other escapes such as %20 are left as they
        // are.
        return value.replace("%28", "(").replace("%29", ")").replace("%27", "'").replace("%21", "!");
    }

    /**
     * Null or empty gives "". Only the first character changes, so "acme" becomes "Acme", and text
     * that already starts in upper case is returned unchanged.
     */
    private static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        char firstChar = text.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return text;
        } else {
            return Character.toUpperCase(firstChar) + text.substring(1);
        }
    }

    /**
     * Scans every row from getLists(0), wraps each as a BookDownloader and keeps those whose name
     * matches the term. An empty cursor skips the loop and gives an empty list. The adapter is
     * closed in finally, but the cursor is closed only when the loop completes.
     */
    private List searchLocalBooks(String searchTerm) {
        List books;
        DbAdapter mDbHelper = new DbAdapter(context);
        mDbHelper.open();
        try {
            Cursor cursor = mDbHelper.getLists(0);
            books = new ArrayList<>(cursor.getCount());
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                BookDownloader downloader = new BookDownloader(cursor);
                if (SearchMatcher.matches(downloader.getName(), searchTerm)) {
                    books.add(downloader);
                }
            }
            cursor.close();
        } finally {
            mDbHelper.close();
        }
        return books;
    }

    /**
     * A "cl" reply carries content that is loaded into the book, returning 0. An IOException is
     * reported through logError and gives -1. A SAXException is rethrown unchecked, and any other
     * reply gives -1.
     */
    public int fetchRetailMetadata(RetailBook book) {
        String params = "sku=" + book.getDrmId();
        ServerResponse response = apiService.request("getpaid", params, 0, null, false);
        if ("cl".equals(response.getMessageType())) {
            try {
                book.loadContent((String) response.getPayload());
                return 0;
            } catch (IOException e) {
                logError(e, "retail-crash");
                return -1;
            } catch (SAXException e) {
                throw new RuntimeException(e);
            }
        } else {
            Crashlytics.log(Log.ERROR, "LibriVox", "Failed to get metadata URL for " + book.getTitle());
            return -1;
        }
    }

    /**
     * Returns -1 without a request during monkey runs. Otherwise the review is serialized under
     * the name "review" and posted, with 0 meaning the server replied "ok".
     */
    public int postReview(Review review) {
        if (ActivityManager.isUserAMonkey()) {
            return -1;
        }
        String reviewJson = new ServerResponse(context).toJson(review, "review");
        ServerResponse response = apiService.request("postReview", null, 1, reviewJson, false);
        return ("ok".equals(response.getMessageType()) ? 0 : -1);
    }

    /**
     * The token travels as the X-GTOKEN header rather than as a parameter. Success is a "user"
     * reply.
     */
    public int updateGToken(String googleToken) {
        Map<String, String> headers = Collections.singletonMap("X-GTOKEN", googleToken);
        ServerResponse response = apiService.request("updatev3gid", null, 0, null, false, headers);
        return ("user".equals(response.getMessageType()) ? 0 : -1);
    }

    /**
     * Inform server about a payment
     *
     * @param data Payment data
     * @param key  retailId as we have it
     * @return Status code
     */
    public int confirmPayment(String data, String key) {
        String params = "sku=" + key;

        // Only a "cl" reply counts as accepted. Its payload is then loaded into the locally stored
        // book found by the same key.
        ServerResponse response = apiService.request("pay", params, 1, data, false);
        if ("cl".equals(response.getMessageType())) {
            RetailBook book = RetailBook.loadByKey(key, context);
            // If the book is not in the local store, this returns -1 even though the server
            // replied "cl", and the failure is reported.
            if (book == null) {
                reportMessage("Failed to lookup book " + key, "paymentConfirmation");
                Crashlytics.log(Log.ERROR, "LibriVox", "Couldn't look up book for payment confirmation");
                return -1;
            }
            try {
                book.loadContent((String) response.getPayload());
                return 0;
            } catch (IOException e) {
                logError(e, "retail-crash");
                return -1;
            } catch (SAXException e) {
                throw new RuntimeException(e);
            }
        } else {
            reportMessage("Failed to send payment info to server " + response.getMessageType(), "paymentConfirmation");
            return -1;
        }
    }

    /**
     * Posts synchronously on the calling thread, with no data text.
     */
    public int logError(Throwable e, String type) {
        return postError(null, e, type);
    }

    /**
     * Returns null if the reply is not a "booklist" or the list is empty. Otherwise it returns the
     * first entry.
     */
    public ServerBook getBook(int bookId) {
        String params = "book=" + bookId;
        ServerResponse response = apiService.request("getbook", params, 0, null, true);
        if (!"booklist".equals(response.getMessageType())) {
            return null;
        }
        List<ServerBook> list = (List<ServerBook>) response.getPayload();
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /* Loads a book list from the local database.
        null indicates failure
     */
    public List getLocalBooks(CatalogViewType type) {
        Cursor cursor;
        DbAdapter mDbHelper = new DbAdapter(context);
        mDbHelper.open();
        try {
            switch (type.getType()) {
                case 0:
                    BookDownloader downloadList = BookDownloader.fromType(context, mDbHelper, 1);
                    cursor = mDbHelper.getBooksInList(downloadList.getKey());
                    break;
                case 1:
                    BookDownloader favList = BookDownloader.fromType(context, mDbHelper, 2);
                    cursor = mDbHelper.getBooksInList(favList.getKey());
                    break;
                case 7:
                    cursor = mDbHelper.getRetailBookLvids();
                    break;
                case 11:
                    cursor = mDbHelper.getDownloadedBooks();
                    break;
                case 12:
                    try {
                        // Only this case turns the exception into null, which lets
                        // getBooksForListType fall back to the server.
                        cursor = mDbHelper.getBooksInList(type.getMachineType());
                    } catch (UnsupportedOperationException e) {
                        return null;
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("Unknown search type: " + type);
            }
            List books = BaseBook.listFromCursor(cursor, context);

            return books;
        } finally {
            mDbHelper.close();
        }
    }

    @Override
    public List loadBooks(CatalogViewType type, int offset) {
        // Local lists are not paged
        if (offset > 0 && !isServerBacked(type)) {
            return Collections.emptyList();
        }
        switch (type.getType()) {
            case 0:
            case 1:
            case 7:
            case 11:
                return getLocalBooks(type);
            // The request type numbers map to endpoints in loadBookList: 0 getrecs, 3 getretail, 1
            // newbooks and 2 search, with the subtype as the search term.
            case 2:
                return loadBookList(offset, 0, null);
            case 3:
                return loadBookList(offset, 3, null);
            case 4:
                // Types 5 and 10 below pass no offset, and because they are not server-backed they
                // never get past the first page.
                return getBooksForGenre(type.getMachineType(), offset, 40);
            case 5:
                return getBooksForAuthor(type.getSubtype());
            case 6:
                return loadBookList(offset, 1, null);
            case 8:
                return loadBookList(offset, 2, type.getSubtype());
            case 9:
                // Parsed before the try, so a non-numeric key escapes as a NumberFormatException,
                // while an IllegalArgumentException from loadBook is reported in the background
                // and gives an empty page.
                int bookId = Integer.valueOf(type.getMachineType());
                try {
                    return getSimilarBooks(BaseBook.loadBook(bookId, context), offset, 40);
                } catch (IllegalArgumentException e) {
                    reportError(e, "Loading similar book", "book-load-error");
                    return Collections.emptyList();
                }
            case 10:
                return getBooksForReader(type.getSubtype());
            case 12:
                return getBooksForListType(type);
            default:
                throw new UnsupportedOperationException("Unexpected book list type " + type.getType());
        }
    }

    /* Loads a book list from the server.
        null indicates failure
     */
    private List loadBookList(int offset, int requestType, String searchTerm) {
        String urlPart;
        String params;
        switch (requestType) {
            case 0:
                urlPart = "getrecs";
                params = "";
                break;
            case 3:
                urlPart = "getretail";
                params = "";
                break;
            case 2:
                if (searchTerm == null) {
                    return null;
                }
                if (searchTerm.isEmpty()) {
                    return null;
                }
                try {
                    params = "query=" + URLEncoder.encode(searchTerm, "UTF-8") + '&';
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                urlPart = "search";
                break;
            case 1:
                params = "";
                urlPart = "newbooks";
                break;
            default:
                throw new UnsupportedOperationException("Unknown search type " + requestType);
        }

        params = params + "limit=" + 40 +
                "&offset=" + offset + getLanguagesParam();

        ServerResponse response = apiService.request(urlPart, params, 0, null, true);
        if ("booklist".equals(response.getMessageType())) {
            return (List) response.getPayload();
        } else {
            return null;
        }
    }

    /**
     * A RetailBook is identified by sku and any other book by id. For example, id 12, offset 0 and
     * max 40 give "book=12&offset=0&limit=40". Unlike the list loaders, no languages parameter is
     * added. A null book gives an empty list and a wrong reply gives null.
     */
    public List getSimilarBooks(BaseBook book, int offset, int max) {
        if (book == null) {
            Crashlytics.log(Log.ERROR, "LibriVox", "GetSimilar called with null book");
            return new ArrayList(0);
        }
        String param;
        if (book instanceof RetailBook) {
            param = "sku=" + book.getRetailId();
        } else {
            param = "book=" + book.getId();
        }
        param = param + "&offset=" + offset + "&limit=" +max;

        ServerResponse response = apiService.request("getsimilar", param, 0, null, true);
        if ("booklist".equals(response.getMessageType())) {
            return (List) response.getPayload();
        } else {
            return null;
        }
    }

    @Override
    public List searchBooks(String searchTerm, int offset) {
        List books;
        try {
            String urlParams = "query=" + URLEncoder.encode(searchTerm, "UTF-8")
                    + "&limit=" + 40 + "&offset=" + offset + getLanguagesParam();

            ServerResponse response = apiService.request("searchauthors", urlParams, 0, null, true);
            if (!"list".equals(response.getMessageType())) {
                return null;
            }
            List<String> names = (List<String>) response.getPayload();
            books = new ArrayList(names.size());
            for (String name : names) {
                books.add(new Author(name, name));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return books;
    }

    /**
     * A null genre gives an empty list. Otherwise the name is URL-encoded and the page size comes
     * from max rather than the fixed 40.
     */
    public List getBooksForGenre(String name, int offset, int max) {
        if (name == null) {
            Crashlytics.log(Log.ERROR, "LibriVox", "getBooksForGenre called with no genre specified.");
            return new ArrayList(0);
        }
        String params;
        try {
            params = "genre=" + URLEncoder.encode(name, "UTF-8") + "&limit=" + max + "&offset=" + offset;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        params += getLanguagesParam();

        ServerResponse response = apiService.request("getgenre", params, 0, null, true);
        if ("booklist".equals(response.getMessageType())) {
            return (List) response.getPayload();
        } else {
            return null;
        }
    }

    /**
     * Skipped during monkey runs. Books where isLocal is true are liked by id. Others are first
     * mapped to their sku through the database, with the adapter closed in finally. Replies are
     * ignored in both cases.
     */
    public void likeBook(BaseBook book) {
        if (ActivityManager.isUserAMonkey()) {
            return;
        }
        if (book.isLocal()) {
            String params = "book=" + book.getId();
            apiService.request("like", params, 0, null, false);
            return;
        }
        DbAdapter dbAdapter = new DbAdapter(context);
        dbAdapter.open();
        try {
            String lvid = dbAdapter.getSkuByLvid(book.getId());
            String params = "sku=" + lvid;
            apiService.request("likeretail", params, 0, null, false);
        } finally {
            dbAdapter.close();
        }
    }

    /**
     * A failure is only logged, along with the payload. Callers get no result.
     */
    public void postBookList(BookDownloader downloader) {
        String postData = ServerResponse.toUserListJson(downloader, context);
        ServerResponse response = apiService.request("postlist", null, 1, postData, false);
        if (!"ok".equals(response.getMessageType())) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Error posting BookList: " + response.getPayload());
        }
    }

    /**
     * Runs on the default AsyncTask executor, so the task is queued serially with other
     * default-executor tasks.
     */
    public void submitReview(ReviewRating rating) {
        new ReviewResultTask(this, rating).execute();
    }

    /**
     * Returns at once. The report is built and sent by ErrorReportTask.
     */
    public void reportErrorAsync(String data, Throwable e, String type) {
        new ErrorReportTask(this, data, e, type).execute();
    }

    /*
         * @param key Book id
         *
         * @return Number of chapters in newly retrieved details
         *         -1 for some error
         */
    public int getBookDetails(int key) {
        String urlPart = "getbookdetails";
        String params = "book=" + key;
        ServerResponse response = apiService.request(urlPart, params, 0, null, true);
        if ("bookdetails".equals(response.getMessageType())) {
            ServerBook book = (ServerBook) response.getPayload();
            DbAdapter dbAdapter = new DbAdapter(context);
            dbAdapter.open();
            try {
                book.save(dbAdapter);
            } finally {
                dbAdapter.close();
            }
            return book.getChapterCount();
        } else {
            return -1;
        }
    }

    /**
     * Follows the same pattern as postReview, but the rating is serialized under "reviewrating"
     * and a failure is logged as a warning.
     */
    public int rateReview(ReviewRating rating) {
        if (ActivityManager.isUserAMonkey()) {
            return -1;
        }
        String reviewJson = new ServerResponse(context).toJson(rating, "reviewrating");
        ServerResponse response = apiService.request("rateReview", null, 1, reviewJson, false);
        if ("ok".equals(response.getMessageType())) {
            return 0;
        } else {
            Crashlytics.log(Log.WARN, "LibriVox", "Error " + response.getMessageType() + " posting review rating.");
            return -1;
        }
    }

    // Loads the genre list for the system language
    @Override
    public List loadSimilarBooks(String dummy, int offset) {
        // Both arguments are ignored. The system language, for example "syslang=en", is sent along
        // with the languages preference, and a non-"genrelist" reply gives null.
        String lang = Locale.getDefault().getLanguage();
        String params = "syslang=" + lang + getLanguagesParam();
        ServerResponse response = apiService.request("getgenres", params, 0, null, true);
        if ("genrelist".equals(response.getMessageType())) {
            return (List) response.getPayload();
        } else {
            return null;
        }
    }

    /**
     * Acts only on books where isLocal is true and ignores the reply. It then invalidates the
     * cache entries keyed by the getrecs and getretail paths, the endpoints used for view types 2
     * and 3.
     */
    public void starBook(BaseBook book) {
        if (ActivityManager.isUserAMonkey()) {
            return;
        }
        if (book.isLocal()) {
            String params = "book=" + book.getId();
            apiService.request("star", params, 0, null, false);
            CacheInvalidator cacheInvalidator = new CacheInvalidator(context);
            cacheInvalidator.invalidate("/getrecs");
            cacheInvalidator.invalidate("/getretail");
        }
    }

    /**
     * Reports a message without an exception.
     *
     * @param message Message to report
     * @param type    Report type
     */
    public void reportMessage(String message, String type) {
        reportErrorAsync(message, null, type);
    }

    /**
     * The null check comes first, so a null name throws even during monkey runs. Otherwise a
     * monkey run returns false, and success means an "ok" reply to the encoded name.
     */
    public boolean setUserName(String name) {
        if (name != null) {
            if (ActivityManager.isUserAMonkey()) {
                return false;
            }
            String params;
            try {
                params = "nm=" + URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            ServerResponse response = apiService.request("setnm", params, 0, null, false);
            return "ok".equals(response.getMessageType());
        } else {
            throw new UnsupportedOperationException("Name can not be set to null");
        }
    }

    /**
     * Sends no limit or offset, so the result is a single request's worth. A null id gives an
     * empty list and a non-"booklist" reply gives null.
     */
    public List getBooksForAuthor(String id) {
        if (id == null) {
            Crashlytics.log(Log.ERROR, "LibriVox", "getBooksForAuthor called with no author specified.");
            return new ArrayList(0);
        }
        String params;
        try {
            params = "author=" + URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        params += getLanguagesParam();
        ServerResponse response = apiService.request("loadauthor", params, 0, null, true);
        if ("booklist".equals(response.getMessageType())) {
            return (List) response.getPayload();
        } else {
            return null;
        }
    }

    /**
     * Searches local user lists, then user lists on the server
     * @param author            search term
     * @param offsetFromResults offset into the combined results
     * @return matching list items
     */
    @Override
    public List loadSameAuthorBooks(String author, int offsetFromResults) {
        List downloadedMatches = searchLocalBooks(author);

        // Example with 100 local matches and offset 40: since 100 >= 80, entries 40 to 79 are
        // returned and the server is not asked.
        if (downloadedMatches.size() >= offsetFromResults + 40) {
            return downloadedMatches.subList(offsetFromResults, offsetFromResults + 40);
        }

        List matches;
        if (downloadedMatches.size() > offsetFromResults) {
            matches = downloadedMatches.subList(offsetFromResults, downloadedMatches.size());
        } else {
            matches = new ArrayList();
        }

        // Holds the keys of all local matches, not just this page, so server lists already present
        // locally are dropped.
        Set filenames = new HashSet<>(downloadedMatches.size());
        for (BookListItem downloadedMatch : (List<BookListItem>) downloadedMatches) {
            filenames.add(((BookDownloader) downloadedMatch).getKey());
        }

        // Example with 10 local matches and offset 0: remaining is -10, giving (29 / 40) * 40 = 0.
        // The page is then the 10 local items plus up to 40 server items. With offset 50,
        // remaining is 40, giving 79 / 40 * 40 = 40.
        int remainingUserLists = offsetFromResults - downloadedMatches.size();
        // Server offset: the remaining offset rounded up to a whole page
        int index = Math.max(0, (remainingUserLists + 40 - 1) / 40 * 40);

        List<BookListItem> lists = searchUserLists(author, index);
        for (BookListItem list : lists) {
            if (!filenames.contains(((BookDownloader) list).getKey())) {
                matches.add(list);
            }
        }
        return matches;
    }

    /**
     * Acts only on books where isLocal is true and ignores the reply. It is skipped during monkey
     * runs.
     */
    public void unstarBook(BaseBook book) {
        if (ActivityManager.isUserAMonkey()) {
            return;
        }
        if (book.isLocal()) {
            String params = "book=" + book.getId();
            apiService.request("unstar", params, 0, null, false);
        }
    }

    /**
     * A RetailBook is identified by sku and any other book by id. A non-"reviews" reply is logged
     * and gives null.
     */
    public List getReviews(BaseBook book) {
        String params;
        if (book instanceof RetailBook) {
            params = "sku=" + book.getRetailId();
        } else {
            params = "book=" + book.getId();
        }
        ServerResponse response = apiService.request("reviews", params, 0, null, true);
        if ("reviews".equals(response.getMessageType())) {
            return (List<Review>) response.getPayload();
        } else {
            Crashlytics.log(Log.ERROR, "LibriVox", "Failed to load reviews for " + book + " from server");
            return null;
        }
    }

    /**
     * Works like getBooksForAuthor, but keyed by reader: there is no paging, a null id gives an
     * empty list and a wrong reply gives null.
     */
    public List getBooksForReader(String id) {
        if (id == null) {
            Crashlytics.log(Log.ERROR, "LibriVox", "getBooksForReader called with no reader specified.");
            return new ArrayList(0);
        }
        String params;
        try {
            params = "reader=" + URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        params += getLanguagesParam();
        ServerResponse response = apiService.request("loadreader", params, 0, null, true);
        if ("booklist".equals(response.getMessageType())) {
            return (List) response.getPayload();
        } else {
            return null;
        }
    }

    /**
     * The payload is returned only for an "rbook" reply. Otherwise the failure is logged and null
     * is returned.
     */
    public RetailBook getRetailBook(String key) {
        String params = "sku=" + key;
        String urlPath = "getretailbook";
        ServerResponse response = apiService.request(urlPath, params, 0, null, true);
        if ("rbook".equals(response.getMessageType())) {
            return ((RetailBook) response.getPayload());
        } else {
            Crashlytics.log(Log.ERROR, "LibriVox", "Failed to load details for retail book " + key + " from server");
            return null;
        }
    }

    /**
     * The key is sent without URL encoding. A null key throws, and a non-"booklist" reply gives
     * null.
     */
    public List getBooksForUserList(String key) {
        if (key != null) {

            String params = "key=" + key;
            String urlPath = "getlist";
            ServerResponse response = apiService.request(urlPath, params, 0, null, true);
            if ("booklist".equals(response.getMessageType())) {
                return (List) response.getPayload();
            } else {
                return null;
            }
        } else {
            throw new UnsupportedOperationException("getBooksForUserListFromServer called with null key");
        }
    }

    public void likeUserList(String key) {
        // If the list already exists locally, no request is sent. The finally block closes the
        // adapter on that early return as well, before any network call.
        DbAdapter dbAdapter = new DbAdapter(context);
        dbAdapter.open();
        try {
            if (dbAdapter.listExists(key)) {
                return;
            }
        } finally {
            dbAdapter.close();
        }
        String params = "key=" + key;
        String urlPath = "lklst";
        ServerResponse response = apiService.request(urlPath, params, 0, null, false);
        if (!"ok".equals(response.getMessageType())) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Error liking BookList: " + response.getPayload());
        }
    }
}
