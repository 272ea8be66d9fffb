/*
 * Contract for a catalog host: handling menu selections, filling a book's context menu, accepting
 * a view type listener and running retries.
 */
package biz.teltaren.catalogbase;

import android.view.ContextMenu;
import android.view.MenuItem;

public interface CatalogListener {
    boolean onMenuItemSelected(MenuItem item);

    void populateContextMenu(ContextMenu commonMenu, CatalogBook item, ContextMenu.ContextMenuInfo menuInfo);

    void setViewTypeListener(ViewTypeListener listener);

    void scheduleRetry(Runnable runnable);
}
