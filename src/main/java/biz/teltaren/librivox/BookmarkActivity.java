/*
 * Activity that shows one book's bookmarks by name. loadBookmarks reads the list from the book and
 * builds an adapter of names in the same order, so a row position indexes both. A tap finishes
 * with the chosen row id as the result, and the context menu's delete removes the bookmark and
 * rebuilds the list.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Bookmark;

/**
 * Lists the bookmarks of a book (extra lvid). A tap returns the bookmark's row id to the player as
 * the long extra "bookmark"; the context menu deletes one.
 */
public class BookmarkActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_list);
        setTitle(R.string.bookmarks);
        book = BaseBook.loadBook(getIntent().getIntExtra("lvid", 0), this);
        listView = (ListView) findViewById(android.R.id.list);
        // The empty view shows when the book has no bookmarks.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
        // A long press on a row opens bookmark_menu through onCreateContextMenu.
        registerForContextMenu(listView);
        loadBookmarks();
    }

    private void loadBookmarks() {
        // Replaces the list that positions refer to; runs again after each delete so rows and
        // bookmarks stay aligned.
        bookmarks = book.getBookmarks();
        List<String> rows = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            rows.add(bookmark.getBookmarkName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("bookmark", bookmarks.get(position).getRowId());
        // RESULT_OK is set only on a pick; leaving with back gives the caller RESULT_CANCELED.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // info.position is the pressed row, which matches the bookmarks index because both
            // lists share one order.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            book.removeBookmark(bookmarks.get(info.position));
            loadBookmarks();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Set in onCreate and read by every callback after it.
     */
    private BaseBook book;
    private List<Bookmark> bookmarks;
    private ListView listView;
}
