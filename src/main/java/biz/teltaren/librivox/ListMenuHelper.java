/*
 * Builds and handles the context-menu entries that add a book to, or remove it from, the lists
 * returned by BookDownloader.getLists. addListMenuItems uses each list's index in that returned
 * list as the menu item id. toggleMembershipFromMenu looks the id up in a fresh getLists result,
 * so both calls depend on the lists keeping the same order between building the menu and selecting
 * from it. The reserved id -1004 marks the entry that opens a dialog for a new list.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import biz.teltaren.catalogbase.NewListDialog;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.BookDownloader;
import biz.teltaren.librivox.model.DbAdapter;

import java.util.List;
import java.util.Set;

class ListMenuHelper {

	static void toggleMembershipFromMenu(final FragmentActivity activity,
			final DbAdapter dbAdapter, final BaseBook book, final MenuItem item,
			final Runnable onDismiss) {
		// Performs the operation requested in a context menu.
		if (item.getItemId() == -1000 - 4) {
			// It's the "Add new list" option.
			final AddItemThenRun addItemThenRun = new AddItemThenRun(book, onDismiss);
			// The dialog reports to addItemThenRun, which was built with the book and onDismiss.
			final DialogFragment df = new NewListDialog().setListener(
					addItemThenRun);
			df.show(activity.getSupportFragmentManager(),
					"LIST_DIALOG_FROM_MENU");
		} else {
			// toggle one of the existing lists
			Set<String> lists = dbAdapter.getListKeysForBook(book);
			// The item id is the list's index from addListMenuItems; for example, id 2 selects the
			// third list.
			final BookDownloader bookGroup = (BookDownloader) BookDownloader
                    .getLists(dbAdapter, 5).get(
                            item.getItemId());
			// A book counts as a member when the list's query string is among its list keys, the
			// same test the menu used to choose between remove and add.
			if (lists.contains(bookGroup.getQuery()))
				bookGroup.removeBook(dbAdapter, book);
			else
				bookGroup.addBook(dbAdapter, book);
			// onDismiss runs here only on this path; the new-list path hands it to the dialog
			// listener instead.
			onDismiss.run();
		}
	}

	static void addListMenuItems(final Menu menu, final DbAdapter dbAdapter,
			final BaseBook book, final Context context,
			final boolean isMembershipListOnly) {
		// Adds an add/remove entry for each list, then an entry for a new list.

		final Set<String> lists = dbAdapter.getListKeysForBook(book);

		int i;
		final List<BookDownloader> bookGroups = BookDownloader
                .getLists(dbAdapter, 5);
		for (i = 0; i < bookGroups.size(); i++) {
			final BookDownloader group = bookGroups.get(i);
			// In membership-only mode, type 1 lists get no entry, but their index is still used,
			// so item ids can skip numbers.
			if (isMembershipListOnly && group.getType() == 1)
				continue;
			final String listName = group.getName();
			final String query = group.getQuery();
			final int includesFlag = group.getType();
			// Membership is checked before type, so a book already in a type 2 list still gets its
			// remove entry.
			if (lists.contains(query)) {
				menu.add(1, i, i + 100,
						context.getString(StringResources.remove_from,
                                listName));
			} else if (includesFlag != 2) {
				// Lists of type 2 get no "add to" entry.
				menu.add(1, i, i + 100,
						context.getString(StringResources.add_to, listName));
			}
		}
		final String lastMenuName = context.getString(StringResources.add_to_new_list);
		// The order value size+100 keeps this entry last; with 3 lists, the list entries sort at
		// 100 to 102 and this one at 103.
		menu.add(1, -1000 - 4, bookGroups.size() + 100, lastMenuName);
	}
}
