/*
 * Holds integer resource ids as named constants so other code can refer to them by name.
 */
package biz.teltaren.librivox.ids;

/** Generated resource ids of menus. */

public final class LayoutAndMenuIds {

    /**
     * These literal final ints are inlined into callers at compile time, so changing one means
     * recompiling the callers.
     */
    public final static int book_menu = 2131558400;
    public final static int bookmark_menu = 2131558401;
    public final static int catalog_details = 2131558402;
    public final static int library = 2131558403;
    public final static int listen_menu = 2131558404;
}
