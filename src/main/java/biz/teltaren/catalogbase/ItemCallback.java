package biz.teltaren.catalogbase;

/**
 * Receives one BookListItem per call.
 */
public interface ItemCallback {
    void accept(BookListItem book);
}
