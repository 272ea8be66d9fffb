/*
 * Builds and handles the context menu for a book. populateContextMenu stores the book and adds
 * list-membership items through ListMenuHelper, using a DbAdapter that is opened and closed around
 * the call. It then appends up to three group-1 items with ids -1, -2 and -3, for similar titles,
 * the same author and the same reader. onMenuItemSelected opens a fresh DbAdapter and passes
 * group-1 selections to runMenuItem. runMenuItem turns the three negative ids into CatalogViewType
 * requests for the listener given to setViewTypeListener, and hands any other id to ListMenuHelper
 * with the callback given to scheduleRetry. populateContextMenu must run before a selection,
 * because selections act on the book it stores.
 */
package biz.teltaren.librivox;

import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;

import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.catalogbase.CatalogListener;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.ViewTypeListener;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.ids.StringResources;

class BookContextMenuHandler implements CatalogListener {

	private final AppCompatActivity activity;
	private BaseBook book;
	private ViewTypeListener menuListener;
	private Runnable refreshCallback;

	BookContextMenuHandler(AppCompatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void populateContextMenu(ContextMenu menu, CatalogBook b, ContextMenuInfo menuInfo) {
		// The book is kept for onMenuItemSelected; a null book leaves the menu unchanged and makes
		// later selections do nothing.
		book = (BaseBook) b;
		if (book == null)
			return;
		DbAdapter db = new DbAdapter(this.activity);
		db.open();
		try {
			ListMenuHelper.addListMenuItems(menu, db, book, activity, false);
		} finally {
			db.close();
		}

		String title = book.getTitle();
		String author = book.getAuthorsText();
		String reader = book.getSummary();
		String authorBy = activity.getString(StringResources.by, author);
		String readBy = activity.getString(StringResources.read_by, reader);
		String similarTitle = activity.getString(StringResources.similar_to, title);

		// New items are ordered after whatever ListMenuHelper added; with 4 items already present,
		// the similar item gets order 4, the author item 5 and the reader item 6.
		int nextIndex = menu.size();
		menu.add(1, -1, nextIndex, similarTitle);
		// The author item is left out for a missing, empty or "Various" author, and the reader
		// item is likewise left out for "LibriVox Volunteers".
		if (author != null && !author.isEmpty() && !"Various".equals(author))
			menu.add(1, -2, nextIndex + 1, authorBy);
		if (reader != null && !reader.isEmpty() && !"LibriVox Volunteers".equals(reader))
			menu.add(1, -3, nextIndex + 2, readBy);
	}

	@Override
	public void setViewTypeListener(ViewTypeListener l) {
		menuListener = l;
	}

	@Override
	public void scheduleRetry(Runnable c) {
		refreshCallback = c;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Items outside group 1, and selections with no stored book, are consumed without action;
		// true is returned in every case.
		if (item.getGroupId() != 1 || book == null)
			return true;
		DbAdapter db = new DbAdapter(this.activity);
		db.open();
		try {
			runMenuItem(item, db);
		} finally {
			db.close();
		}
		return true;
	}

	private void runMenuItem(MenuItem item, DbAdapter db) {
		int itemId = item.getItemId();
		switch (itemId) {
		case -1:
			// The book is reloaded from the open database before its title and id are placed into
			// the similar-titles request.
			book.loadFromDatabase(db);
			CatalogViewType t2 = new CatalogViewType(9);
			t2.setSubtype(book.getTitle());
			t2.setMachineType(String.valueOf(book.getId()));
			menuListener.onViewTypeSelected(t2);
			break;
		case -2:
			t2 = new CatalogViewType(5);
			t2.setSubtype(book.getAuthorsText());
			menuListener.onViewTypeSelected(t2);
			break;
		case -3:
			t2 = new CatalogViewType(10);
			t2.setSubtype(book.getSummary());
			t2.setMachineType(book.getSummary());
			menuListener.onViewTypeSelected(t2);
			break;
		default:
			ListMenuHelper.toggleMembershipFromMenu(activity, db, book, item, refreshCallback);
		}
	}

}
