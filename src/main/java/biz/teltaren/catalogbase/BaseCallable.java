package biz.teltaren.catalogbase;

import java.util.concurrent.Callable;

/**
 * A Callable aimed at a CatalogViewType; target stays null until setTarget is called.
 */
public abstract class BaseCallable implements Callable {
    protected CatalogViewType target;

    public void setTarget(CatalogViewType target) {
        this.target = target;
    }
}
