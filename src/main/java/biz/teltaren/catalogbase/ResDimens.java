/*
 * Lets catalogbase code reach the app's double-module dimension through one constant.
 */
package biz.teltaren.catalogbase;

import biz.teltaren.librivox.R;

/** Dimension resource ids, as aliases of R. */
public final class ResDimens {
    public static final int double_module = R.dimen.double_module;
}
