/*
 * Maps one stored list to an object and back. Static finders wrap DbAdapter cursors, and forList
 * finds or creates the list for a flags value. add and remove change membership and start a
 * SyncTask upload only when the adapter returns a new version. updateBooks and saveTo write
 * without uploading. The version field mirrors the list's lastupdate column and is replaced by the
 * values the adapter returns.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.database.Cursor;

import biz.teltaren.catalogbase.BookListItem;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.ids.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A book list: one row of the list table and its books in listbook. Flags 1 is the starred list,
 * 2 the recent list and 0 a user list. Every method works on the adapter it is given and never
 * opens or closes it, so it also runs inside the database upgrade.
 */
public class BookDownloader extends BookListItem {

    /**
     * Identifies the list in both the list and listbook tables; a list made with the no-argument
     * constructor gets a random UUID string.
     */
    private String key;
    private String name;
    private String owner;
    private boolean pub = false;
    /**
     * Mirrors lastupdate; stays 0 until the list is saved or read from a row.
     */
    private long version = 0L;
    private boolean deleted = false;
    private int flags = 0;

    public BookDownloader() {
        this(UUID.randomUUID().toString());
    }

    public BookDownloader(String key) {
        this.key = key;
    }

    /**
     * Reads the row at the cursor's current position; the cursor stays the caller's to close.
     * deleted is true whenever deleted_at holds any value, and pub whenever the stored integer is
     * positive.
     */
    public BookDownloader(Cursor cursor) {
        key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        owner = cursor.getString(cursor.getColumnIndexOrThrow("creator"));
        pub = cursor.getInt(cursor.getColumnIndexOrThrow("pub")) > 0;
        version = cursor.getLong(cursor.getColumnIndexOrThrow("lastupdate"));
        deleted = !cursor.isNull(cursor.getColumnIndexOrThrow("deleted_at"));
        flags = cursor.getInt(cursor.getColumnIndexOrThrow("flags"));
    }

    /**
     * The list with these flags, created (as "Starred" for 1, "Recent" otherwise) when missing.
     */
    static BookDownloader forList(Context context, DbAdapter db, int flags) {
        // Only the first matching row is used; other lists with the same flags are ignored.
        BookDownloader list = findByFlags(db, flags);
        if (list == null) {
            list = new BookDownloader();
            // Any flags value other than 1 gets the Recent name, so a user list (0) created here
            // would also be named Recent.
            list.name = context.getString(flags == 1 ? StringResources.starred : StringResources.recent);
            list.flags = flags;
            // The version saveList returns becomes this object's version, so a later saveTo writes
            // it back unchanged.
            list.version = db.saveList(list.key, list.name, null, false, flags);
        }
        return list;
    }

    /**
     * createForPurpose, fromType and findByFlagsIn are aliases of forList and also create the list
     * when it is missing; findByFlags alone returns null instead.
     */
    static BookDownloader createForPurpose(Context context, DbAdapter db, int flags) {
        return forList(context, db, flags);
    }

    public static BookDownloader fromType(Context context, DbAdapter db, int flags) {
        return forList(context, db, flags);
    }

    public static BookDownloader findByFlagsIn(Context context, DbAdapter db, int flags) {
        return forList(context, db, flags);
    }

    public static BookDownloader findByFlags(DbAdapter db, int flags) {
        return first(db.getListsByFlags(flags));
    }

    public static BookDownloader findByKey(DbAdapter db, String key) {
        return first(db.getListByKey(key));
    }

    /**
     * Closes the cursor in every case and returns null for an empty result, so callers never hold
     * a cursor.
     */
    private static BookDownloader first(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? new BookDownloader(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * max is passed straight to DbAdapter.getLists, and the result list is sized to the row count.
     */
    public static List<BookDownloader> getLists(DbAdapter db, int max) {
        Cursor cursor = db.getLists(max);
        try {
            List<BookDownloader> lists = new ArrayList<>(cursor.getCount());
            // An empty cursor yields an empty list, because isAfterLast is true at once.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                lists.add(new BookDownloader(cursor));
            }
            return lists;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the list and the book if they have no row yet, puts the book last in this list and
     * uploads the list when that changed it.
     */
    public void add(DbAdapter db, BaseBook book) {
        // saveList runs first, on every add, so the listbook row always has its list row, written
        // with the current fields.
        db.saveList(key, name, owner, pub, flags);
        // -1 from getBookId means the book has no row. An existing row is not rewritten, so adding
        // does not update stored book data.
        if (db.getBookId(book.getId()) == -1) {
            book.save(db);
        }
        // addBookToList gives the new version, or null when nothing changed; only a non-null
        // version triggers the upload.
        uploadIfChanged(db.addBookToList(key, book.getId()), book);
    }

    public void addBook(DbAdapter db, BaseBook book) {
        add(db, book);
    }

    public void remove(DbAdapter db, BaseBook book) {
        // removeBookFromList likewise returns null when it changed nothing, and then no upload
        // starts.
        uploadIfChanged(db.removeBookFromList(key, book.getId()), book);
    }

    public void removeBook(DbAdapter db, BaseBook book) {
        remove(db, book);
    }

    /**
     * version is set before the task is built, so the task sees the new value through this object.
     * The upload runs on the book's appContext, since the list holds no context.
     */
    private void uploadIfChanged(Long newVersion, BaseBook book) {
        if (newVersion != null) {
            version = newVersion;
            new SyncTask(this, book.appContext).execute();
        }
    }

    /**
     * Replaces the books of this list with these, in this order. Nothing is uploaded.
     */
    public void updateBooks(DbAdapter db, List books) {
        // Unlike add, no version is taken and no SyncTask starts; saveBooksToList gets the list
        // exactly as passed.
        db.saveBooksToList(key, books);
    }

    public void syncBooks(DbAdapter db, List books) {
        updateBooks(db, books);
    }

    /**
     * Uses the adapter it is given and leaves it open.
     */
    public List<BaseBook> listBooks(DbAdapter db, Context context) {
        return BaseBook.listFromCursorWith(db.getBooksInList(key), context, db);
    }

    /**
     * Unlike the other methods, this one opens and closes its own adapter around listBooks.
     */
    public List<BaseBook> getBooks(Context context) {
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            return listBooks(db, context);
        } finally {
            db.close();
        }
    }

    /**
     * Writes the list as it is, keeping its version, or marks it deleted.
     */
    public void saveTo(DbAdapter db) {
        // For a deleted list only deleteList runs and no other field is written. Otherwise
        // writeList stores version as it is, without bumping it.
        if (deleted) {
            db.deleteList(key);
        } else {
            db.writeList(key, name, owner, pub, flags, version);
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the key, the same value getCatalog uses as machine type.
     */
    public String getQuery() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Alias of getFlags: 1 starred, 2 recent, 0 user list.
     */
    public int getType() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String newName) {
        name = newName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isPublic() {
        return pub;
    }

    public void setPublic(boolean pub) {
        this.pub = pub;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Only marks this object; the database changes when saveTo runs.
     */
    public void markDeleted() {
        deleted = true;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return owner;
    }

    @Override
    public CatalogViewType getCatalog() {
        // A new view type object is built on each call, with the name as subtype and the key as
        // machine type.
        return new CatalogViewType(12).setSubtype(name).setMachineType(key);
    }

    @Override
    public BookListItem getParent() {
        return null;
    }

    // The books are read through the catalog (view type 12), so a list holds no book state here.
    @Override
    public void setBooks(List books) {
    }

    /**
     * Selection is not kept. This and the loading methods below report a fixed, idle state.
     */
    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void load() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean hasMoreBooks() {
        return false;
    }
}
