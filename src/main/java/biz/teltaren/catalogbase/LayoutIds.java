/*
 * Lets catalogbase code name the app's book, list-host, new-list and tail-row layouts through one
 * class of int constants.
 */
package biz.teltaren.catalogbase;

import biz.teltaren.librivox.R;

/** Layout resource ids, as aliases of R. */
public final class LayoutIds {
    public static final int book = R.layout.book;
    public static final int list_host = R.layout.list_host;
    public static final int new_list = R.layout.new_list;
    public static final int tail_row = R.layout.tail_row;
}
