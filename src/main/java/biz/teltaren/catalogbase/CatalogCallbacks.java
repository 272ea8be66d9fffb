package biz.teltaren.catalogbase;

import android.view.ContextMenu;

/**
 * CatalogCallbacks is an abstract class for clients to extend to customize the catalog
 */

public abstract class CatalogCallbacks {

    /**
     * Add book-specific details and options to generic ContextMenu
     */
    public void populateContextMenu(ContextMenu menu, CatalogBook info, ContextMenu.ContextMenuInfo item) {

    }

    /**
     * Returns false unless overridden; every hook here defaults to doing nothing, so clients
     * override only what they need.
     */
    public boolean onItemClick(BookAdapter adapter, CatalogBook item) {
        return false;
    }

    // Called after a fetch of books has been handled by the adapter
    public void onAdapterAttached(BookAdapter adapter) {
    }
}
