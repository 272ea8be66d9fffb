/*
 * Represents one chapter row of a book, keyed by book id and chapter id, and reads its remaining
 * fields lazily. Most getters call load, which queries the row once and is then skipped until
 * invalidate clears the flag. The setters write download status and file path straight to the
 * database without going through load. Callers get the audio location from getUri, which prefers
 * an existing local file and falls back to the remote URL. getLocalFile clears any stored path
 * whose file has disappeared.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Chapter {
  private final int bookId;
  private final int chapterId;
  /**
   * Used for every database adapter this chapter opens and for the download broadcast.
   */
  private final Context context;

  private String title = null;
  private String author = null;
  private String reader = null;
  private long startTime = 0L;
  /**
   * Remote URL of the audio
   */
  private String remoteUrl;
  private String altUrl = null;
  private String localPath;
  private String duration = null;
  private long durationMillis = 0L;
  private Integer volume;
  /**
   * 1 means downloaded. setLocalPath stores 1 for a non-null path and 0 for null.
   */
  private int downloadStatus;
  /**
   * Set only after a full successful read, so a failed load is retried by the next getter.
   */
  private boolean loaded = false;

  /**
   * Only the value 0 is refused for either id. Nothing is read from the database until a getter
   * needs it.
   */
  public Chapter(int bookid, int chapterid, Context context) {
    if (bookid == 0) {
      throw new UnsupportedOperationException(
          "Creating chapter with illegal book ID 0");
    }
    if (chapterid == 0) {
      throw new UnsupportedOperationException(
          "Creating chapter with illegal chapter ID 0");
    }
    this.bookId = bookid;
    this.chapterId = chapterid;
    this.context = context;
  }

  /**
   * Percent-decodes the stored URL as UTF-8, adds a slash after every /MP3AudioStore1 occurrence,
   * and re-encodes curly braces. For example, a stored a%7Bb%7D decodes to a{b} and comes back as
   * a%7Bb%7D. If UTF-8 were unsupported, the undecoded string would be used.
   */
  private String decodeUrl(String url) {
    try {
      url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      Crashlytics.log(Log.ERROR, "LibriVox", "Don't know UTF-8");
    }
    
    String result = url.replaceAll("/MP3AudioStore1", "/MP3AudioStore1/");
    result = result.replaceAll("\\{", "%7B");
    result = result.replaceAll("\\}", "%7D");
    return result;
  }

  /**
   * Populates most fields with data from db.
   */
  private void load() {
    if (loaded) {
      return;
    }
    DbAdapter db = new DbAdapter(context);
    db.open();
    Cursor cursor = db.getChapter(bookId, chapterId);
    try {
      // A missing row throws before any field is touched. The finally block still closes both the
      // cursor and the adapter.
      if (cursor.getCount() < 1) {
        throw new UnsupportedOperationException("Chapter " + chapterId
            + " of book " + bookId + " not found in database");
      }
      cursor.moveToFirst();
      title = cursor.getString(cursor
          .getColumnIndex("title"));
      int authorCol = cursor.getColumnIndexOrThrow("author");
      if (!cursor.isNull(authorCol)) {
        author = cursor.getString(authorCol);
      }
      int readerCol = cursor
          .getColumnIndexOrThrow("reader");
      if (!cursor.isNull(readerCol)) {
        reader = cursor.getString(readerCol);
      }
      int startCol = cursor.getColumnIndexOrThrow("strt");
      if (!cursor.isNull(startCol)) {
        startTime = cursor.getLong(startCol);
      }
      downloadStatus = cursor.getInt(cursor
          .getColumnIndex("downloaded"));
      duration = cursor.getString(cursor
          .getColumnIndex("duration"));
      // Normalises the stored text before parsing. For example, 01:23:4 loses its leading zero to
      // become 1:23:4, then its single trailing digit is padded to give 1:23:04. A leading 00:
      // hour is dropped entirely, so 00:05:07 becomes 5:07.
      if (duration != null) {
        duration = duration.replaceAll("^00:", "");
        duration = duration.replaceAll("^0(\\d)", "$1");
        duration = duration.replaceAll(":(\\d$)", ":0$1");
        // Parsed in GMT so that the Date's epoch milliseconds equal the duration itself. A string
        // without hours fails the h:m:s pattern and is retried as m:s, so 5:07 gives 307000.
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:m:s", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date durationDate = new Date(0);
        try {
          durationDate = timeFormat.parse(duration);
        } catch (ParseException e) {
          timeFormat = new SimpleDateFormat("m:s", Locale.US);
          timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
          try {
            durationDate = timeFormat.parse(duration);
          } catch (ParseException e2) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Couldn't parse time: "+duration);
          }
        }
        // If both patterns fail, the Date stays at the epoch and durationMillis becomes 0.
        durationMillis = durationDate.getTime();
      }
      int volCol = cursor.getColumnIndexOrThrow("vol");
      if (!cursor.isNull(volCol)) {
        volume = cursor.getInt(volCol);
      }
      
      // Unlike most columns here, url is looked up without the throwing variant. A NULL value
      // leaves remoteUrl as it was.
      int urlCol = cursor.getColumnIndex("url");
      if (!cursor.isNull(urlCol)) {
        remoteUrl = cursor.getString(urlCol);
      }
      int altCol = cursor.getColumnIndexOrThrow("alt");
      if (!cursor.isNull(altCol)) {
        this.altUrl = cursor.getString(altCol);
      }

      localPath = cursor.getString(cursor.getColumnIndexOrThrow("filename"));
    } finally {
      cursor.close();
      db.close();
    }
    loaded = true;
  }

  public int getBookId() {
    return bookId;
  }

  /**
   * Writes through to the database at once. It does not call load, so it can be used before any
   * field has been read.
   */
  public void setDownloadStatus(int downloadStatus) {
    this.downloadStatus = downloadStatus;
    DbAdapter db = new DbAdapter(context);
    db.open();
    try {
      db.updateChapterDownloaded(bookId, chapterId, this.downloadStatus);
    } finally {
      db.close();
    }
  }
  
  public void setLocalPath(String path) {
    this.localPath = path;
    // The status follows the path: null marks the chapter not downloaded (0) and anything else
    // marks it downloaded (1). Both the status and the file name are written.
    if (path == null) {
      this.downloadStatus = 0;
    } else {
      this.downloadStatus = 1;
    }
    DbAdapter db = new DbAdapter(context);
    db.open();
    try {
      db.updateChapterDownloaded(bookId, chapterId, this.downloadStatus);
      db.updateChapterFilename(bookId, chapterId, path);
    } finally {
      db.close();
    }
  }

  public int getChapterId() {
    return chapterId;
  }

  /**
   * Returns a Uri for the URL to this chapter's audio. It may be a file: Uri pointing to a local
   * copy if available, or the web URL of the download if not
   * 
   * @return a Uri object, possibly to a downloaded file, or null if no URL is defined
   */
  public Uri getUri() {
    load();
    File audioFile = getLocalFile();
    if (audioFile != null) {
      return Uri.fromFile(audioFile);
    }
    if (remoteUrl != null) {
      return Uri.parse(remoteUrl);
    }
    return null;
  }

  /**
   * If this chapter has been downloaded, gets the local file for it. If the file no longer
   * exists, the stored path is cleared and null is returned.
   * 
   * @return local audio file
   */
  public File getLocalFile() {
    load();
    // A stale path is also removed from the database, which sets the stored status to 0. Later
    // calls then return null without touching the file system.
    if (localPath != null) {
      File audioFile = new File(localPath);
      if (audioFile.exists()) {
        return audioFile;
      } else {
        Crashlytics.log(Log.ERROR, "LibriVox", "Audio file " + audioFile
            + " could not be found.  Removing from database.");
        setLocalPath(null);
      }
    }
    return null;
  }
  
  public void deleteLocalFile() {
    // The path is cleared and the notification broadcast is sent even when there was no file or
    // the delete failed, so listeners always refresh.
    File file = getLocalFile();
    if (file != null) {
      boolean success = file.delete();
      if (!success) {
        Crashlytics.log(Log.ERROR, "LibriVox", "Unable to delete local file " + file);
      }
    }
    this.setLocalPath(null);
    LocalBroadcastManager.getInstance(context).sendBroadcast(
        new Intent("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION"));
  }

  @Override
  public boolean equals(Object o) {
    // Equality rests only on the two ids, matching hashCode. Loaded fields and the context are not
    // compared.
    if (!(o instanceof Chapter)) {
      return false;
    }
    Chapter other = (Chapter) o;
    return ((bookId == other.getBookId()) && (chapterId == other.getChapterId()));
  }

  public Uri getAltUri() {
    load();
    if (altUrl == null) {
      return null;
    }
    return Uri.parse(altUrl);
  }

  public URL getAltUrl() {
    load();
    if (altUrl == null) {
      return null;
    }
    try {
      return new URL(altUrl);
    } catch (MalformedURLException e) {
      Crashlytics.log(Log.WARN, "LibriVox", "Malformed URL: " + altUrl);
      Crashlytics.logException(e);
      return null;
    }
  }

  public URL getUrl() {
    load();
    if (remoteUrl == null) {
      return null;
    }
    try {
      // Unlike getUri, which parses the stored string as it is, this method passes it through
      // decodeUrl first. A malformed result is logged and yields null.
      return new URL(decodeUrl(remoteUrl));
    } catch (MalformedURLException e) {
      Crashlytics.log(Log.ERROR, "LibriVox", "Unable to parse URL " + remoteUrl);
      Crashlytics.logException(e);
      return null;
    }
  }

  @Override
  public int hashCode() {
    // Uses the same inputs as equals. For example, book 5, chapter 2 hashes to 157.
    return (bookId * 31 + chapterId);
  }

  public boolean isDownloaded() {
    load();
    return (downloadStatus == 1);
  }

  public int getDownloadStatus() {
    load();
    return downloadStatus;
  }

  public BaseBook getBook() {
    return BaseBook.loadBook(bookId, context);
  }

  public String getTitle() {
    load();
    return title;
  }

  public String getAuthor() {
    load();
    return author;
  }

  public String getReader() {
    load();
    return reader;
  }

  public long getStartTime() {
    load();
    return startTime;
  }

  /**
   * @return Duration as a string, such as h:mm:ss or m:ss.
   */
  public String getDuration() {
    load();
    return duration;
  }

  public long getDurationMillis() {
    load();
    return durationMillis;
  }
  
  /**
   * @return playback volume to be applied during audio playback, or -250 if none is set.
   */
  public int getVolume() {
    load();
    if (volume == null) {
      return -250;
    }
    return volume;
  }
  
  /**
   * Returns this so that a call such as chapter.invalidate().getTitle() rereads the row.
   */
  public Chapter invalidate() {
    loaded = false;
    return this;
  }

  @Override
  public String toString() {
    // Reads the title field without calling load, so it shows null until some getter has loaded
    // the row.
    return "Chapter "+chapterId+" of book "+bookId+" ( "+title+" )";
  }


}
