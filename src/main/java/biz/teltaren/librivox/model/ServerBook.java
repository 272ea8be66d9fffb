/*
 * Holds a catalog book's fields as set by the caller and writes them to the database with save.
 * save inserts the book, updates its rating, description and cover, replaces its reviews and fills
 * its chapters only once. Local state, meaning whether a row exists and its download status, is
 * read lazily by isLocal and getDownloadStatus through ensureLoaded and kept until refresh. Unset
 * fields stay null, with chapterCount -1 and download status 0.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils.InsertHelper;

import java.io.Serializable;
import java.util.List;

/**
 * A catalog book that may not be in the local database. The downloaded flag records that the
 * database state was read, not that audio was downloaded.
 */
public class ServerBook extends AbstractBook implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Stays 0 until setBookId; it is the key for every database read and write here.
   */
  private int bookId = 0;
  private String title;
  private String url = null;
  private String description;
  private String reader;
  private float rating = 0f;
  /**
   * -1 means the count is unknown; getChapterCount uses it only while chapters is null.
   */
  private int chapterCount = -1;
  private String albumCoverUrl;
  private List<ServerChapter> chapters;
  private List<Review> reviews;
  private List<String> genres;

  // derived fields
  private boolean downloaded = false;
  /**
   * True once a row for bookId was found; stays false for a book the database does not have.
   */
  private boolean initialized = false;
  /**
   * Copy of the row's downloaded column; 0 when there is no row.
   */
  private int downloadStatus = 0;

  public ServerBook(Context context) {
    // Set here so that loadDownloadState and the inherited code can open the database.
    this.appContext = context;
  }

  /**
   * initialized becomes true only when a row exists for bookId. downloaded is set either way, so
   * the lookup runs once until refresh().
   */
  private void loadDownloadState() {
    DbAdapter db = new DbAdapter(appContext);
    db.open();
    // The query uses the current bookId, so calling before setBookId looks up id 0.
    Cursor lvbook = db.getBookByLvid(bookId);
    try {
      if (lvbook.getCount() > 0) {
        this.initialized = true;
        lvbook.moveToFirst();
        downloadStatus = lvbook.getInt(lvbook
            .getColumnIndex("downloaded"));
      }

    } finally {
      lvbook.close();
      db.close();
    }
    downloaded = true;
  }

  /**
   * isLocal and getDownloadStatus both come through here, so the first of them runs the query and
   * the other reuses its result.
   */
  private void ensureLoaded() {
    if (!downloaded) {
      loadDownloadState();
    }
  }

  /**
   * Never reports itself stale, so it refreshes only on explicit calls.
   */
  @Override
  boolean shouldRefresh() {
    return false;
  }

  @Override
  public void refresh() {
    // Reloads local state before the base refresh, running the query even when it already ran.
    loadDownloadState();
    super.refresh();
  }

  /**
   * Counts the list passed to setChapters, or, if setChapters was never called, gives the count
   * passed to setChapterCount.
   */
  @Override
  public int getChapterCount() {
    // Example: a list of 12 chapters gives 12 whatever setChapterCount said, an empty list gives
    // 0, and with neither call made it gives -1.
    return chapters != null ? chapters.size() : chapterCount;
  }

  @Override
  public String getCoverUrl() {
    return albumCoverUrl;
  }

  public void setRating(float rating) {
    this.rating = rating;
  }

  public void setChapters(List<ServerChapter> chapters) {
    this.chapters = chapters;
  }

  @Override
  public String getTitle() {
    return title;
  }

  /**
   * Inserts the book, then rewrites the rating, the cover and, if non-empty, the description.
   * Non-null reviews replace all stored reviews; null leaves them untouched.
   */
  @Override
  public void save(DbAdapter dba) {
    // genres go in with the first insert; the calls after it write single fields on the row for
    // bookId.
    dba.insertBookWithGenres(title, getAuthorsText(),
        reader, bookId, rating, description, genres);

    // The rating and cover are passed on whatever their values, including 0 and null. A null or
    // empty description is skipped, leaving the stored one.
    dba.updateBookRating(bookId, rating);
    if (description != null && !description.isEmpty()) {
      dba.updateBookDescription(bookId, description);
    }
    dba.updateBookAlbumCover(bookId, albumCoverUrl);
    if (reviews != null) {
      // Deletes first, so an empty but non-null list leaves the book with no reviews.
      dba.deleteReviewsForBook((long) bookId);
      for (Review review : reviews) {
        dba.insertReview(review);
      }
    }

    if (chapters != null && !chapters.isEmpty()) {
      // Chapters are written only when the book has none stored, so any later, different list is
      // ignored.
      long chaptersInDb = dba.countChaptersForBook((long) bookId);
      if (chaptersInDb == 0) {
        // Uses one transaction on the shared DbAdapter.db. If any insert throws, endTransaction
        // runs without success and every chapter row is rolled back.
        DbAdapter.db.beginTransaction();
        try {
          // Column indexes are looked up once and reused for every row.
          InsertHelper chapterInserter = new InsertHelper(DbAdapter.db,
              "chapter");
          int lvidCol = chapterInserter.getColumnIndex("lvid");
          int chidCol = chapterInserter.getColumnIndex("chid");
          int titleCol = chapterInserter
              .getColumnIndex("title");
          int authorCol = chapterInserter
              .getColumnIndex("author");
          int urlCol = chapterInserter.getColumnIndex("url");
          int readerCol = chapterInserter
              .getColumnIndex("reader");
          int durationCol = chapterInserter
              .getColumnIndex("duration");
          int strtCol = chapterInserter
              .getColumnIndex("strt");
          int volCol = chapterInserter.getColumnIndex("vol");
          int altCol = chapterInserter.getColumnIndex("alt");

          // Numbering starts at 1, since Chapter rejects id 0 and a bookmark needs an id of at
          // least 1.
          int chapterId = 1; // chapter ids are assigned sequentially in list order
          // For three chapters, the rows get chid 1, 2 and 3 in list order, all with lvid set to
          // bookId.
          for (ServerChapter chapter : chapters) {
            // Clears the previous row's bindings, so a null volume leaves vol unbound instead of
            // reusing the last chapter's value.
            chapterInserter.prepareForInsert();
            Integer vol = chapter.getVolume();
            if (vol != null) {
              chapterInserter.bind(volCol, vol);
            }
            chapterInserter.bind(lvidCol, bookId);
            chapterInserter.bind(chidCol, chapterId++);
            chapterInserter.bind(titleCol, chapter.getTitle());
            chapterInserter.bind(authorCol, chapter.getAuthor());
            chapterInserter.bind(urlCol, chapter.getUrl());
            chapterInserter.bind(durationCol, chapter.getDuration());
            chapterInserter.bind(readerCol, chapter.getReader());
            chapterInserter.bind(strtCol, chapter.getStartTime());
            chapterInserter.bind(altCol, chapter.getAltUrl());
            // Each execute inserts one row inside the open transaction; the rows are committed
            // together when endTransaction runs after success is marked.
            chapterInserter.execute();

          }
          chapterInserter.close();

          DbAdapter.db.setTransactionSuccessful();
        } finally {
          DbAdapter.db.endTransaction();
        }
      }

    }

  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * The list is kept as given, and save walks it later.
   */
  public void setReviews(List<Review> reviews) {
    this.reviews = reviews;
  }

  public void setAlbumCoverUrl(String albumCoverUrl) {
    this.albumCoverUrl = albumCoverUrl;
  }

  public void setGenres(List<String> genres) {
    this.genres = genres;
  }

  public void setBookId(int bookId) {
    this.bookId = bookId;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String getReader() {
    return reader;
  }

  public void setChapterCount(int chapterCount) {
    this.chapterCount = chapterCount;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The numeric id as text, for example 42 gives "42", instead of AbstractBook's retail id.
   */
  @Override
  public String getSourceId() {
    return String.valueOf(bookId);
  }

  public void setReader(String reader) {
    this.reader = reader;
  }

  @Override
  public boolean isLocal() {
    // True only when the book has a row in the local database.
    ensureLoaded();
    return initialized;
  }

  @Override
  public float getRating() {
    return rating;
  }

  @Override
  public boolean isFree() {
    // Always free, whatever isLibriVoxBook returns.
    return true;
  }

  @Override
  public int getBookType() {
    // Every ServerBook reports book type 1.
    return 1;
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  @Override
  public int getDownloadStatus() {
    ensureLoaded();
    return downloadStatus;
  }

  /**
   * Overriding getId settles AbstractBook's getId and resolveBookId pair, since both now give
   * bookId.
   */
  @Override
  public int getId() {
    return bookId;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public List<Review> getReviews() {
    return reviews;
  }

  @Override
  public List<String> getGenres() {
    return genres;
  }

  @Override
  public String toString() {
    // authors is the inherited field, shown as it is, while save stores getAuthorsText.
    return bookId + ": " + title + " by " + authors;
  }

}
