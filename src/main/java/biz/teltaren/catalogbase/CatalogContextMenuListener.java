/*
 * Keeps one book and its adapter so that, when a row's context menu opens, the adapter's
 * clickHandler can fill the menu for that exact book.
 */
package biz.teltaren.catalogbase;

import android.view.ContextMenu;
import android.view.View;

/**
 * CatalogContextMenuListener adds book-specific details and options to generic ContextMenu by
 * calling CatalogCallbacks.populateContextMenu
 */

class CatalogContextMenuListener implements View.OnCreateContextMenuListener {
    final CatalogBook item;
    final BookAdapter adapter;

    CatalogContextMenuListener(BookAdapter adapter, CatalogBook item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, final View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The framework's menuInfo is passed through unchanged with the stored book.
        adapter.clickHandler.populateContextMenu(menu, item, menuInfo);
    }
}
