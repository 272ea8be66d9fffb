package biz.teltaren.catalogbase;

import biz.teltaren.librivox.R;

/**
 * Style resource ids, as aliases of R.
 */
public final class StyleResources {
    public static final int LVDialogTheme = R.style.LVDialogTheme;
}
