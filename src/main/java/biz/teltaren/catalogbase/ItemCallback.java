package biz.teltaren.catalogbase;

/**
 * Receives one BookListItem per call; package-private, so only code in this package implements it.
 */
interface ItemCallback {
    void accept(BookListItem book);
}
