/*
 * Decides each section's fate once its BookAdapter attaches, and calls the owner's onChanged only
 * when a collection really changed. For example, 1 book removes the section, 3 books mark it
 * expanded, and 5 books leave it alone.
 */
package biz.teltaren.librivox;

import biz.teltaren.catalogbase.BookAdapter;
import biz.teltaren.catalogbase.CatalogCallbacks;

class ExpandToggleListener extends CatalogCallbacks {
    final BookSectionAdapter owner;

    ExpandToggleListener(BookSectionAdapter owner) {
        this.owner = owner;
    }

    // Drops sections with fewer than two books; marks short sections as fully shown.
    @Override
    public void onAdapterAttached(BookAdapter adapter) {
        if (adapter.getItemCount() < 2) {
            // remove and add return false when nothing changes, so a section attached again does
            // not fire onChanged twice.
            if (owner.sections.remove(adapter.getCatalog())) {
                owner.onChanged.run();
            }
        } else {
            if (adapter.getItemCount() < 4 && owner.expandedSections.add(adapter.getCatalog()))
                owner.onChanged.run();
        }
    }
}
