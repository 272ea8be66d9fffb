package biz.teltaren.librivox;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;

import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.catalogbase.CatalogCallbacks;

/**
 * The main screen's rows: a long press on a book opens the same context menu as the full list.
 */
class LibraryContextMenuListener extends CatalogCallbacks {

    final LibriVoxActivity activity;

    LibraryContextMenuListener(LibriVoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void populateContextMenu(ContextMenu menu, CatalogBook book, ContextMenuInfo menuInfo) {
        activity.contextMenuHandler.populateContextMenu(menu, book, menuInfo);
    }
}
