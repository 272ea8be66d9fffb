/*
 * Re-exports four array resource ids from R as constants; each value is the R id itself, so both
 * names resolve to the same array.
 */
package biz.teltaren.librivox.resources;

import biz.teltaren.librivox.R;

/** Array resource ids, as aliases of R. */
public final class ArrayResources {
    public static final int language_array = R.array.language_array;
    public static final int language_names = R.array.language_names;
    public static final int countries = R.array.countries;
    public static final int country_names = R.array.country_names;
}
