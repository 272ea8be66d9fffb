/*
 * Re-exports the two slide animation ids from R under the same names, so code can reach them
 * through this class.
 */
package biz.teltaren.librivox.ids;

import biz.teltaren.librivox.R;

/** Animation resource ids, as aliases of R. */
public final class AnimIds {
    public static final int anim_slide_in_left = R.anim.anim_slide_in_left;
    public static final int anim_slide_out_left = R.anim.anim_slide_out_left;
}
