package biz.teltaren.librivox;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;

import biz.teltaren.catalogbase.BookAdapter;
import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.catalogbase.CatalogCallbacks;

class DetailsContextMenuListener extends CatalogCallbacks {

    final LibriVoxDetailsActivity activity;

    DetailsContextMenuListener(LibriVoxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void populateContextMenu(ContextMenu menu, final CatalogBook book,
                                    ContextMenuInfo menuInfo) {
        // Delegates to the activity's contextMenuHandler, which must be set before any context
        // menu opens.
        activity.contextMenuHandler.populateContextMenu(menu, book, menuInfo);
    }

    // A fetch that answers with no books keeps the view off the main screen; a server error (the
    // reload button shows) records nothing.
    @Override
    public void onAdapterAttached(BookAdapter adapter) {
        if (((DetailsChapterAdapter) adapter).getBookCount() == 0
                && activity.findViewById(ViewIds.reload_button).getVisibility() != View.VISIBLE) {
            new CategoryManager(activity).recordEvent(UsageAction.EMPTY_CATEGORY, adapter.getCatalog());
        }
    }
}
