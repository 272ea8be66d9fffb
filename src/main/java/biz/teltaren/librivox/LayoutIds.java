package biz.teltaren.librivox;

/** Layout resource ids used in this package, as aliases of R. */
public final class LayoutIds {
    public static final int native_ad = R.layout.native_ad;
}
