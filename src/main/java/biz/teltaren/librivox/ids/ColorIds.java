/*
 * Re-exports two color ids from R under their R names; each constant equals its R value.
 */
package biz.teltaren.librivox.ids;

import biz.teltaren.librivox.R;

/** Color resource ids, as aliases of R. */
public final class ColorIds {
    public static final int book_color = R.color.book_color;
    public static final int gray_out = R.color.gray_out;
}
