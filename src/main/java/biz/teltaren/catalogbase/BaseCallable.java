package biz.teltaren.catalogbase;

import java.util.concurrent.Callable;

/**
 * A Callable aimed at a CatalogViewType; result stays null until setTarget is called.
 */
public abstract class BaseCallable implements Callable {
    protected CatalogViewType result;

    public void setTarget(CatalogViewType target) {
        this.result = target;
    }
}
