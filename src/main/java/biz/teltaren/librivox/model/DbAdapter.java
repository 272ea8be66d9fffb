package biz.teltaren.librivox.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.librivox.HistoryEntry;
import biz.teltaren.librivox.UsageAction;
import biz.teltaren.librivox.support.StringUtils;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class DbAdapter {
	
	private static final String LOGTAG = "LibriVox DB";
	
	private final Context context;
	private static DatabaseHelper dbHelper;
	/** A cache of an open SQLiteDatabase */
	public static SQLiteDatabase db;

	private boolean open = false;
	private static int openCount = 0;
	
	public DbAdapter(Context context) {
		this.context = context;
	}
	
	public DbAdapter(Context context, SQLiteDatabase db) {
		// This replaces the shared static handle for every instance but leaves openCount
		// unchanged. The next open() while openCount is 0 discards this handle and opens a new
		// one.
		DbAdapter.db = db;
		this.context = context;
	}
	
	/** 
	 * If retail data already exists for this book, it is overwritten.
	 * @return the row ID, or -1 on failure
	 */
	public long insertRetailBook(int lvid, String sku, String drm, double price, String currency,
			int purchaseFlag) {
		if (lvid == 0)
			throw new UnsupportedOperationException("Request to add retail data for book ID 0");
		
		ContentValues values = new ContentValues();
		values.put("lvid", lvid);
		values.put("sku", sku);
		values.put("drmid", drm);
		values.put("price", price);
		values.put("currency", currency);
		values.put("purchase_status", purchaseFlag);

		// A replacing insert writes a whole new row. Columns not set here, such as coverurl,
		// license and license_url, are not carried over from the old row.
		return db.insertWithOnConflict("retailbooks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public int countPurchasedRetailBooks() {
		Cursor c = db.rawQuery(
				"select count(*) from retailbooks where purchase_status = 1",
				null);
		
		try {
			c.moveToFirst();
			return c.getInt(0);
		}
		finally {
			c.close();
		}
	}

	
	/**
	 * Create a new book in the database. If the book ID already exists,
	 * the operation fails.
	 *  
	 * @return the new row ID or -1 on failure
	 */
	public long insertBook(String title, String author, String reader, int lvid, double rating,
			String description) {
		return insertBookWithGenres(title, author, reader, lvid, rating, description, null);
	}

	
	/**
	 * Create a new book in the database. If the book ID already exists,
	 * the operation fails.
	 *  
	 * @return the new row ID or -1 on failure
	 */
	long insertBookWithGenres(String title, String author, String reader, int lvid, double rating,
			String description, Collection genres) {
		if (lvid == 0)
			throw new UnsupportedOperationException("Request to insert book with ID 0");
		
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("author", author);
		values.put("reader", reader);
		values.put("lvid", lvid);
		values.put("description", description);
		values.put("rating", rating);
		
		values.put("lastupdate", System.currentTimeMillis());
		
		if (genres != null) 
			values.put("genre", new JSONArray(genres).toString());  

		try {
			// CONFLICT_FAIL raises an exception for an existing lvid, which is turned into the -1
			// return.
			return db.insertWithOnConflict("books", null, values, SQLiteDatabase.CONFLICT_FAIL);
		}
		catch (SQLException sqx) {
			return -1;
		}
	}

	public long insertChapter(int lvid, int chapterNo, String title, String author, String url,
			int filesize, String reader, String duration, Integer volNumber,
			String altUrl) {
		ContentValues values = new ContentValues();
		values.put("lvid", lvid);
		values.put("chid", chapterNo);
		values.put("title", title);
		values.put("author", author);
		values.put("url", url);
		values.put("filesize", filesize);
		values.put("reader", reader);
		values.put("duration", duration);
		values.put("vol", volNumber);
		values.put("alt", altUrl);
		// Inserting a chapter again replaces its row and resets the download state, the listened
		// flag and the position to 0.
		values.put("downloaded", 0);
		values.put("listenedto", 0);
		values.put("position", 0);
		
		try { 
		return db.insertWithOnConflict("chapter", null, values, SQLiteDatabase.CONFLICT_REPLACE); 
		} catch (SQLException sqx) {
			return -1; 
		}
	}
	
	public long insertBookmark(int lvid, int chapterNo, long position, String bookmarkName) {
		if (lvid == 0)
			throw new UnsupportedOperationException("Request to create bookmark for book ID 0");
		
		ContentValues values = new ContentValues();
		values.put("lvid", lvid);
		values.put("chid", chapterNo);
		values.put("position", position);
		values.put("bmname", bookmarkName);
		values.put("updated", System.currentTimeMillis());
		
		try {
			return db.insertOrThrow("bookmarks", null, values);
		} catch (SQLException sqx) {
			Crashlytics.log(Log.ERROR, LOGTAG, "Could not create bookmark");
			Crashlytics.logException(sqx);
            return -1;
		}
	}

	public long insertActivity(HistoryEntry activity) {
		ContentValues values = new ContentValues();
		// Actions are stored by enum ordinal, so reordering UsageAction changes the meaning of
		// existing rows.
		values.put("action", activity.getAction().ordinal());
		values.put("time", activity.getTimestamp());
		values.put("object", activity.getCategoryId());
		values.put("dispname", activity.getLabel());
		values.put("sysname", activity.getDetail());
		return db.insertWithOnConflict("activity", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	long insertReview(Review review) {
		// In case of duplicate, delete current review
		if (review.getId() != null) 
			deleteReview(review.getId());
		
		ContentValues values = new ContentValues();
		values.put("reviewid", review.getId());
		values.put("lvid", review.getLvid(context));
		values.put("rating", review.getRating());
		values.put("revname", review.getReviewer());
		values.put("date", review.getDate().getTime());
		values.put("contents", review.getContents());
		values.put("title", review.getTitle());
		// rr is left NULL when the rating is 0. getReviewsForBook reads NULL back as 0, so the
		// round trip holds.
		if (review.getReviewerRating() != 0)
			values.put("rr", review.getReviewerRating());
		
		return db.insert("reviews", null, values);
	}
	
	int updateBookRating(int lvid, float bookRating) {
		ContentValues v = new ContentValues();
		v.put("rating", bookRating);
		v.put("lastupdate", System.currentTimeMillis());
		return db.update("books", v, "lvid=" + lvid, null);
	}
	
	int updateBookDescription(int lvid, String description) {
		ContentValues v = new ContentValues();
		v.put("description", description);
		
		return db.update("books", v, "lvid=" + lvid, null);
	}

	int updateBookAlbumCover(int lvid, String url) {
		ContentValues v = new ContentValues();
		v.put("albumcoverurl", url);
		
		return db.update("books", v, "lvid=" + lvid, null);
	}

	int updateRetailCoverUrl(String sku, String coverUrl) {
		ContentValues v = new ContentValues();
		v.put("coverurl", coverUrl);
		
		return db.update("retailbooks", v, "sku=?", new String[] { sku });
	}

	int updateRetailLicenseUrl(String sku, String licenseUrl) {
		ContentValues v = new ContentValues();
		v.put("license_url", licenseUrl);
		
		return db.update("retailbooks", v, "sku=?", new String[] { sku });
	}

	/**
	 * @param sku The SKU of the book to update
	 * @param license New value
	 */
	int updateRetailLicense(String sku, String license) {
		ContentValues v = new ContentValues();
		v.put("license", license);
		
		return db.update("retailbooks", v, "sku=?", new String[] { sku });
	}
	
	public boolean putCache(String id, byte[] contents, Long expiry) {
		ContentValues values = new ContentValues();
		values.put("cachekey", id);
		values.put("cachedata", contents);
		// A null expiry is stored as NULL. isCacheExpired reads that as 0 and treats the entry as
		// expired.
		values.put("expiration", expiry);
		long result = db.replace("cache", null, values);
		
		if (result > -1) {
			return true;
		}
		else {
			return false;
		}
		
	}

	public Long addBookToList(String uuid, int lvid) {
		long listId = getListId(uuid);
		long bookId = getBookId(lvid);

		if (bookId == -1)
			throw new UnsupportedOperationException("Adding book without DB entry to list");

		// MAX over a list with no rows is SQL NULL, which the cursor reads as 0, so the first book
		// goes in at ordinal 1.
		long ordinal = getMaxOrdinal(listId);

		long listBookOrdinal = getListBookOrdinal(bookId, listId);

		// If the list holds ordinals 1 to 3 and the book is at 3, nothing is written and the
		// timestamp stays. If the book is at 2, it is written again with ordinal 4.
		if (listBookOrdinal == ordinal) {
			// Book is already last in this list. Nothing to do.
			return null;
		}

		ContentValues values = new ContentValues();
		values.put("list", listId);
		values.put("book", bookId);
		values.put("ordinal", ordinal + 1);

		// A conflicting list/book row is replaced rather than failing, which is how an existing
		// member moves to the end.
		db.insertWithOnConflict("listbook", null, values, SQLiteDatabase.CONFLICT_REPLACE);

		// This throws if no list row has this key, but only after the membership row is written.
		return updateListTimestamp(uuid);
	}

	private long updateListTimestamp(String uuid) {
		long returnValue = System.currentTimeMillis();
		ContentValues values = new ContentValues(1);
		values.put("lastupdate", returnValue);

		if (db.update("list", values, "key=?", new String[] {uuid}) != 1) {
			throw new UnsupportedOperationException("Can not update timestamp for non-existent list");
		}

		return returnValue;
	}

	public Long removeBookFromList(String uuid, int lvid) {
		// This throws for an unknown list key even if the book is absent.
		long listId = getListId(uuid);
		long bookId = getBookId(lvid);

		if (bookId == -1)
			return null;

		int numDeleted = db.delete("listbook", "list=? AND book=?",
				new String[] { String.valueOf(listId), String.valueOf(bookId) });

		// The timestamp moves only when a membership was actually removed.
		if (numDeleted > 0)
			return updateListTimestamp(uuid);
		else
			return null;
	}

	/** If the state of the list as stored in the database does not match these values,
	 *  it is over-written with the current time as its last-updated time. Writing the
	 *  list also clears its deleted mark.
	 * @return The last-updated time, or null on error.
	 */
	public Long saveList(String uuid, String name, String creator, boolean pub, int flags) {
		long now = System.currentTimeMillis();
		Cursor cursor = getListByKey(uuid);

		try {
			cursor.moveToFirst();
			// A missing list falls through to writeList, which creates it.
			if (!cursor.isAfterLast()) {
				String oldName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				String oldCreator = cursor.getString(cursor.getColumnIndexOrThrow("creator"));
				boolean oldPub = cursor.getInt(cursor.getColumnIndexOrThrow("pub")) > 0;
				int oldFlags = cursor.getInt(cursor.getColumnIndexOrThrow("flags"));

				long lastUpdate = cursor.getLong(cursor.getColumnIndexOrThrow("lastupdate"));

				if (StringUtils.isEqual(oldName, name) && StringUtils.isEqual(oldCreator, creator) 
						&& oldPub == pub && oldFlags == flags
						&& cursor.isNull(cursor.getColumnIndexOrThrow("deleted_at"))) {
					// Returning the stored time when nothing changed keeps lastupdate stable, so
					// callers comparing timestamps see no change.
					return lastUpdate;
				}
			}
		}
		finally {
			cursor.close();
		}

		return writeList(uuid, name, creator, pub, flags, now);
	}

	Long writeList(String uuid, String name, String creator, boolean pub, int flags,
			long lastUpdateTime) {
		ContentValues v = new ContentValues(5);
		v.put("name", name);
		v.put("creator", creator);
		v.put("pub", pub);
		v.put("flags", flags);
		v.put("lastupdate", lastUpdateTime);
		v.putNull("deleted_at");
		
		// First, try updating. If it doesn't work, create a row.
		int rowsUpdated = db.update("list", v, "key=?", new String[] { uuid });
		
		if (rowsUpdated > 0) 
			return lastUpdateTime;

		v.put("key", uuid);
		long id = db.insert("list", null, v);
		// Only a failed insert returns null. A successful update or insert returns lastUpdateTime.
		if (id == -1)
			return null;
		
		return lastUpdateTime;
	}

	/**
	 * Establishes the order for all books in a list.
	 * Any existing mapping between books and the list is removed.
	 * <p>
	 * This method assumes that the books in the list have
	 * already been saved to the database. If there are any
	 * books without an assigned entry ID, an exception will be thrown.
	 *
	 * @param uuid The universally unique ID of the list that should own these books
	 * @param books Books, already saved to the database
	 */
	public void saveBooksToList(String uuid, List books) {
		long listId = getListId(uuid);

		// All memberships are removed before any insert. An exception in the loop leaves the list
		// partly filled unless the caller wraps this in a transaction.
		db.delete("listbook", "list=?", new String [] { String.valueOf(listId) });

		// Ordinals count down, so with three books the first gets 3 and the last gets 1.
		// getBooksInList sorts by ordinal DESC, which returns them in the order given.
		int ordinal = books.size();

		for (CatalogBook bookObject : (List<CatalogBook>) books) {
			int id;

			if (bookObject instanceof RetailBook)
				id = ((RetailBook) bookObject).resolveBookId();
			else if (bookObject instanceof DbBook)
				id = ((DbBook) bookObject).getId();
			else if (bookObject instanceof ServerBook) {
				ServerBook serverBook = (ServerBook) bookObject;
				serverBook.save(this);
				id = serverBook.getId();
			}
			else {
				throw new UnsupportedOperationException("Can not save book of type " + bookObject.getClass() + " to list.");
			}

			long bookId = getBookId(id);

			if (bookId != -1) {
				ContentValues values = new ContentValues(2);
				values.put("book", bookId);
				values.put("list", listId);
				values.put("ordinal", ordinal);

				db.insert("listbook", null, values);

				--ordinal;
			}
			else {
				throw new UnsupportedOperationException("Can not add book to list when not in DB.");
			}
		}
	}


	/**
	 * Returns a set of all the UUIDs for non-deleted lists that contain this book.
	 *
	 * @param book The book to search for. If this book does not have an
	 *             entry in the database, the set is empty.
	 *
	 * @return A Set of Strings containing list UUIDs. The Set is never
	 *          null but may be empty
	 */
	public Set getListKeysForBook(BaseBook book) {
		// An unknown book gives -1, which matches no membership, so the set comes back empty.
		long bookId = getBookId(book.getId());

		Cursor c = db.rawQuery("SELECT lists.key FROM list AS lists INNER JOIN listbook"
				+ " AS memberships ON lists._id= memberships.list WHERE memberships.book=? AND "
				+ "lists.deleted_at IS NULL", new String[] {String.valueOf(bookId)});

		try {
			Set result = new HashSet(c.getCount());
			c.moveToFirst();
			int col = c.getColumnIndexOrThrow("key");

			while (!c.isAfterLast()) {
				String uuid = c.getString(col);
				result.add(uuid);
				c.moveToNext();
			}

			return result;
		}
		finally {
			c.close();
		}
	}

	/**
	 * @param bookId The LibriVox ID of the book.
	 *
	 * @param flags The list's flags must equal this value.
	 */
	public boolean isBookInListWithFlag(int bookId, int flags) {
		long dbId = getBookId(bookId);

		// A book without a books row cannot be in any list, so the query is skipped.
		if (dbId == -1)
			return false;

		Cursor c = db.rawQuery("SELECT EXISTS(SELECT 1 FROM list AS lists INNER JOIN "
				+ "listbook AS memberships ON lists._id=memberships.list"
				+ " WHERE lists.flags=? AND lists.deleted_at IS NULL AND memberships.book=?)",
				new String[] { String.valueOf(flags), String.valueOf(dbId)});

		boolean result;

		try {
			c.moveToFirst();
			result = c.getInt(0) == 1;
		}
		finally {
			c.close();
		}

		return result;
	}

	public boolean updateCurrentBookmark(int lvid, int chapterNo, long position) {
		ContentValues values = new ContentValues();
		values.put("chid", chapterNo);
		values.put("position", position);
		values.put("updated", System.currentTimeMillis());
		int result = db.update("bookmarks", values, "lvid=? AND bmname=?",
				new String[] {String.valueOf(lvid), "Current Position"});
		if (result > 0)
			return true;
		
		// No bookmarks updated, so we need to insert a new one
		return insertBookmark(lvid, chapterNo, position, "Current Position") > 0;	
	}

	public boolean updateBookmark(long id, int chapter, long position, String bookmarkName) {
		int result;
		ContentValues cv = new ContentValues();
		cv.put("bmname", bookmarkName);
		cv.put("chid", chapter);
		cv.put("position", position);
		cv.put("updated", System.currentTimeMillis());
		
		result = db.update("bookmarks", cv, "_id=?", new String[] {String.valueOf(id)});
		
		if (result > 0) 
			return true;
		else
			return false;
	}

	public boolean updateChapterDownloaded(long lvid, long chapterNo, long downloaded) {
		ContentValues values = new ContentValues();
		values.put("downloaded", downloaded);
		int result = db.update("chapter", values, "lvid=? AND chid=?",
				new String[] { String.valueOf(lvid), String.valueOf(chapterNo) });
		if (result == 0) 
			return false;
		
		// The chapter rows are already updated when this throws, and the book's summary state is
		// left as it was.
		if (result > 1)
			throw new IllegalStateException("More than one chapter numbered " + chapterNo
					+ " for book " + lvid);
		
		// The book-level state is recomputed from all of its chapters after every chapter change.
		int bookDownloaded = computeBookDownloadState(lvid);
		ContentValues localValues = new ContentValues();
		localValues.put("downloaded", bookDownloaded);
		
		db.update("books", localValues, "lvid=" + lvid, null);
		return true;
	}
	
	public boolean updateChapterFilename(long lvid, long chapterNo, String filename) {
		ContentValues values = new ContentValues();
		values.put("filename", filename);
		int result = db.update("chapter", values, "lvid=? AND chid=?",
				new String[] { String.valueOf(lvid), String.valueOf(chapterNo) });
		if (result > 0) 
			return true;
		else
			return false;
	}

	/** This method should be wrapped with an open/close block. */
	public byte[] getCache(String id) {
		Cursor c = db.query("cache", new String[] { "cachedata" }, 
						"cachekey= ? ", new String[] { id }, null, null, null);
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				return c.getBlob(c.getColumnIndex("cachedata"));
			} 
			else {
				return null;
			}
		} 
		finally {
			c.close();
		}
	}
	
	/**
	 * This method should be wrapped with an open/close block.
	 * A key without a cache entry counts as expired.
	 */
	public boolean isCacheExpired(String id) {
		Cursor c = db.query("cache", new String[] { "cachedata", "expiration" },
				"cachekey= ? ", new String[] { id }, null, null, null);

		try {
			if (c.getCount() <= 0)
				return true;

			c.moveToFirst();
			long expiration = c.getLong(c.getColumnIndex("expiration"));
			long now = System.currentTimeMillis();
			// An entry whose expiration equals the current millisecond still counts as valid.
			return expiration < now;
		}
		finally {
			c.close();
		}
	}
	
	/** Deletes all downloaded chapter files and resets the download state of chapters and books. */
	public void deleteAllDownloads() {
		Cursor c = db.query("chapter", new String[] { "downloaded", "filename" },
				null, null, null, null, null);

		try {
			String filename;
	
			c.moveToFirst();
			while (!c.isAfterLast())
			{
				filename = c.getString(c.getColumnIndex("filename"));
				if (filename != null) 
				{
					File file = new File(filename);
					// A failed file delete is only logged. The database state below is reset
					// whether or not the files are gone.
					boolean status = file.delete();
					if (!status) {
						Crashlytics.log(Log.ERROR, LOGTAG, "Unable to delete file " + filename);
					}
				}
				c.moveToNext();
			}
		}
		finally {
			c.close();
		}
			
		// Delete references to the files in the DB
		ContentValues values = new ContentValues();
		values.put("downloaded", 0);
		// Filenames are cleared to an empty string, not NULL.
		values.put("filename", "");
		db.update("chapter", values, null, null);
		
		ContentValues localValues = new ContentValues();
		localValues.put("downloaded", 0);
		db.update("books", localValues, null, null);
	}
	
	public Cursor getBookmarks(int lvid) {
		return db.query("bookmarks", null, "lvid=?", new String[] { String.valueOf(lvid) }, null, null, null);
	}
	
	Cursor getBookmarkById(long bookmarkId) {
		return db.query("bookmarks", null, "_id=?", new String[] { String.valueOf(bookmarkId)}, null, null, null);
	}
	
	Cursor getRecentBookmarks(int limit) {
		// With no cutoff saved, 0 lets every "Current Position" bookmark through.
		long recentCutoffTime = PreferenceManager.getDefaultSharedPreferences(context)
				.getLong("recentcutoff", 0L);
        
		return db.query(true, "bookmarks", null, "bmname = ? AND updated > ?",
				new String[] { "Current Position", String.valueOf(recentCutoffTime) },
				null, null, "updated DESC", String.valueOf(limit));
	}
	
	public boolean deleteBookmark(long id) {
		int result = db.delete("bookmarks", "_id=?", new String[] { 
				String.valueOf(id) });
		if (result > 0) 
			return true;
		else
			return false;
		
	}
	
	public Cursor getBookByLvid(int id) {
		String selection = "lvid=" + id;
		
		return db.query(true, "books", null, selection, null, null, null, null, null);
	}
	
	public Cursor getChapters(long lvid) {
		return db.query("chapter", null, "lvid=?", 
				new String [] { String.valueOf(lvid) }, null, null, "chid");
	}

	public Cursor getChapter(long lvid, long chapterNo) {
		return db.query("chapter", null, "lvid=? AND chid=?", 
				new String[] { String.valueOf(lvid), String.valueOf(chapterNo) }, null, null, null);
	}

	public Cursor getDownloadedBooks() {
		String[] retCols = { "_id", "title", "author", "reader", "lvid",
				"albumcoverurl", "rating" };
		return db.query("books", retCols, "downloaded<>0", null, null, null, "title");
	}

	/**
	 * Chapter states: 0 not downloaded, 1 downloaded, 3 downloading.
	 * Returns 3 if any chapter is downloading, 1 if all are downloaded,
	 * 0 if none are and 2 otherwise.
	 */
	private int computeBookDownloadState(long lvid) {
		// Chapter states are 0, 1 and 3. A book with no chapters gives 0 total and 0 downloaded,
		// so it returns 1 (fully downloaded). With 4 chapters of which 2 are downloaded, it
		// returns 2.
		Cursor c = getChapters(lvid);

		try {
			int downloadIndex = c.getColumnIndexOrThrow("downloaded");
			int totalChapters, downloadedChapters;
			c.moveToFirst();
			totalChapters = downloadedChapters = 0;

			while (!c.isAfterLast()) {
				++totalChapters;

				switch (c.getInt(downloadIndex)) {
					case 1:
						++downloadedChapters;
						break;
					case 0:
						break;
					case 3:
						// One downloading chapter decides the state, so the remaining chapters are
						// not counted.
						return 3;
					default:
						// Any other value aborts the scan. updateChapterDownloaded then throws
						// after the chapter row has already been updated.
						throw new IllegalArgumentException("Unknown chapter download status "
							+ c.getInt(downloadIndex));
				}

				c.moveToNext();
			}

			if (totalChapters == downloadedChapters)
				return 1;
			else if (downloadedChapters == 0)
				return 0;
			else
				return 2;
		}
		finally {
			c.close();
		}
	}

	public Cursor getLists(int maxRows) {
		String limit = null;
		// maxRows of 0 or less means no LIMIT.
		if (maxRows > 0)
			limit = String.valueOf(maxRows);
		return db.query("list", null, "deleted_at IS NULL",
				null, null, null, "lastupdate DESC", limit);
	}

	/**
	 * This method should only be called inside
	 * the open/close methods
	 */
	public Cursor getListByKey(String uuid) {
		return db.query("list", null, "key=?",
				new String[] { uuid }, null, null, null);
	}

	public Cursor getBooksInList(String uuid) {
		long listId = getListId(uuid);

		return db.rawQuery("SELECT books.* FROM books AS books INNER JOIN " +
				"listbook AS memberships ON books._id= memberships.book"
				+ " WHERE memberships.list=? ORDER BY " +
				"memberships.ordinal DESC", new String[] {String.valueOf(listId)});
	}

	public Cursor getListsByFlags(int flags) {
		return db.query("list", null, "flags=? AND deleted_at IS NULL",
				new String [] {String.valueOf(flags)}, null, null, null);
	}
	
	public void deleteCacheByPrefix(String keyPrefix) {
		// LIKE treats % and _ inside keyPrefix as wildcards, and SQLite's LIKE ignores ASCII case.
		// The delete may therefore match more keys than a literal prefix.
		db.delete("cache", "cachekey like ? ", 
				new String[] { keyPrefix + "%"});
	}
	
	public void deleteExpiredCache() {
		long now = System.currentTimeMillis();
		// A NULL expiration never satisfies this comparison, so entries stored without an expiry
		// are not removed here.
		db.delete("cache", "expiration<?", new String[]{ String.valueOf(now) } );
	}

	/**
	 * Marks the list as deleted, removes its book memberships and returns the number
	 * of list rows updated.
	 */
	public long deleteList(String uuid) {
		ContentValues values = new ContentValues(1);
		values.put("deleted_at", System.currentTimeMillis());
		int numUpdated = db.update("list", values, "key=?",
				new String [] {uuid});

		// Returning here avoids getListId, which throws for a key that has no row.
		if (numUpdated < 1)
			return numUpdated;

		// The list row is only marked deleted and keeps its _id. getListByKey does not filter
		// deleted rows, so the lookup succeeds after the update.
		long listId = getListId(uuid);

		db.delete("listbook", "list=?", new String [] { String.valueOf(listId) });

		return numUpdated;
	}

	/**
	 * Each instance must be opened once and closed once. A second open() on the same instance
	 * throws even while other instances hold the database open.
	 */
	public DbAdapter open() {
		// A string literal is interned, so every DbAdapter instance locks the same object here and
		// in close().
		synchronized ("dblock") {
			if (open)
				throw new RuntimeException("DB Adapter already opened.");
			
			// Only the first open, or an open after the shared handle was cleared, creates a new
			// helper. Every other open reuses the static db, so all adapters share one connection.
			if (openCount == 0 || db == null) {
				// (Re)open database
				dbHelper = new DatabaseHelper(context.getApplicationContext());
				db = dbHelper.getWritableDatabase();
			}
			
			openCount++;
			open = true;
		}

		return this;
	}
	
	public void beginTransaction() {
		// Non-exclusive mode lets other connections read while this transaction is open. Callers
		// must pair it with endTransaction.
		db.beginTransactionNonExclusive();
	}
	
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}
	
	public void endTransaction() {
		db.endTransaction();
	}
	
	public boolean isClosed() {
		if (db == null)
			return true;
		else
			return !db.isOpen();
	}

	public void close() {
		// When openCount reaches zero, the helper is closed and the shared db is set to null. Any
		// adapter that then queries without reopening gets a NullPointerException.
		synchronized ("dblock") {
			if (!open)
				throw new RuntimeException("DB Adapter already closed.");

			if (openCount == 0)
				throw new IllegalStateException("Closing an already closed database");

			// The per-instance open flag checked above stops one adapter from decrementing the
			// shared count twice.
			openCount--;

			if (openCount == 0) {
				if (dbHelper != null) {
					dbHelper.close();
					dbHelper = null;
					db = null;
				}
				else {
					Crashlytics.log(Log.ERROR, LOGTAG, "Close called on database," +
							" but no open database found");
				}
			}

			open = false;
		}
	}
	
	public boolean hasDownloadedBooks() {
		Cursor c = getDownloadedBooks();

		try {
			c.moveToFirst();

			if (c.isAfterLast())
				return false;
		}
		finally {
			c.close();
		}

		return true;
	}
	
	public int countChaptersForBook(long lvid) {
		Cursor c = db.rawQuery("select count(*) from chapter where lvid = ?",
				new String[] { String.valueOf(lvid) });
		
		try {
			c.moveToFirst();
			return c.getInt(0);
		}
		finally {
			c.close();
		}
	}
	
	/**
	 * Returns the number of books in non-deleted lists that have the given flag value.
	 */
	public int countBooksInListsWithFlag(int flag) {
		// This counts memberships, not distinct books. A book in two matching lists adds 2.
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM list AS lists INNER JOIN "
				+ "listbook AS memberships ON lists._id= memberships.list"
				+ " WHERE lists.flags=? AND lists.deleted_at IS NULL",
				new String[] { String.valueOf(flag) });

		try {
			c.moveToFirst();
			return c.getInt(0);
		}
		finally {
			c.close();
		}
	}
	
	public boolean listExists(String uuid) {
		// Only lists that are not marked deleted count
		Cursor c = db.query("list", null, "key=? AND + deleted_at IS NULL",
				new String[] {uuid}, null, null, null);
		int count;

		try {
			count = c.getCount();
		}
		finally {
			c.close();
		}

		return count > 0;
	}
	
	/**
	 * Returns a cursor with the current position bookmark for the book
	 * specified. If no such bookmark exists, an empty cursor is returned.
	 */
	public Cursor getCurrentBookmark(int lvid) {
		Cursor c = db.query("bookmarks", null, "lvid = ? AND bmname = ?",
				new String[] { String.valueOf(lvid), "Current Position" }, null, null, null);
		
		return c;
	}
	
	/**
	 * Returns a cursor with the LVIDs of all purchased retail books in the database.
	 */
	public Cursor getRetailBookLvids() {
		return db.query("retailbooks", new String[] {"lvid"}, "purchase_status=1",
				null, null, null, null);
	}
	
	/**
	 * @param drmId The drmId to search for
	 * @return SKU for first matching book
	 */
	String getSkuByDrmId(String drmId) {
		Cursor c = db.query("retailbooks", new String[] {"sku"}, "drmid=?",
				new String[] {drmId}, null, null, null);

		try {
			// With no ORDER BY, which row comes first is unspecified when several rows share a DRM
			// ID.
			if (!c.moveToFirst()) 
				return null;
			
			return c.getString(c.getColumnIndexOrThrow("sku"));
		}
		finally {
			c.close();
		}
	}
	
	/**
	 * @param sku The SKU of the book to search for
	 * @return The LVID for the book, or null if it is not present in the
	 * database
	 */
	public Integer getLvidBySku(String sku) {
		Cursor c = db.query("retailbooks", new String[] {"lvid"}, "sku=?",
				new String[] {sku}, null, null, null);

		try {
			if (!c.moveToFirst())
				return null;
			
			return c.getInt(c.getColumnIndexOrThrow("lvid"));
		}
		finally {
			c.close();
		}
	}
	
	/**
	 * Gets the SKU for a retail book, if it exists in the database.
	 * Otherwise, returns null.
	 * 
	 * @param id The LVID for the book to retrieve
	 */
	public String getSkuByLvid(int id) {
		Cursor c = db.query("retailbooks", new String[] { "sku" },
				"lvid=?", new String[] { String.valueOf(id) }, null, null, null);

		try {
			if (!c.moveToFirst())
				return null;

			return c.getString(c.getColumnIndexOrThrow("sku"));
		}
		finally {
			c.close();
		}
	}
	
	/**
	 * Gets the DRM ID for a retail book, if it exists in the database.
	 * Otherwise, returns null.
	 * 
	 * @param id The LVID for the book to retrieve
	 */
	public String getDrmIdByLvid(int id) {
		Cursor c = db.query("retailbooks", new String[] { "drmid" },
				"lvid=?", new String[] { String.valueOf(id) }, null, null, null);

		try {
			if (!c.moveToFirst())
				return null;

			return c.getString(c.getColumnIndexOrThrow("drmid"));
		}
		finally {
			c.close();
		}
	}

	public List getRecentActivity(int maxItems) {
		// A negative maxItems makes the ArrayList constructor throw.
		List result = new ArrayList(maxItems);
		String[] args = { String.valueOf(maxItems) };
		Cursor c = db.rawQuery("Select * from activity order by time DESC limit ?;", args );
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				HistoryEntry entry = new HistoryEntry();
				int column = c.getColumnIndexOrThrow("action");
				// An ordinal outside the current UsageAction constants throws
				// ArrayIndexOutOfBoundsException.
				entry.setAction(UsageAction.values()[c.getInt(column)]);
				column = c.getColumnIndexOrThrow("time");
				entry.setTimestamp(c.getLong(column));
				column = c.getColumnIndexOrThrow("object");
				entry.setCategoryId(c.getInt(column));
				column = c.getColumnIndexOrThrow("dispname");
				entry.setLabel(c.getString(column));
				column = c.getColumnIndexOrThrow("sysname");
				entry.setDetail(c.getString(column));

				result.add(entry);
				
				// SQL LIMIT already caps the rows, and this stops the loop at the same count.
				if (result.size() == maxItems)
					break;
				
				c.moveToNext();
			}
			return result;
		}
		finally {
			c.close();
		}
	}
	
	public int deleteAllActivity() {
		// The where clause "1" matches every row, so the count of deleted rows is returned.
		return db.delete("activity", "1", null);
	}
	
	public String getRetailLicense(String sku) {
		Cursor c = db.query("retailbooks", new String[] { "license" }, "sku=?",
				new String[] { String.valueOf(sku) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			
			return c.getString(c.getColumnIndexOrThrow("license"));
		} 
		finally {
			c.close();
		}
	}
	
	public String getRetailLicenseUrl(String sku) {
		Cursor c = db.query("retailbooks", new String[] { "license_url" }, "sku=?",
				new String[] { String.valueOf(sku) }, null, null, null);
		
		try {
			if (!c.moveToFirst())
				return null;
			
			return c.getString(c.getColumnIndexOrThrow("license_url"));
		}
		finally {
			c.close();
		}
	}
	
	public String getRetailCoverUrl(String sku) {
		Cursor c = db.query("retailbooks", new String[] { "coverurl" }, "sku=?",
				new String[] { String.valueOf(sku) }, null, null, null);

		try {
			if (!c.moveToFirst()) 
				return null;

			return c.getString(c.getColumnIndexOrThrow("coverurl"));
		}
		finally {
			c.close();
		}
	}
	
	public String getRetailCurrency(String sku) {
		Cursor c = db.query("retailbooks", new String[] { "currency" }, "sku=?",
				new String[] { String.valueOf(sku) }, null, null, null);
		
		try {
			if (!c.moveToFirst()) 
				return null;
			
			return c.getString(c.getColumnIndexOrThrow("currency"));
		}
		finally {
			c.close();
		}
	}
	
	public Double getRetailPrice(String id) {
		Cursor c = db.query("retailbooks", new String [] { "price" }, "sku=?",
				new String [] { String.valueOf(id) }, null, null, null);

		try {
			if (!c.moveToFirst())
				return null;

			return c.getDouble(c.getColumnIndexOrThrow("price"));
		}
		finally {
			c.close();
		}
	}
	
	public int getPurchaseStatus(String sku) {
		Cursor c = db.query("retailbooks", new String[] { "purchase_status" }, "sku=?",
				new String[] { String.valueOf(sku) }, null, null, null);

		try {
			// A SKU with no row reads as status 0. countPurchasedRetailBooks and
			// getRetailBookLvids treat only status 1 as purchased.
			if (!c.moveToFirst())
				return 0;

			return c.getInt(c.getColumnIndexOrThrow("purchase_status"));
		}
		finally {
			c.close();
		}
	}

	/** 
	 * Returns the book ID of a book identified by its LibriVox ID. If no row
	 * is found, -1 is returned.
	 */
	public long getBookId(int bookId) {
		final String where = "lvid = " + String.valueOf(bookId);
		Cursor c = db.query("books", new String[] { "_id" }, where, null, null, null, null);
		// -1 marks "no row". Callers check for it before using the ID as a foreign key.
		long result = -1;

		try {
			c.moveToFirst();

			if (!c.isAfterLast()) {
				int column = c.getColumnIndex("_id");
				result = c.getLong(column);
			}
		}
		finally {
			c.close();
		}

		return result;
	}

	private long getListId(String uuid) {
		// NOTE: This method assumes an open DB Adapter instance.
		Cursor c = getListByKey(uuid);
		// Deleted lists still have rows, so this finds them too. Callers that must skip deleted
		// lists check deleted_at themselves.
		try {
			if (c.getCount() < 1)
				throw new UnsupportedOperationException("No book list found in database with key "
						+ uuid);
			c.moveToFirst();
			return c.getLong(c.getColumnIndexOrThrow("_id"));
		}
		finally {
			c.close();
		}
	}

	private long getMaxOrdinal(long listId) {
		// NOTE: This method assumes an open DB Adapter instance.
		Cursor c = db.query("listbook", new String[] { "MAX(ordinal)" },
				"list=?", new String[] { String.valueOf(listId) }, null, null, null, null);

		try {
			c.moveToFirst();
			return c.getLong(0);
		}
		finally {
			c.close();
		}
	}

	private long getListBookOrdinal(long bookId, long listId) {
		// NOTE: This method assumes an open DB Adapter instance.
		Cursor c = db.query("listbook", new String[] { "ordinal" },
				"list=? AND book=?",
				new String[] { String.valueOf(listId), String.valueOf(bookId) }, null, null, null, null);

		try {
			c.moveToFirst();
			// -1 means the book is not in the list. It differs from every ordinal stored by
			// addBookToList and saveBooksToList, which are 1 or more.
			if (c.isAfterLast())
				return -1;
			return c.getLong(c.getColumnIndexOrThrow("ordinal"));
		}
		finally {
			c.close();
		}
	}

	private int deleteReview(String id) {
		return db.delete("reviews", "reviewid=?", new String[] { String.valueOf(id) });
	}

	/** 
	 * Deletes all reviews associated with a book.
	 * 
	 * @return Number of reviews deleted
	 */
	int deleteReviewsForBook(long book) {
		return db.delete("reviews", "lvid=?", new String[] { String.valueOf(book) } );
	}

	List getReviewsForBook(long book) {
		Cursor c = db.query("reviews", null, "lvid=?", new String [] { String.valueOf(book) },
				null, null, null);

		try {
			List result;
			c.moveToFirst();

			result = new ArrayList(c.getCount());

			int idCol = c.getColumnIndexOrThrow("reviewid");
			int lvidCol = c.getColumnIndexOrThrow("lvid");
			int ratingCol = c.getColumnIndexOrThrow("rating");
			int revnameCol = c.getColumnIndexOrThrow("revname");
			int dateCol = c.getColumnIndexOrThrow("date");
			int contentCol = c.getColumnIndexOrThrow("contents");
			int titleCol = c.getColumnIndexOrThrow("title");
			int revRatingCol = c.getColumnIndexOrThrow("rr");

			while (!c.isAfterLast()) {
				Review entry = new Review();
				entry.setId(c.getString(idCol));
				entry.setLvid(c.getLong(lvidCol));
				entry.setRating(c.getFloat(ratingCol));
				entry.setReviewer(c.getString(revnameCol));
				entry.setDate(new Date(c.getLong(dateCol)));
				entry.setContents(c.getString(contentCol));
				entry.setTitle(c.getString(titleCol));
				entry.setReviewerRating(c.getInt(revRatingCol));
				result.add(entry);
				c.moveToNext();
			}

			return result;
		}
		finally {
			c.close();
		}
	}
}
