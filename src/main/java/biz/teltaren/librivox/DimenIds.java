package biz.teltaren.librivox;

/** Dimension resource ids used in this package, as aliases of R. */
public final class DimenIds {
    public static final int triple_module = R.dimen.triple_module;
}
