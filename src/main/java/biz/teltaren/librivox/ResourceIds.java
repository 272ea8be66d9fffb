/*
 * Re-exports four R.string ids as constants, so other code can name them without R; each constant
 * holds the same int as its R field.
 */
package biz.teltaren.librivox;

/** String resource ids, as aliases of R. */
public final class ResourceIds {
    public static final int download_no_wifi = R.string.download_no_wifi;
    public static final int downloading = R.string.downloading;
    public static final int load_error = R.string.load_error;
    public static final int loading_book = R.string.loading_book;
}
