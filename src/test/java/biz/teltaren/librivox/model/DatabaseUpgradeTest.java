/*
 * Checks that DatabaseHelper brings a database left at an older version up to version 19 when it
 * opens it. Each test first calls oldDatabase, which swaps the app's database file for one built
 * from raw SQL and stamped with an old version. It then opens that file through a new
 * DatabaseHelper and queries the result. A version 8 file keeps its book, its chapters and its
 * bookmark. A version 1 file ends up with the current tables. In both cases the old contents_5
 * table is gone.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import biz.teltaren.librivox.TestApp;

import static org.junit.Assert.assertEquals;

/** A database an older version of the app left behind, opened by this version. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
    /**
     * Robolectric's application: oldDatabase writes into its database directory, and
     * DatabaseHelper opens the same path.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Replaces the app's database with one at the given version, made by the given statements. */
    private void oldDatabase(int version, String... sql) {
        TestApp.settle(); // the start's tasks have closed the database
        // Deleting first means the statements run on an empty file, so none of the create table
        // statements meets a table the app built at its start.
        app.deleteDatabase("librivoxdata");
        // Opened straight through SQLiteDatabase, not DatabaseHelper, so none of the helper's
        // create or upgrade code runs while the old schema is built.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("librivoxdata"), null);
        for (String statement : sql) {
            old.execSQL(statement);
        }
        // Stamps SQLite's user_version. The tests read the same number back with getVersion once
        // DatabaseHelper has opened the file, and expect it to have become 19.
        old.setVersion(version);
        // Closed so DatabaseHelper is the next to open the file.
        old.close();
    }

    /**
     * Returns the first column of the first row as a long, so it serves both count(*) and
     * single-value lookups such as downloaded or position. It throws when the query returns no
     * row, so a missing book or bookmark fails the test with an exception.
     */
    private static long count(SQLiteDatabase db, String sql) {
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    @Test
    public void version8KeepsChaptersStatusAndBookmarks() {
        // Version 8 kept chapters in one table per book, here contents_5 for the book with lvid 5.
        // Its bookmark points at chapter 2, position 42000.
        oldDatabase(8,
                "create table books (_id integer primary key autoincrement not null, lvid integer not null unique, title text not null collate nocase, author text collate nocase, reader text, authorurl text, genre text, description text, rss text, rating real, lastupdate integer, gutenbergurl text, albumcoverurl text);",
                "create index bookindex on books (lvid)",
                "create table cache (_id integer primary key autoincrement not null, cachekey text not null unique, expiration integer, cachedata blob);",
                "create table bookmarks (_id integer primary key autoincrement not null, lvid integer not null, chid integer not null, position integer not null, bmname string, updated integer);",
                "create table alarms (_id integer primary key autoincrement not null, lvid integer not null, time integer not null, enabled integer not null);",
                "create table reviews (_id integer primary key autoincrement not null, rating float not null, revname text, date integer, contents text, title text, lvid integer not null, reviewid text, rr integer );",
                "create table retailbooks (_id integer primary key autoincrement not null, lvid integer not null unique, drmid text not null unique, sku text not null unique, origin text, price float, currency text, license text, license_url text, coverurl text, purchase_status integer);",
                "create table activity (_id integer primary key autoincrement not null, action integer not null, object integer not null, time integer not null, dispname text, sysname text);",
                "create table contents_5 (_id integer primary key autoincrement not null, chid integer not null, title text, url text, filesize integer, mimetype text, duration text, downloaded integer, filename text, listenedto integer, position integer);",
                "insert into books (lvid, title) values (5, 'The Time Machine')",
                "insert into contents_5 (chid, title, url, downloaded, position) values (1, 'Introduction', 'http://a/1.mp3', 1, 0), (2, 'The Machine', 'http://a/2.mp3', 1, 0)",
                "insert into bookmarks (lvid, chid, position, bmname, updated) values (5, 2, 42000, 'Current Position', " + System.currentTimeMillis() + ")");

        // getWritableDatabase is the call that runs the upgrade, so every query below sees the
        // upgraded file.
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        assertEquals(19, db.getVersion());
        // At version 8, books had no downloaded column; both chapters of the book were marked
        // downloaded 1 in contents_5, and after the upgrade the book row reads 1.
        assertEquals(1, count(db, "select downloaded from books where lvid=5"));
        // contents_5 had no lvid column, so the two chapter rows carry lvid 5 only because the
        // upgrade tags them with it.
        assertEquals(2, count(db, "select count(*) from chapter where lvid=5"));
        assertEquals("The Machine", DatabaseUtils.stringForQuery(db, "select title from chapter where lvid=5 and chid=2", null));
        // The per-book table is dropped once its rows are moved.
        assertEquals(0, count(db, "select count(*) from sqlite_master where name='contents_5'"));
        // The bookmark keeps its chapter and its position of 42000 unchanged.
        assertEquals(42000, count(db, "select position from bookmarks where lvid=5 and chid=2"));
        db.close();
    }

    @Test
    public void version1IsRebuilt() {
        // Only a bare books table and one chapter table. The test expects the helper to replace
        // them with the current schema rather than migrate them.
        oldDatabase(1,
                "create table books (_id integer primary key autoincrement not null, lvid integer not null unique, title text not null)",
                "create table contents_5 (_id integer primary key autoincrement not null, chid integer not null, title text)");

        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        assertEquals(19, db.getVersion());
        assertEquals(1, count(db, "select count(*) from sqlite_master where name='list'")); // of the current schema
        assertEquals(0, count(db, "select count(*) from sqlite_master where name='contents_5'"));
        db.close();
    }
}
