/*
 * Creates and upgrades the app's SQLite database "librivoxdata". onCreate builds the whole current
 * schema in one pass. onUpgrade runs a chain of independent "if (oldVersion < N)" steps inside one
 * transaction, so a database at any older version passes through every later step in order.
 * Several steps read old per-book tables named contents_<lvid> and bookmarks_<lvid> and merge them
 * into the shared chapter and bookmarks tables. The private static helpers look up tables in
 * sqlite_master and derive values from these old tables during migration.
 */
package biz.teltaren.librivox.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/** Version history:
	 * <br>1:	initial
	 * <br>2:	upgrade to bookmark and cache tables
	 * <br>4:	add rating to 'book' table, add 'reviews' table
	 * <br>5:	add 'updated' column to bookmarks, rename 'Position actuelle' bookmarks to 'Current Position'
	 * <br>6:	add 'reader' column to books table
	 * <br>7:	add 'retailbooks' table
	 * <br>8:	add 'activity' table
	 * <br>9:	add 'downloaded' column to books table
	 * <br>10:	add 'strt'column to contents tables
	 * <br>11:	add 'reviewid' and 'rr' columns to reviews table
	 * <br>12:	add 'author' column to each contents table
	 * <br>13:	create single 'chapter' table for all books, copying from old 'contents_X' tables
	 * <br>14:	add uniqueness constraint to chapter table
	 * <br>15:	same for bookmarks table, removing bookmarks of missing chapters
	 * <br>16:	purge any invalid records (no lvid) found
	 * <br>17:	add 'alt' and 'vol' columns to chapter table
	 * <br>18:	add list tables
	 * <br>19:	pass books of recent bookmarks to the book downloader
	 */
	private static final int DATABASE_VERSION = 19;

	/**
	 * Kept for the version 19 step, which needs a Context to build a DbAdapter, load books and
	 * create a BookDownloader; the SQLiteOpenHelper callbacks only receive the database.
	 */
	Context context;

	public DatabaseHelper( Context context )
	{		
		// The framework compares DATABASE_VERSION with the version stored in the file: it calls
		// onCreate when the database is new and onUpgrade when the stored version is lower; null
		// selects the default cursor factory.
		super( context, "librivoxdata", null, DATABASE_VERSION );
		this.context = context;
	}
	
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		Crashlytics.log( Log.INFO, "LibriVox DB", "Creating new database" );
		// lvid is unique, so each book has at most one row; title and author use nocase collation,
		// so comparisons and sorting on them ignore letter case.
		db.execSQL( "create table books (_id integer primary key autoincrement not null, lvid integer not null unique, title text not null collate nocase, author text collate nocase, reader text, authorurl text, genre text, description text, rss text, rating real, lastupdate integer, gutenbergurl text, albumcoverurl text, downloaded integer);" );
		db.execSQL( "create index bookindex on books (lvid)" );
		
		// One table holds the chapters of every book, keyed by (lvid, chid); onUpgrade steps 10 to
		// 13 fill it from the old contents_<lvid> tables.
		db.execSQL( "create table chapter (_id integer primary key autoincrement not null, lvid integer not null, chid integer not null, title text, author text, url text, filesize integer, reader text, duration text, downloaded integer, filename text, listenedto integer, position integer, strt integer, vol integer, alt text);");
		// With this index, a second row with the same lvid and chid is rejected unless the insert
		// uses a conflict clause such as REPLACE.
		db.execSQL( "create unique index unique_chapter_per_book on chapter (lvid,chid)" );
		
		db.execSQL( "create table cache (_id integer primary key autoincrement not null, cachekey text not null unique, expiration integer, cachedata blob);" );
		db.execSQL( "create index cacheindex on cache (cachekey)");

		String sql = "create table bookmarks (_id integer primary key autoincrement not null, lvid integer not null, chid integer not null, position integer not null, bmname string, updated integer);";
		db.execSQL(sql);
		// Allows only one bookmark of a given name per book; upgrade step 15 removes duplicate
		// rows before creating this same index on older databases.
		db.execSQL( "create unique index unique_bookmark_name_per_book on bookmarks (lvid,bmname)" );
		
		db.execSQL( "create table if not exists alarms (_id integer primary key autoincrement not null, lvid integer not null, time integer not null, enabled integer not null);" );
		db.execSQL( "create table if not exists reviews (_id integer primary key autoincrement not null, rating float not null, revname text, date integer, contents text, title text, lvid integer not null, reviewid text, rr integer );");
		db.execSQL( "create index reviewindex on reviews (lvid)" );

		db.execSQL( "create table if not exists retailbooks (_id integer primary key autoincrement not null, lvid integer not null unique, drmid text not null unique, sku text not null unique, origin text, price float, currency text, license text, license_url text, coverurl text, purchase_status integer);" );
		
		db.execSQL( "create table if not exists activity (_id integer primary key autoincrement not null, action integer not null, object integer not null, time integer not null, dispname text, sysname text);" );
		
		// list.key must be unique, and listbook links a list to a book with an ordinal; the unique
		// (list, book) index lets a book appear at most once in each list.
		db.execSQL( "create table if not exists list (_id integer primary key autoincrement not null, key text not null unique, name text not null, creator text, pub integer not null default 0, lastupdate integer not null default 0, deleted_at integer, flags integer not null default 0);" );
		db.execSQL( "create index list_by_lastupdate on list (lastupdate);" );
		db.execSQL( "create table if not exists listbook (_id integer primary key autoincrement not null, list integer not null, book integer not null, ordinal integer not null);" );
		db.execSQL( "create unique index listbook_by_list_and_book on listbook (list,book);" );
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{
		Crashlytics.log( Log.INFO, "LibriVox DB", "Upgrading database from version " + oldVersion
				+ " to version " + newVersion );
		// Every step shares this transaction, and it is only marked successful at the end or on
		// the early-return path, so an exception in any step rolls back all earlier steps too.
		db.beginTransaction();
		try {
			// Databases older than version 2 are not migrated: every user table and view (skipping
			// sqlite_ internals and android_metadata, plus temp tables) is dropped, and onCreate
			// rebuilds the current schema. The early return skips all later steps, since onCreate
			// already produces the full layout.
			if ( oldVersion < 2 )
			{
				Crashlytics.log( Log.WARN, "LibriVox DB", "Upgrading database from version " + oldVersion
						+ " to " + newVersion
						+ ", which will destroy all old data" );
				Cursor c = db.rawQuery( "SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_metadata' UNION ALL SELECT name FROM sqlite_temp_master WHERE type IN ('table','view') ORDER BY 1", null );
				// The loop runs while the position is below the count, so an empty result runs no
				// iteration, and moveToNext past the last row ends it.
				for ( c.moveToFirst(); c.getPosition() < c.getCount(); c.moveToNext() )
				{
					String name = c.getString( c.getColumnIndex( "name" ) );
					db.execSQL( "DROP TABLE IF EXISTS " + name );
				}
				c.close();
				onCreate( db );
				db.setTransactionSuccessful();
				return;
			}
			else if ( oldVersion == 2 )
			{
				// adding bookmarks and cache tables
				db.execSQL( "create table cache (_id integer primary key autoincrement not null, cachekey text not null unique, expiration integer, cachedata blob);" );
				db.execSQL( "create index cacheindex on cache (cachekey)");
				// This bookmarks table already has the updated column and has no unique index yet;
				// step 5 and step 15 rely on this.
				db.execSQL( "create table bookmarks (_id integer primary key autoincrement not null, lvid integer not null, chid integer not null, position integer not null, bmname string, updated integer);" );
				db.execSQL( "create table if not exists alarms (_id integer primary key autoincrement not null, lvid integer not null, time integer not null, enabled integer not null);" );
			
				// process per-book bookmark tables
				db.execSQL( "DROP TABLE IF EXISTS newbooks" );
				// Version 2 kept one bookmarks_<lvid> table per book; each one is copied row by
				// row into the shared bookmarks table and then dropped.
				Cursor c = db.rawQuery( "SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name LIKE 'bookmarks_%' ", null );
				for ( c.moveToFirst(); c.getPosition() < c.getCount(); c.moveToNext() )
				{
					String name = c.getString( c.getColumnIndex( "name" ) );
					// Keeps only the digits of the table name, e.g. "bookmarks_1234" gives lvid
					// 1234; a name without digits makes Integer.valueOf throw, which aborts the
					// whole upgrade through the outer catch.
					int lvid = Integer.valueOf( name.replaceAll( "[^\\d]", "" ) );
					Cursor bookmarks = db.query( name, new String[] { "_id", "chid", "position", "bmname" }, null, null, null, null, null );
					for ( bookmarks.moveToFirst(); bookmarks.getPosition() < bookmarks.getCount(); bookmarks.moveToNext() )
					{
						int chid = bookmarks.getInt( bookmarks.getColumnIndex( "chid" ) );
						String desc = bookmarks.getString( bookmarks.getColumnIndex( "bmname" ) );
						int position = bookmarks.getInt( bookmarks.getColumnIndex( "position" ) );
						ContentValues values = new ContentValues();
						values.put( "lvid", lvid );
						values.put( "chid", chid );
						values.put( "position", position );
						values.put( "bmname", desc );
						// insertOrThrow raises on failure instead of returning -1, so a bad row
						// rolls back the upgrade; updated stays null for the copied rows.
						db.insertOrThrow( "bookmarks", null, values );
					}
					bookmarks.close();
					// delete old bookmark table
					db.execSQL( "DROP TABLE IF EXISTS " + name );
				}
				c.close();
			}
			// The steps from here on are separate ifs, so they all run in turn for any old
			// version; a version 3 database skips the version 2 block and starts here.
			if ( oldVersion < 4 )
			{
				db.execSQL( "ALTER TABLE books ADD COLUMN rating REAL;" );
				db.execSQL( "ALTER TABLE books ADD COLUMN lastupdate INTEGER;" );
				db.execSQL( "create table if not exists reviews (_id integer primary key autoincrement not null, rating float not null, revname text, date integer, contents text, title text, lvid integer not null, reviewid text, rr integer );");
				db.execSQL( "create index reviewindex on reviews (lvid)" );
				// if not exists keeps this harmless for databases that came through the version 2
				// block, which already created alarms.
				db.execSQL( "create table if not exists alarms (_id integer primary key autoincrement not null, lvid integer not null, time integer not null, enabled integer not null);" );
			}
			if ( oldVersion < 5 )
			{
				try
				{
					// A database upgraded from version 2 already has this column from the
					// bookmarks table created above, so the duplicate-column error is expected and
					// ignored.
					db.execSQL( "ALTER TABLE bookmarks ADD COLUMN updated INTEGER;" );
				}
				catch ( SQLiteException e )
				{
					// ignore, duplicate column
				}
				// rename French current-position bookmarks to the English name
				Cursor c = db.query( true, "bookmarks", new String[] {BaseColumns._ID}, "bmname = ?", new String[] {"Position actuelle"}, null, null, null, null );
				// Each matching _id is updated separately by its own where clause; the distinct
				// query only supplies the ids.
				for (int i = 0; i < c.getCount(); i++ )
				{
					c.moveToPosition( i );
					ContentValues values = new ContentValues();
					values.put( "bmname", "Current Position" );
					db.update( "bookmarks", values, BaseColumns._ID + "= ?", new String[] {String.valueOf( c.getInt( c.getColumnIndexOrThrow( BaseColumns._ID ) ) )} );
				}
				c.close();
			}
			if ( oldVersion < 6 )
			{
				db.execSQL( "ALTER TABLE books ADD COLUMN reader TEXT;" );
			}
			if ( oldVersion < 7 )
			{
				db.execSQL( "create table if not exists retailbooks (_id integer primary key autoincrement not null, lvid integer not null unique, drmid text not null unique, sku text not null unique, origin text, price float, currency text, license text, license_url text, coverurl text, purchase_status integer);" );
			}
			if ( oldVersion < 8 )
			{
				db.execSQL( "create table if not exists activity (_id integer primary key autoincrement not null, action integer not null, object integer not null, time integer not null, dispname text, sysname text);" );
				// Older databases get the same lvid index on books that onCreate creates.
				db.execSQL( "create index bookindex on books (lvid)" );
			}
			if ( oldVersion < 9 )
			{				
				// The new column is then filled for each existing book from its old contents
				// table, because the chapter table does not exist until step 13.
				db.execSQL( "ALTER TABLE books ADD COLUMN downloaded INTEGER;" );
				
				// fill in column for existing books
				Cursor c = db.query( "books", new String[] { BaseColumns._ID, "lvid" }, null, null, null, null, null );
				c.moveToFirst();
				while ( ! c.isAfterLast() )
				{
					int lvid = c.getInt( c.getColumnIndexOrThrow( "lvid" ) );
					// getDownloadStatus returns 0 when the book has no contents table, so such
					// books are marked as not downloaded.
					int status = getDownloadStatus( db, lvid );
					ContentValues values = new ContentValues();
					values.put( "downloaded", status );				
					db.update( "books", values, "lvid=?", new String[] { String.valueOf( lvid ) } );
					c.moveToNext();
				}
				c.close();
			}
			if ( oldVersion < 10 )
			{
				// Adds strt to every per-book contents table; a failing table is logged and
				// skipped so the rest are still altered.
				Cursor c2 = db.rawQuery( "SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name LIKE 'contents_%' ", null );
				for ( c2.moveToFirst(); ! c2.isAfterLast(); c2.moveToNext() )
				{
					String name = c2.getString( c2.getColumnIndex( "name" ) );
					try
					{
						db.execSQL( "ALTER TABLE " + name + " ADD COLUMN " + "strt" + " INT;" );				
					}
					catch ( SQLException e )
					{
						Crashlytics.log( Log.ERROR, "LibriVox DB", "Error creating column");
						Crashlytics.logException( e );
					}
				}
				c2.close();
			}
			if ( oldVersion < 11 )
			{
				try
				{
					db.execSQL( "ALTER TABLE reviews ADD COLUMN reviewid TEXT;" );				
				}
				catch ( SQLException e )
				{
					Crashlytics.log( Log.ERROR, "LibriVox DB", "Error creating column");
					Crashlytics.logException( e );
				}
				try
				{
					db.execSQL( "ALTER TABLE reviews ADD COLUMN rr INTEGER;" );				
				}
				catch ( SQLException e )
				{
					Crashlytics.log( Log.ERROR, "LibriVox DB", "Error creating column");
					Crashlytics.logException( e );
				}
			}
			if ( oldVersion < 12 )
			{
				Cursor c2 = db.rawQuery( "SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name LIKE 'contents_%' ", null );
				// Counts every table tried, including those whose ALTER failed, so the logged
				// number is the number of tables found.
				int updated = 0;
				for ( c2.moveToFirst(); ! c2.isAfterLast(); c2.moveToNext() )
				{
					String name = c2.getString( c2.getColumnIndex( "name" ) );
					try
					{
						db.execSQL( "ALTER TABLE " + name + " ADD COLUMN " + "author" + " text;" );				
					}
					catch ( SQLException e )
					{
						Crashlytics.log( Log.ERROR, "LibriVox DB", "Error creating column");
						Crashlytics.logException( e );
					}
					++updated;
				}
				Crashlytics.log( Log.INFO, "LibriVox DB", "Updated " + updated + " chapter tables to version 12" );
				c2.close();
			}
			if ( oldVersion < 13 )
			{
				// This table already has the vol and alt columns, so step 17's ALTER statements
				// fail for databases that pass through here; those errors are caught and logged
				// there.
				db.execSQL( "create table chapter (_id integer primary key autoincrement not null, lvid integer not null, chid integer not null, title text, author text, url text, filesize integer, reader text, duration text, downloaded integer, filename text, listenedto integer, position integer, strt integer, vol integer, alt text);" );
				Cursor books = db.query( "books", new String[] { "lvid" }, null, null, null, null, null );
				try
				{
					for ( books.moveToFirst(); ! books.isAfterLast(); books.moveToNext() )
					{
						int lvid = books.getInt( books.getColumnIndexOrThrow( "lvid" ) );
						// Only books that still have a contents_<lvid> table are migrated; others
						// are skipped.
						if ( ! contentsTableExists( db, lvid ) )
							continue;
						// The brackets quote the table name as an identifier in the query and the
						// DROP below.
						String tableName = "[contents_" + lvid + ']';
						
						Cursor c = db.query( tableName, null, null, null, null, null, null );
						// Indexes start at -1 so that columns missing from older tables can be
						// detected below.
						int indexChid = -1, indexTitle = -1, indexAuthor = -1, indexUrl = -1, indexFilesize = -1, indexMimetype = -1;
						int indexDuration = -1, indexDownloaded = -1, indexFilename = -1, indexListenedto = -1, indexPosition = -1, indexStrt = -1;
						int count = 0;
						try
						{
							// For an empty contents table moveToFirst leaves the cursor after the
							// last row, so no rows are copied, but the table is still dropped.
							c.moveToFirst();
							indexChid = c.getColumnIndex( "chid" );
							indexTitle = c.getColumnIndex( "title" );
							indexAuthor = c.getColumnIndex( "author" );
							indexUrl = c.getColumnIndex( "url" );
							indexFilesize = c.getColumnIndex( "filesize" );
							indexMimetype = c.getColumnIndex( "mimetype" );
							indexDuration = c.getColumnIndex( "duration" );
							indexDownloaded = c.getColumnIndex( "downloaded" );
							indexFilename = c.getColumnIndex( "filename" );
							indexListenedto = c.getColumnIndex( "listenedto" );
							indexPosition = c.getColumnIndex( "position" );
							indexStrt = c.getColumnIndex( "strt" );
							while ( ! c.isAfterLast() )
							{
								ContentValues values = new ContentValues();
								values.put( "lvid", lvid );
								values.put( "chid", c.getInt( indexChid ) );
								values.put( "title", c.getString( indexTitle ) );
								values.put( "url", c.getString( indexUrl ) );
								values.put( "filesize", c.getInt( indexFilesize ) );
								// The old table's mimetype column is what gets stored in
								// chapter.reader.
								values.put( "reader", c.getString( indexMimetype ) );
								values.put( "duration", c.getString( indexDuration ) );
								values.put( "downloaded", c.getInt( indexDownloaded ) );
								values.put( "filename", c.getString( indexFilename ) );
								values.put( "listenedto", c.getInt( indexListenedto ) );
								values.put( "position", c.getInt( indexPosition ) );
								if ( indexAuthor > -1 ) // column may be missing in older tables
									values.put( "author", c.getString( indexAuthor ) );
								if ( indexStrt > -1 ) // column may be missing in older tables
									values.put( "strt", c.getString( indexStrt ) );
								
								// The chapter table has no unique (lvid, chid) index until step
								// 14, so REPLACE only conflicts on _id and duplicates can be
								// inserted here; step 14 removes them. A failed insert returns -1
								// and is only logged.
								if ( db.insertWithOnConflict( "chapter", null, values, SQLiteDatabase.CONFLICT_REPLACE ) == -1 )
								{
									Crashlytics.log( Log.WARN, "LibriVox DB", "Error updating chapter" );
								}
								++count;
								c.moveToNext();
							}
						}
						finally
						{
							c.close();
						}
						Crashlytics.log( Log.INFO, "LibriVox DB", "Migrated " + count + " chapters for " + lvid + " (" + tableName + ')' );
						
						db.execSQL( "DROP TABLE IF EXISTS " + tableName );
					}
				}
				finally
				{
					books.close();
				}
			}
			if ( oldVersion < 14 )
			{
				// Keeps only the newest row (highest _id) for each (lvid, chid), so the unique
				// index created next cannot fail; e.g. rows with _id 5 and 9 for book 100, chapter
				// 1 leave only _id 9.
				db.execSQL( "delete from chapter where _id not in (select max(_id) from chapter group by lvid, chid)" );
				db.execSQL( "create unique index unique_chapter_per_book on chapter (lvid,chid)" );
				db.execSQL( "drop index if exists chapter_by_book" );
			}
			if ( oldVersion < 15 )
			{
				// Same deduplication by (lvid, bmname); GROUP BY puts NULL names in one group, so
				// only the newest unnamed bookmark per book survives.
				db.execSQL( "delete from bookmarks where _id not in (select max(_id) from bookmarks group by lvid, bmname)" );
				db.execSQL( "create unique index unique_bookmark_name_per_book on bookmarks (lvid,bmname)" );
				// Then every bookmark whose (lvid, chid) has no row in the chapter table is
				// deleted one by one.
				Cursor c = db.query( "bookmarks", new String[] { "_id", "lvid", "chid" }, null, null, null, null, null );
				try
				{
					// Calling moveToFirst first means an empty bookmarks table leaves the cursor
					// after the last row, so the loop body never runs.
					c.moveToFirst();
					int indexId = c.getColumnIndexOrThrow( "_id" );
					int indexLvid = c.getColumnIndexOrThrow( "lvid" );
					int indexChid = c.getColumnIndexOrThrow( "chid" );
					while ( ! c.isAfterLast() )
					{
						if ( ! chapterExists( db, c.getInt( indexLvid ), c.getInt( indexChid ) ) )
						{
							db.delete( "bookmarks", "_id=?", new String[] { String.valueOf( c.getInt( indexId ) ) } );
						}
						c.moveToNext();
					}
				}
				finally
				{
					c.close();
				}
			}
			if ( oldVersion < 16 )
			{
				// Rows with lvid 0 are deleted from books, bookmarks and retailbooks, and a log
				// line is written only when a table actually lost rows.
				int rows = db.delete( "books", "lvid=0", null );
				if ( rows > 0 )
					Crashlytics.log( Log.INFO, "LibriVox DB", "Deleted " + rows + " invalid books" );
				rows = db.delete( "bookmarks", "lvid=0", null );
				if ( rows > 0 )
					Crashlytics.log( Log.INFO, "LibriVox DB", "Deleted " + rows + " invalid bookmarks" );
				rows = db.delete( "retailbooks", "lvid=0", null );
				if ( rows > 0 )
					Crashlytics.log( Log.INFO, "LibriVox DB", "Deleted " + rows + " invalid retail books" );
			}
			if ( oldVersion < 17 )
			{
				try
				{
					// Databases whose chapter table was created in step 13 already have alt and
					// vol, so these ALTERs fail there and the error is only logged.
					db.execSQL( "ALTER TABLE chapter ADD COLUMN alt STRING;" );				
				}
				catch ( SQLException e )
				{
					Crashlytics.log( Log.ERROR, "LibriVox DB", "Error creating column");
					Crashlytics.logException( e );
				}
				try
				{
					db.execSQL( "ALTER TABLE chapter ADD COLUMN vol INTEGER;" );				
				}
				catch ( SQLException e )
				{
					Crashlytics.log( Log.ERROR, "LibriVox DB", "Error creating column");
					Crashlytics.logException( e );
				}
			}
			if ( oldVersion < 18 )
			{
				// Creates the same list and listbook tables and indexes as onCreate does for new
				// databases.
				db.execSQL( "create table if not exists list (_id integer primary key autoincrement not null, key text not null unique, name text not null, creator text, pub integer not null default 0, lastupdate integer not null default 0, deleted_at integer, flags integer not null default 0);" );
				db.execSQL( "create index list_by_lastupdate on list (lastupdate);" );
				db.execSQL( "create table if not exists listbook (_id integer primary key autoincrement not null, list integer not null, book integer not null, ordinal integer not null);" );
				db.execSQL( "create unique index listbook_by_list_and_book on listbook (list,book);" );
			}
			if ( oldVersion < 19 )
			{
				// The adapter is built on the database being upgraded, so its queries see the
				// changes made by the earlier steps within this open transaction.
				DbAdapter dba = new DbAdapter( context, db );
				// Each row returned by getRecentBookmarks(40) is turned into a Bookmark, and the
				// book it belongs to is loaded and added to the list.
				Cursor c = dba.getRecentBookmarks( 40 );
				List<BaseBook> books = new ArrayList<BaseBook>( c.getCount() );
				try
				{
					for ( c.moveToFirst(); ! c.isAfterLast(); c.moveToNext() )
					{
						Bookmark bm = new Bookmark( c );
						BaseBook b = BaseBook.loadBookWith( bm.getBookId(), context, dba );
						books.add( b );
					}
				}
				finally
				{
					c.close();
				}
				// The collected books are passed to a BookDownloader created for this context and
				// adapter, which updates them as the last upgrade step.
				BookDownloader downloader = BookDownloader.createForPurpose( context, dba, 2 );
				downloader.updateBooks( dba, books );
			}
			
			// Reached only when every step ran without an exception; endTransaction then commits
			// all of them.
			db.setTransactionSuccessful();
		}
		catch ( Exception e )
		{
			// Any Exception from any step, including the downloader, is caught here, so onUpgrade
			// does not throw it; the transaction stays unmarked and rolls back, and the error goes
			// to DbMigrationErrorTask with this helper.
			new DbMigrationErrorTask( this, e ).execute();
		}
		finally {
			// Runs on every path, including the early return for old versions, so the transaction
			// is always closed.
			db.endTransaction();
		}
	}

	/**
	 * Looks up the name in sqlite_master with a bound parameter and returns true when at least one
	 * table row matches; the cursor is closed even if getCount throws.
	 */
	private static boolean tableExists( SQLiteDatabase db, String table )
	{
		Cursor cursor = db.rawQuery( "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { table } );
		boolean tableExists;
		try {
			tableExists = cursor.getCount() > 0;
		}
		finally {
			cursor.close();
		}
		return tableExists;
	}
	
	private static boolean contentsTableExists( SQLiteDatabase db, int lvid )
	{
		// The name is passed without brackets, because sqlite_master stores it unquoted.
		return tableExists( db, "contents_" + lvid );
	}
	
	/**
	 * Sums up a book's old per-chapter download states: 0 when the table is missing, empty or
	 * nothing finished, 1 when all chapters finished, 2 when only some did, and 3 at the first
	 * failed chapter. E.g. 5 chapters with 3 finished and 2 not downloaded give 2.
	 */
	private static int getDownloadStatus( SQLiteDatabase db, int lvid )
	{
		if ( ! contentsTableExists( db, lvid ) )
			return 0;
		
		String table = "[contents_" + lvid + ']';
		Cursor c = db.query( table, null, null, null, null, null, "chid" );
		
		if ( c.getCount() == 0 )
		{
			c.close();
			return 0;
		}
		
		// walk through once to find out how many downloads already finished
		int chapterCount = 0;
		int downloadCount = 0;
		c.moveToFirst();
		while ( c.getPosition() < c.getCount() )
		{
			++chapterCount;
			// The column index is looked up again for every row; a chapter with any status other
			// than 0, 1 or 3 counts toward chapterCount but not downloadCount.
			int status = c.getInt( c.getColumnIndex( "downloaded" ) );
			switch ( status )
			{
			case 1: // chapter finished
				++downloadCount;
				break;
			case 3: // chapter failed
				c.close();
				// The cursor must be closed here, because this early return skips the close after
				// the loop.
				return 3;
			case 0: // chapter not downloaded
				break;
			default:
				// ignore
			}
			c.moveToNext();
		}
		
		c.close();
		
		// chapterCount is at least 1 here because of the empty-table check, so 1 is never returned
		// for a book without chapters.
		if ( chapterCount == downloadCount )
			return 1; // all chapters downloaded
		else if ( downloadCount == 0 )
			return 0; // nothing downloaded
		else
			return 2; // partially downloaded
	}
		
	/**
	 * EXISTS always yields exactly one row holding 0 or 1, so moveToFirst and getInt(0) always
	 * have a value to read.
	 */
	private static boolean chapterExists( SQLiteDatabase db, int lvid, int chapterId )
	{
		Cursor cursor = db.rawQuery( "select exists (select 1 from chapter where lvid=? and chid=?)", new String[] { String.valueOf( lvid ), String.valueOf( chapterId ) } );
		int found;
		try {
			cursor.moveToFirst();
			found = cursor.getInt( 0 );
		}
		finally {
			cursor.close();
		}
		return found > 0;
	}

}
