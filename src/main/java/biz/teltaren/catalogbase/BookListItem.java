/*
 * Abstract contract for a named, selectable list of books that loads in steps, reports whether
 * more remain, knows its parent and catalog, and can be refreshed. toString returns getLabel, so
 * anything that renders items through toString shows the label.
 */
package biz.teltaren.catalogbase;

import java.util.List;

public abstract class BookListItem {
    public abstract String getName();
    public abstract void setName(String newName);
    public abstract void setBooks(List books);
    public abstract void setSelected(boolean selected);
    public abstract String getLabel();
    public abstract String getSubtitle();
    public abstract void refresh();
    public abstract void load();
    public abstract boolean isLoading();
    public abstract boolean hasMoreBooks();
    public abstract BookListItem getParent();
    public abstract CatalogViewType getCatalog();

    @Override
    public String toString() {
        return getLabel();
    }
}
