/*
 * Re-exports five drawable ids from R under their R names, so code refers to them through this
 * class; each constant holds exactly the value R assigns.
 */
package biz.teltaren.librivox.ids;

import biz.teltaren.librivox.R;

/** Drawable resource ids, as aliases of R. */
public final class DrawableIds {
    public static final int thumbs = R.drawable.thumbs;
    public static final int thumbs_up = R.drawable.thumbs_up;
    public static final int thumbs_down = R.drawable.thumbs_down;
    public static final int ic_dl = R.drawable.ic_dl;
    public static final int default_book_image = R.drawable.default_book_image;
}
