/*
 * Represents a book whose data already sits in the local books table, and fills its fields from
 * the row found by id. Both constructors reject negative ids. One reads through an adapter the
 * caller has opened; the other opens its own adapter through refresh, which then hands on to the
 * parent's refresh. Reviews are read lazily and cached until onRefresh drops them. save writes
 * nothing, because the row is the source of the data.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DbBook extends BaseBook {

  private int bookId;
  private String title;
  private String reader;
  private float rating = 0f;
  private String albumCoverUrl;
  private String description;
  private List<Review> reviews = null;
  private List<String> genres = null;
  private int downloadStatus;

  /**
   * Uses the caller's open adapter and leaves closing it to the caller. Id 0 is accepted; only
   * negative ids are refused.
   */
  public DbBook(int lvid, Context context, DbAdapter db) {
    appContext = context;
    if (lvid >= 0) {
      bookId = lvid;
      load(db);
    } else {
      throw new UnsupportedOperationException(
          "Attempting to instantiate a retail book as a DbBook");
    }
  }

  public DbBook(int lvid, Context context) {
    appContext = context;
    if (lvid >= 0) {
      bookId = lvid;
    } else {
      throw new UnsupportedOperationException(
          "Attempting to instantiate a retail book as a DbBook");
    }
    refresh();
  }

  /**
   * Throws IllegalArgumentException when no row matches. The cursor is closed on both paths.
   */
  private void load(DbAdapter db) {
    Cursor cursor = db.getBookByLvid(bookId);
    try {
      if (!cursor.moveToFirst()) {
        throw new IllegalArgumentException("Book " + bookId + " not found.");
      }

      populate(cursor);
    } finally {
      cursor.close();
    }
  }

  private void populate(Cursor cursor) {
    bookId = cursor.getInt(cursor.getColumnIndex("lvid"));

    title = cursor.getString(cursor.getColumnIndex("title"));
    setAuthor(cursor.getString(cursor.getColumnIndex("author")));
    reader = cursor.getString(cursor.getColumnIndex("reader"));
    albumCoverUrl = cursor.getString(cursor
        .getColumnIndex("albumcoverurl"));
    rating = cursor.getFloat(cursor.getColumnIndex("rating"));
    description = cursor.getString(cursor
        .getColumnIndex("description"));
    super.lastUpdated = new Date(cursor.getLong(cursor
        .getColumnIndex("lastupdate")));
    downloadStatus = cursor.getInt(cursor
        .getColumnIndex("downloaded"));
    // The genre column holds a JSON array of strings, so ["Fiction","Poetry"] becomes a two-item
    // list. A NULL column leaves genres unchanged. A parse failure is logged, and genres keeps the
    // items added before the failure.
    String genreJson = cursor.getString(cursor
        .getColumnIndexOrThrow("genre"));
    if (genreJson != null) {
      try {
        JSONArray ja = new JSONArray(genreJson);
        genres = new ArrayList<String>(ja.length());
        for (int i = 0; i < ja.length(); i++) {
          genres.add(ja.getString(i));
        }
      } catch (JSONException e) {
        Crashlytics.log(Log.ERROR, "LibriVox", "Unable to parse genres from DB");
        Crashlytics.logException(e);
      
      }
    }
  }

  /**
   * Refreshes only when the book is stale and a network is active or connecting. With no active
   * network, getActiveNetworkInfo gives null and the answer is false.
   */
  @Override
  boolean shouldRefresh() {
    if (!this.isStale()) {
      return false;
    }

    ConnectivityManager cm = (ConnectivityManager) appContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    boolean isConnected = activeNetwork != null
        && activeNetwork.isConnectedOrConnecting();
    return isConnected;
  }

  @Override
  public void refresh() {
    // Opens its own adapter and closes it before the parent's refresh runs.
    DbAdapter db = new DbAdapter(appContext);
    db.open();
    try {
      load(db);
    } finally {
      db.close();
    }
    super.refresh();
  }

  @Override
  public String getCoverUrl() {
    return albumCoverUrl;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void save(DbAdapter db) {
    // do nothing. already stored in the db.
  }

  /**
   * @return reader as stated in the database.
   */
  @Override
  public String getReader() {
    return reader;
  }

  @Override
  public String getSourceId() {
    return String.valueOf(bookId);
  }

  @Override
  public boolean isLocal() {
    return true;
  }

  @Override
  public float getRating() {
    return rating;
  }

  @Override
  public boolean isFree() {
    return true;
  }

  @Override
  public int getBookType() {
    return 1;
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  @Override
  public int getDownloadStatus() {
    return downloadStatus;
  }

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
    // Cached after the first read. onRefresh sets it back to null so the next call queries again.
    if (reviews == null) {
      DbAdapter dba = new DbAdapter(appContext);
      dba.open();
      try {
        reviews = dba.getReviewsForBook((long) bookId);
      } finally {
        dba.close();
      }
    }
    return reviews;
  }

  @Override
  public void onRefresh() {
    reviews = null;
  }

  @Override
  public List<String> getGenres() {
    return genres;
  }

}
