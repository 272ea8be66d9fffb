/*
 * Pairs each BaseBook method with a second name, so a subclass can override either name and
 * callers using the BaseBook name still reach the override. The defaults of the second names fall
 * back to BaseBook behaviour or to fixed values. Every book reports itself free and local, needs
 * no metadata refresh and has download state 0.
 */
package biz.teltaren.librivox.model;

import biz.teltaren.librivox.client.LibriVoxCatalog;

/**
 * Base of the books that come from the server, ServerBook and RetailBook. It maps the names
 * RetailBook overrides onto the BaseBook members callers use; a ServerBook keeps the BaseBook
 * behaviour.
 */
public abstract class AbstractBook extends BaseBook {

    // Subclasses override one of getId and resolveBookId.
    @Override
    public int getId() {
        return resolveBookId();
    }

    public int resolveBookId() {
        return getId();
    }

    @Override
    public String getSourceId() {
        return getRetailId();
    }

    @Override
    public boolean isFree() {
        return isLibriVoxBook();
    }

    @Override
    public boolean isLocal() {
        return isLibriVoxBook();
    }

    public boolean isLibriVoxBook() {
        return true;
    }

    @Override
    boolean shouldRefresh() {
        return needsMetadata();
    }

    public boolean needsMetadata() {
        return false;
    }

    @Override
    public int checkOnServer(LibriVoxCatalog catalog) {
        return updateFromCatalog(catalog);
    }

    /**
     * By default this runs BaseBook's checkOnServer, so overriding it replaces the server check
     * for every caller of checkOnServer.
     */
    public int updateFromCatalog(LibriVoxCatalog catalog) {
        return super.checkOnServer(catalog);
    }

    @Override
    public void refresh() {
        reload();
    }

    public void reload() {
        super.refresh();
    }

    /**
     * BaseBook's onRefresh hook is routed to clearReviews, which does nothing unless a subclass
     * overrides it.
     */
    @Override
    public void onRefresh() {
        clearReviews();
    }

    public void clearReviews() {
    }

    @Override
    public int getDownloadStatus() {
        return getDownloadState();
    }

    public int getDownloadState() {
        return 0;
    }

    @Override
    public String getUrl() {
        return getShareUrl();
    }

    public String getShareUrl() {
        return super.getUrl();
    }

    public String getThumbnailUrl() {
        return getCoverUrl();
    }

    public Integer getLvid(DbAdapter db) {
        return getIdObject(db);
    }
}
