package biz.teltaren.catalogbase;

/**
 * ViewTypeListener is notified when a catalog view type is selected
 */

public interface ViewTypeListener {
    /**
     * Receives the whole view type, including subtype and machine type.
     */
    void onViewTypeSelected(CatalogViewType info);
}
