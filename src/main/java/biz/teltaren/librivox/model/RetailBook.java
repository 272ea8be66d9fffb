/*
 * Models a book bought from a retail catalog. It is stored in the local database under its retail
 * id and mapped to a local book id that may be negative. The constructors load fields from the
 * books and retail tables, and save writes them back in one transaction, first taking a new
 * negative id from preferences when none exists. loadContent fetches a content link, parses the
 * XML for metadata, chapter parts and a download base, writes the chapter rows, builds a hashed
 * acquisition URL, and finally fetches and stores the license metadata. A status of 1 with no
 * metadata XML means metadata is still needed, and startDownload waits for it.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.support.StreamUtils;

public class RetailBook extends AbstractBook implements Serializable {

    // Retail ID of the book
    private String retailId;

    // bookId can be standard LibriVox ID or negative, if non-LibriVox book
    private int bookId = 0;

    /**
     * Signed URL built by buildAcquisitionUrl. fetchMetadata downloads the license XML from it.
     */
    private String acquisitionUrl;
    /**
     * License XML stored in the retail table. It is null while it still has to be fetched.
     */
    private String metadataXml;

    /**
     * Media id used as the MediaId parameter of the acquisition URL. save refuses to run while it
     * is null.
     */
    private String drmId;
    /**
     * Purchase status from the retail table. A value of 1 makes isAvailable true; loadFields sets
     * 0 when no book exists for the retail id.
     */
    private int status;
    private String coverUrl;
    private String currency;
    private String reader;
    private String description;
    private float rating = 0;
    private String thumbnailUrl;
    private String sampleUrl;
    private String title;
    private double price;
    /**
     * Raw list whose elements save casts to Review. null means the reviews have not been read yet.
     */
    private List reviews;
    private int downloadState;

    private static final long serialVersionUID = 2L;


    // Attempt to load from Retail ID
    public RetailBook(String retailId, Context context) {
        // Opens and closes its own adapter. A retail id with no stored book leaves most fields
        // null and bookId at 0.
        appContext = context;
        this.retailId = retailId;
        loadFromDb();
    }

    // Construct with a known DB Adapter
    public RetailBook(String retailId, Context context, DbAdapter db) {
        // Reads through the caller's open adapter without closing it.
        appContext = context;
        this.retailId = retailId;
        loadFields(db);
    }

    // Load the data model from local database
    private void loadFromDb() {
        final DbAdapter db = new DbAdapter(appContext);
        db.open();
        try {
            loadFields(db);
        } finally {
            db.close();
        }
    }

    // Save this book to the local database
    public void saveToDb() {
        final DbAdapter db = new DbAdapter(appContext);
        db.open();
        try {
            save(db);
        } finally {
            db.close();
        }
    }

    /**
     * Hands out local ids counting down from -10. The first call gives bookId -10 and stores -11;
     * the next gives -11 and stores -12. apply writes the preference asynchronously.
     */
    private void decrementNextId() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        bookId = preferences.getInt("nextId", -10);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("nextId", bookId - 1);
        editor.apply();
    }

    private String getSampleUrl() {
        return sampleUrl;
    }

    /**
     * Only a 200 response is accepted; it stores the body as the license XML, sets status to 1 and
     * saves the whole book. Any other code reads the error stream and throws an IOException that
     * carries the code and the error text.
     */
    private void fetchMetadata() throws IOException {
        final URL url = new URL(acquisitionUrl);
        final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setRequestProperty("User-Agent", "ExampleCo OverDrive Agent");
        connection.connect();
        if (connection.getResponseCode() == 200) {
            metadataXml = StreamUtils.streamToString(connection.getInputStream());
            status = 1;
            saveToDb();
        } else {
            final String errorText = StreamUtils.streamToString(connection.getErrorStream());
            throw new IOException("Server error " + connection.getResponseCode() + ": " + errorText);
        }
    }

    /**
     * Returns null when no retail id is stored for the key. The constructor called here opens a
     * second adapter while this one is still open.
     */
    public static RetailBook loadByKey(String drmKey, Context context) {
        final DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            final String id = db.getSkuByDrmId(drmKey);
            if (null == id) {
                return null;
            }
            return new RetailBook(id, context);
        } finally {
            db.close();
        }
    }

    /**
     * Takes the text of the first element of each tag. A missing title is only logged; for the
     * other tags, a missing element leaves the current value in place.
     */
    private void parseMetadata(Document doc) {
        NodeList nl = doc.getElementsByTagName("Title");
        if (nl.getLength() < 1) {
            Crashlytics.log(Log.ERROR, "LibriVox", "No title given for book");
        } else {
            title = nl.item(0).getTextContent();
        }

        nl = doc.getElementsByTagName("Description");
        if (nl.getLength() > 0) {
            description = nl.item(0).getTextContent();
        }

        nl = doc.getElementsByTagName("ThumbnailUrl");
        if (nl.getLength() > 0) {
            thumbnailUrl = nl.item(0).getTextContent();
        }

        nl = doc.getElementsByTagName("CoverUrl");
        if (nl.getLength() > 0) {
            coverUrl = nl.item(0).getTextContent();
        }
    }

    /* Look up a retail book in the LibriVox ID space.  Negative IDs indicate non-LibriVox books
*/
    static RetailBook loadByLvid(int lvid, Context context) {
        final DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            return loadByLvidUsing(lvid, context, db);
        } finally {
            db.close();
        }
    }

    /**
     * Uses the caller's open adapter. When the id has no retail id, it throws
     * IllegalArgumentException rather than returning null.
     */
    static RetailBook loadByLvidUsing(int lvid, Context context, DbAdapter db) {
        final String sku = db.getSkuByLvid(lvid);
        if (null != sku) {
            return new RetailBook(sku, context, db);
        }
        throw new IllegalArgumentException("No retail book with lvid " + lvid + " found in DB");
    }

    /**
     * Take the main OverDrive metadata XML and return the nested DRM metadata XML,
     * which is contained in an element in the main doc.
     *
     * @param doc OverDrive metadata file
     */
    private Document parseRetailXml(final Document doc) throws IOException, SAXException {
        DocumentBuilder db;
        try {
            db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            final String errorString = "Improper parser configuration";
            throw new RuntimeException(errorString, e);
        }

        // normalize text representation
        doc.getDocumentElement().normalize();
        final NodeList nl = doc.getElementsByTagName("OverDriveMedia");
        final Node parentNode = nl.item(0);
        final NodeList childList = parentNode.getChildNodes();
        // Scans the first media element's direct children for a text or CDATA node whose content
        // contains a nested <Metadata> document. That content gets an XML declaration put in front
        // and is parsed as a separate document.
        for (int i = 0; i < childList.getLength(); i++) {
            final Node node = childList.item(i);
            if (node instanceof CharacterData && node.getTextContent().contains("<Metadata>")) {
                try {
                    final StringBuilder builder = new StringBuilder();
                    builder.append("<?xml version=\"1.0\"?>").append(node.getTextContent());
                    return db.parse(new InputSource(new StringReader(builder.toString())));
                } catch (SAXParseException e) {
                    // escape bare ampersands
                    String content = node.getTextContent();

                    // Second attempt for nested content that is not well-formed. For example, x
                    // <Metadata>A & B</Metadata> becomes <Metadata>A &amp; B</Metadata>. Only an
                    // ampersand followed by a space is escaped, and a second parse failure
                    // propagates to the caller.
                    content = content.replaceAll("& ", "&amp; ");

                    // remove any garbage text at the beginning of the string
                    content = content.substring(content.indexOf('<'));

                    Crashlytics.log(Log.INFO, "LibriVox",
                            "Attempting recovery with modified version: " + content);

                    return db
                            .parse(new InputSource(new StringReader("<?xml version=\"1.0\"?>"
                                    + content)));
                }
            }
        }

        // Reached when no child holds the nested metadata. The whole outer document is rendered
        // into the message.
        throw new SAXException("Unable to find metadata for retail book: "
                + documentToString(doc));
    }

    /**
     * Renders a DOM as indented UTF-8 XML for error messages. A transform failure is turned into a
     * message string, so building an exception message never fails here.
     */
    private static String documentToString(Document doc) {
        try {
            final Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            tf.setOutputProperty(OutputKeys.METHOD, "xml");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            final StringWriter writer = new StringWriter();
            final StreamResult result = new StreamResult(writer);
            tf.transform(new DOMSource(doc), result);
            return writer.toString();
        } catch (TransformerException e) {
            return "Unable to render document: " + e;
        }
    }

    /**
     * Reads the book fields from the books row and the retail fields from the retail table. When
     * the retail id has no local id, it sets only status and downloadState to 0 and leaves bookId
     * at 0, which resolveBookId treats as unassigned.
     */
    private void loadFields(final DbAdapter db) {
        final Integer lvid = db.getLvidBySku(retailId);
        if (null == lvid) {
            // no book for this retail id, leave fields un-set
            status = 0;
            downloadState = 0;
            return;
        }
        bookId = lvid;
        // load the book info
        final Cursor resp = db.getBookByLvid(bookId);
        try {
            if (0 == resp.getCount()) {
                // A retail mapping without its books row is treated as broken state rather than as
                // a new book.
                throw new IllegalStateException("Book exists in retail table, but not in books table");
            }

            resp.moveToFirst();

            final int titleIndex = resp.getColumnIndexOrThrow("title");
            title = resp.getString(titleIndex);

            final int authIndex = resp.getColumnIndexOrThrow("author");
            final String av = resp.getString(authIndex);
            setAuthor(av);

            final int readerIndex = resp.getColumnIndexOrThrow("reader");
            reader = resp.getString(readerIndex);

            final int urlIndex = resp.getColumnIndexOrThrow("albumcoverurl");
            // The books table's cover column fills thumbnailUrl. The full cover URL is read
            // separately from the retail table below.
            thumbnailUrl = resp.getString(urlIndex);

            final int descIndex = resp.getColumnIndexOrThrow("description");
            description = resp.getString(descIndex);

            final int ratingIndex = resp.getColumnIndexOrThrow("rating");
            rating = resp.getFloat(ratingIndex);

            final int dlIndex = resp.getColumnIndex("downloaded");
            downloadState = resp.getInt(dlIndex);

            final int lastUpdateIndex = resp.getColumnIndex("lastupdate");
            lastUpdated = new Date(resp.getLong(lastUpdateIndex));
        } finally {
            resp.close();
        }

        price = db.getRetailPrice(retailId);
        currency = db.getRetailCurrency(retailId);
        metadataXml = db.getRetailLicense(retailId);
        acquisitionUrl = db.getRetailLicenseUrl(retailId);
        coverUrl = db.getRetailCoverUrl(retailId);
        drmId = db.getDrmIdByLvid(bookId);
        status = db.getPurchaseStatus(retailId);
    }

    /**
     * Percent-encodes curly braces, so a{1} becomes a%7B1%7D. null is passed through unchanged.
     */
    private String escapeBraces(String s) {
        if (null == s) {
            return null;
        }
        String r = s.replaceAll("\\{", "%7B");
        r = r.replaceAll("\\}", "%7D");
        return r;
    }

    /**
     * Appends query parameters for the media id, client id, app version name and version code to
     * the caller's base. It also adds a Hash: the SHA-1 of those client and version values plus a
     * fixed string, joined by '|', taken over UTF-16LE bytes and then Base64-encoded. Missing
     * package info, SHA-1 or UTF-16LE support becomes a RuntimeException.
     */
    private String buildAcquisitionUrl(String urlBase) {
        final StringBuilder builder = new StringBuilder();
        builder.append(urlBase);
        final String clientId = String.valueOf(new ClientIdStore(appContext).getClientId());
        PackageInfo info;
        try {
            info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            throw new RuntimeException("Unable to get package info", nnfe);
        }
        final String omc = info.versionName;
        final String os = String.valueOf(info.versionCode);

        final StringBuilder toHash = new StringBuilder();
        toHash.append(clientId).append('|').append(omc).append('|').append(os)
                .append('|').append("OVERDRIVE_HASH_SECRET");

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException nsae) {
            throw new RuntimeException("Unable to handle SHA-1", nsae);
        }

        byte[] digested;
        try {
            digested = messageDigest.digest(toHash.toString().getBytes("UTF-16LE"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Unable to handle UTF-16LE", e);
        }

        final String base64Digest = Base64.encodeToString(digested, Base64.DEFAULT);

        builder.append("?MediaId=").append(drmId).append("&ClientID=")
                .append(clientId).append("&OMC=").append(omc).append("&OS=")
                .append(os).append("&Hash=").append(base64Digest);

        return builder.toString();
    }

    /**
     * Redirects are not followed, so a temporary redirect can be seen. Any 2xx response returns
     * the body stream. A 302 also opens the link in an external viewer and then still throws, and
     * every other code throws IOException.
     */
    private InputStream openStream(String link) throws IOException {
        InputStream content;
        final URL url;
        url = new URL(link);
        final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setInstanceFollowRedirects(false);
        final int resp = connection.getResponseCode();
        if (resp >= 200 && resp <= 299) {
            content = connection.getInputStream();
        } else {
            // on a redirect, open the link in an external viewer
            if (resp == HttpURLConnection.HTTP_MOVED_TEMP) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
            throw new IOException("Unexpected status code " + resp + " from OverDrive URL: " + link + " DRMID: " + drmId);
        }
        return content;
    }

    /**
     * Applies the same test that startDownload and updateFromCatalog use before fetching metadata.
     */
    @Override
    public boolean needsMetadata() {
        return (getStatus() == 1
                && getMetadataXml() == null);
    }

    @Override
    public boolean isAvailable() {
        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the license XML and the acquisition URL both in memory and in the retail table.
     * needsMetadata becomes true again while status is 1.
     */
    @Override
    public void resetAuthorization() {
        Crashlytics.log(Log.ERROR, "LibriVox", "Download authorization failed.  Resetting.");
        metadataXml = null;
        acquisitionUrl = null;
        final DbAdapter db = new DbAdapter(appContext);
        db.open();
        try {
            db.updateRetailLicense(getRetailId(), null);
            db.updateRetailLicenseUrl(getRetailId(), null);
        } finally {
            db.close();
        }
    }

    @Override
    public String getShareUrl() {
        final StringBuilder shareUrl = new StringBuilder();
        shareUrl.append("https://").append("audiobooks.example/retail/").append(getRetailId());
        return shareUrl.toString();
    }

    @Override
    public boolean isLibriVoxBook() {
        return false;
    }

    @Override
    public Uri getAppUri() {
        final String pkg = appContext.getPackageName();
        final StringBuilder builder = new StringBuilder("android-app://");
        builder.append(pkg).append("/https/").append("audiobooks.example/retail/")
                .append(getRetailId());
        return Uri.parse(builder.toString());
    }

    public String getCoverUrl() {
        // fall back on thumbnail, if there is no cover
        if (coverUrl == null) {
            return escapeBraces(thumbnailUrl);
        } else {
            return escapeBraces(coverUrl);
        }
    }

    public String getDrmId() {
        return drmId;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMetadataXml() {
        return metadataXml;
    }

    /**
     * Returns the cached id, or else the id stored for the retail id. Failing both, it assigns the
     * next negative id and saves the book so the mapping exists. save calls back into this method,
     * which then returns at once because bookId is no longer 0. save still throws if the title or
     * media id is null.
     */
    @Override
    public int resolveBookId() {
        if (0 != bookId) {
            return bookId;
        }
        // load from DB
        final DbAdapter db = new DbAdapter(appContext);
        db.open();
        try {
            final Integer lvid = db.getLvidBySku(retailId);
            if (null != lvid) {
                bookId = lvid;
                return lvid;
            }

            decrementNextId();
            save(db);
        } finally {
            db.close();
        }
        return bookId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getReader() {
        return reader;
    }

    @Override
    public Integer getLvid(DbAdapter db) {
        return db.getLvidBySku(retailId);
    }

    // Copy the catalog's data for this book and save it locally; returns -1 if the catalog has no such book
    @Override
    public int updateFromCatalog(LibriVoxCatalog catalog) {
        final RetailBook other = catalog.getRetailBook(getRetailId());
        if (other == null) {
            return -1;
        }
        title = other.getTitle();
        reader = other.getReader();
        retailId = other.getRetailId();
        rating = other.getRating();
        thumbnailUrl = other.getThumbnailUrl();
        coverUrl = other.getCoverUrl();
        description = other.getDescription();
        price = other.getPrice();
        currency = other.getCurrency();
        sampleUrl = other.getSampleUrl();
        drmId = other.getDrmId();
        reviews = other.getReviews();
        // A purchased book with no license yet has its metadata fetched through the catalog before
        // the save below.
        if (status == 1 && metadataXml == null) {
            catalog.fetchRetailMetadata(this);
        }
        saveToDb();
        return 0;
    }

    @Override
    public String getThumbnailUrl() {
        return escapeBraces(thumbnailUrl);
    }

    @Override
    public String getRetailId() {
        return retailId;
    }

    @Override
    public void save(DbAdapter db) {
        // Everything below runs inside one adapter transaction. An exception skips
        // setTransactionSuccessful, so endTransaction runs without the success mark.
        db.beginTransaction();
        try {
            // Resolved first so that every insert below uses the final local id, which may be a
            // newly assigned negative one.
            resolveBookId();

            if (null == title) {
                throw new UnsupportedOperationException("Can not save retail book without title. " + retailId);
            }
            if (null == drmId) {
                throw new UnsupportedOperationException("Can not save retail book without DRM Id. " + retailId);
            }
            // save book parameters
            db.insertBook(title, getAuthorsText(), reader, bookId, rating, description);
            db.updateBookRating(bookId, rating);
            if (null != description && !description.isEmpty()) {
                db.updateBookDescription(bookId, description);
            }
            db.updateBookAlbumCover(bookId, thumbnailUrl);

            // if sampleUrl is set and there are no chapters yet, add it as the only chapter
            if (null != sampleUrl && 0 == db.countChaptersForBook(bookId)) {
                // The sample becomes chapter 1 only while the book has no chapters. Later saves
                // therefore do not add it again, and a chapter list written by loadContent is left
                // alone.
                final Resources res = appContext.getResources();
                db.insertChapter(bookId, 1, res.getString(StringResources.sample),
                        null, sampleUrl, 0, null, null, null, null);
            }

            // save DRM parameters
            db.insertRetailBook(bookId, retailId, drmId, price, currency, status);

            if (null != metadataXml) {
                db.updateRetailLicense(retailId, metadataXml);
            }
            if (null != acquisitionUrl) {
                db.updateRetailLicenseUrl(retailId, acquisitionUrl);
            }
            if (null != coverUrl) {
                db.updateRetailCoverUrl(retailId, coverUrl);
            }
            if (null != reviews) {
                // A non-null review list replaces all stored reviews for the book rather than
                // merging with them.
                db.deleteReviewsForBook(bookId);
                for (Object part : reviews) {
                    final Review review = (Review) part;
                    db.insertReview(review);
                }
            }


            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    public void setThumbnailUrl(String url) {
        thumbnailUrl = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCoverUrl(String url) {
        coverUrl = url;
    }

    @Override
    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSampleUrl(String value) {
        this.sampleUrl = value;
    }

    public void setDrmId(String value) {
        drmId = value;
    }

    public void setCurrency(String value) {
        currency = value;
    }

    public void setReviews(List reviews) {
        this.reviews = reviews;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getPriceText() {
        // Always prefixed with '$', whatever the currency field holds. A price of 4.5 gives $4.50.
        final DecimalFormat priceDec = new DecimalFormat("0.00");
        return '$' + priceDec.format(getPrice());
    }

    @Override
    public void reload() {
        // Rereads the stored fields before the parent's reload runs.
        loadFromDb();
        super.reload();
    }

    @Override
    public int getDownloadState() {
        return downloadState;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List getReviews() {
        // Read once and cached. clearReviews sets the field back to null so the next call queries
        // again.
        if (null == reviews) {
            final DbAdapter db = new DbAdapter(appContext);
            db.open();
            try {
                reviews = db.getReviewsForBook(bookId);
            } finally {
                db.close();
            }
        }
        return reviews;
    }

    @Override
    public void clearReviews() {
        reviews = null;
    }

    @Override
    public void startDownload() {
        // don't start the download while the metadata is being loaded
        if (getStatus() == 1
                && metadataXml == null) {
            final RetailMetadataTask getMetadata = new RetailMetadataTask(this);
            getMetadata.execute();
            // download will be started when metadata
            // retrieval finishes
        } else {
            super.startDownload();
        }
    }

    // Starts the download without checking for missing metadata
    void startDownloadWithoutMetadataCheck() {
        // Called once metadata is in place, so it goes straight to the parent download without the
        // status check in startDownload.
        super.startDownload();
    }

    public void loadContent(String link) throws IOException, SAXException {
        if (null == link) {
            throw new IllegalArgumentException("Can not load content from null link");
        }
        // Any non-2xx response throws here, before any parsing or database change.
        final InputStream content = openStream(link);
        // parse content stream into XML DOM
        Document doc;
        try {
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(content);
        } catch (ParserConfigurationException e) {
            final String errorString = "Improper parser configuration";
            throw new RuntimeException(errorString, e);
        }

        // parse title, description and cover URLs from the nested DRM metadata
        final Document drm = parseRetailXml(doc);
        parseMetadata(drm);

        // Uses the baseurl of the first Protocol element whose method is download, and throws when
        // there is none. A base without a trailing slash gets one so that file names join
        // correctly.
        String urlBase = null;
        NodeList nl = doc.getElementsByTagName("Protocol");
        for (int i = 0; i < nl.getLength(); i++) {
            final Element el = (Element) nl.item(i);
            if ("download".equals(el.getAttribute("method"))) {
                urlBase = el.getAttribute("baseurl");
                break;
            }
        }
        if (null == urlBase) {
            final String errorString = "Could not find base download URL in " + documentToString(doc);
            throw new SAXException(errorString);
        }
        if (!urlBase.endsWith("/")) {
            urlBase = urlBase + "/";
        }

        final NodeList chapList = doc.getElementsByTagName("Part");
        // Resolved before this adapter opens its transaction, because resolving may open another
        // adapter and save the book.
        resolveBookId();
        final DbAdapter db = new DbAdapter(appContext);
        db.open();
        db.beginTransaction();
        try {
            // Runs inside the chapter transaction, before any chapter rows are inserted.
            cancelDownloads(appContext);

            for (int i = 0; i < chapList.getLength(); i++) {
                final Node child = chapList.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    final Element chap = (Element) child;
                    final String name = chap.getAttribute("name");
                    // guard against wrong-direction slashes
                    final String fileName = chap.getAttribute("filename").replace('\\', '/');
                    // A filename such as disc1\part 01.mp3 becomes disc1/part 01.mp3. Because '/'
                    // is allowed in Uri.encode, it is appended to the base as disc1/part%2001.mp3.
                    final String perUrl = urlBase + Uri.encode(fileName, "/");

                    final String duration = chap.getAttribute("duration");

                    String fileSizeStr = chap.getAttribute("filesize");

                    // An absent filesize attribute reads as an empty string. Like any non-number,
                    // it makes Integer.valueOf throw NumberFormatException, so the transaction is
                    // left unmarked.
                    int fileSize = Integer.valueOf(fileSizeStr);

                    // Chapters are numbered from 1 in document order, so the third Part becomes
                    // chapter 3.
                    db.insertChapter(bookId, i + 1, name, null, perUrl, fileSize, "", duration, null, null);


                } else {
                    final String errorString = "Chapter node " + i + " not an element: " + documentToString(doc);
                    throw new SAXException(errorString);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

        // save retail metadata from OverDrive
        nl = doc.getElementsByTagName("AcquisitionUrl");
        // The first AcquisitionUrl element gives the base URL. The media id and hash are appended
        // before the book is saved with it.
        acquisitionUrl = buildAcquisitionUrl(nl.item(0).getTextContent());
        saveToDb();

        // load protected metadata from OverDrive
        if (null == metadataXml) {
            // fetchMetadata downloads from that acquisition URL, sets status to 1 and saves the
            // book again.
            fetchMetadata();
        }
    }
}
