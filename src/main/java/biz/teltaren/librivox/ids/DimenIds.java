/*
 * Re-exports the module and double_module dimension ids from R under the same names.
 */
package biz.teltaren.librivox.ids;

import biz.teltaren.librivox.R;

/** Dimension resource ids, as aliases of R. */
public final class DimenIds {
    public static final int module = R.dimen.module;
    public static final int double_module = R.dimen.double_module;
}
