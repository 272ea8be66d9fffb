/*
 * Holds one saved playback position (chapter, offset and name) and stores it through DbAdapter. A
 * Bookmark comes either from a cursor row, which carries its row id, or from the three-argument
 * constructor, which leaves the row id at -1. create inserts that new row and records the id, and
 * only after that can save update it. Both write paths validate the fields first, and each opens
 * and closes its own adapter.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.database.Cursor;

import biz.teltaren.catalogbase.AppContextHolder;

public class Bookmark {

  /**
   * -1 marks a bookmark that has no database row yet. create and save test this field against 0
   * and 1 to decide which of them is allowed.
   */
  private long rowId = -1;
  private int bookId = -1;
  private int chapterId = -1;
  private String bookmarkName;
  private long position = -1;

  /**
   * Reads the cursor's current row. The caller positions the cursor and is responsible for closing
   * it.
   */
  public Bookmark(Cursor cursor) {
    rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    bookId = cursor.getInt(cursor.getColumnIndexOrThrow("lvid"));
    chapterId = cursor.getInt(cursor.getColumnIndexOrThrow("chid"));
    bookmarkName = cursor.getString(cursor.getColumnIndexOrThrow("bmname"));
    position = cursor.getLong(cursor.getColumnIndexOrThrow("position"));
  }
  
  /**
   * Only chapter 0 is rejected here. A negative chapter, a negative position or a null name passes
   * and fails later in checkValid. The book id stays -1 until create is given one.
   */
  public Bookmark(String bookmarkName, int chid, long pos) {
    if (chid == 0) {
      throw new UnsupportedOperationException("Creating bookmark for illegal chapter 0");
    }
    this.bookmarkName = bookmarkName;
    position = pos;
    chapterId = chid;
  }

  /**
   * Asks for at most one recent bookmark and returns null when the cursor is empty. The cursor is
   * closed on every path, including an exception thrown by the constructor.
   */
  public static Bookmark load(DbAdapter db) {
    Cursor cursor = db.getRecentBookmarks(1);
    try {
      cursor.moveToFirst();
      if (cursor.isAfterLast()) {
        return null;
      }

      return new Bookmark(cursor);
    } finally {
      cursor.close();
    }
  }
  
  private void checkValid() {
    if (chapterId < 1) {
      throw new UnsupportedOperationException(
          "Cannot save bookmark without setting chapter.");
    }
    if (position < 0) {
      throw new UnsupportedOperationException(
          "Cannot save bookmark without setting position.");
    }
    if (bookmarkName == null) {
      throw new UnsupportedOperationException(
          "Cannot save bookmark without setting name");
    }
  }
  
  public long getRowId() {
    return rowId;
  }
  
  public void setChapterId(int chid) {
    this.chapterId = chid;
  }
  
  public void setPosition(long pos) {
    this.position = pos;
  }

  public void setBookmarkName(String name) {
    this.bookmarkName = name;
  }

  /**
   * Example: a bookmark built with the three-argument constructor still has rowId -1, so save
   * throws until create has stored a row id of 1 or more.
   */
  boolean save(Context context) {
    checkValid();
    if (rowId < 1) {
      throw new UnsupportedOperationException(
          "Cannot call save on a new bookmark.");
    }
    
    DbAdapter db = new DbAdapter(context);
    db.open();
    try {
      return db.updateBookmark(rowId, chapterId, position, bookmarkName);
    } finally {
      db.close();
    }
    
  }
  
  /**
   * Returns true only when the insert gave a positive row id. On false, rowId holds whatever value
   * the adapter returned.
   */
  boolean create(Context context, int book_id) {
    checkValid();
    if (rowId > 0) {
      throw new UnsupportedOperationException(
          "Cannot call create on an existing bookmark");
    }
    bookId = book_id;
    DbAdapter db = new DbAdapter(context);
    db.open();
    try {
      rowId = db.insertBookmark(bookId, chapterId, position, bookmarkName);
    } finally {
      db.close();
    }
    return rowId > 0;
  }

  public int getBookId() {
    return bookId;
  }
  
  public int getChapterId() {
    return chapterId;
  }
  
  public Chapter getChapter() {
    return new Chapter(bookId, chapterId, AppContextHolder.getAppContext());
  }

  public long getPosition() {
    return position;
  }

  /**
   * Folds each long into an int by xoring its high and low halves, and mixes in every field that
   * equals compares. As a result, a bookmark's hash changes once create assigns its rowId.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = (int) (rowId ^ (rowId >>> 32));
    result = prime * result + bookId;
    result = prime * result + chapterId;
    result = prime * result + (int) (position ^ (position >>> 32));
    result = prime * result
        + ((bookmarkName == null) ? 0 : bookmarkName.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Bookmark other = (Bookmark) obj;
    if (rowId != other.rowId) {
      return false;
    }
    if (bookId != other.bookId) {
      return false;
    }
    if (chapterId != other.chapterId) {
      return false;
    }
    if (position != other.position) {
      return false;
    }
    if (bookmarkName == null) {
      if (other.bookmarkName != null) {
        return false;
      }
    } else if (!bookmarkName.equals(other.bookmarkName)) {
      return false;
    }
    return true;
  }

  public String getBookmarkName() {
    return bookmarkName;
  }

}
