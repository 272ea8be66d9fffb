/*
 * Supplies book lists for a catalog, a search query, similar books or one author's books, each
 * starting from an offset.
 */
package biz.teltaren.catalogbase;

import java.util.List;

public interface BookSource {
    List loadBooks(final CatalogViewType catalog, int offset);
    List searchBooks(String query, int offset);
    List loadSimilarBooks(String book_id, int offset);
    List loadSameAuthorBooks(String reader, int offset);
}
