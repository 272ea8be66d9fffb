package com.google.android.gms.internal.ads;

/**
 * Stand-in for the state object that the ads fragments' azq updates in place (obfuscated azh):
 * the 154 numeric fields azq reads and writes, all long (azq complements them with 0xFFFFFFFF,
 * which widens to all ones).
 */
public final class azh {
    public long A, B, C, D, F, G, H, I, J, K, L, M;
    public long N, O, P, Q, S, T, V, W, X, Y, a, aA;
    public long aB, aC, aD, aE, aG, aH, aI, aJ, aK, aL, aN, aO;
    public long aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa;
    public long ab, ac, ae, af, ag, ah, ai, aj, ak, al, am, an;
    public long ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az;
    public long b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK;
    public long bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX;
    public long bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk;
    public long bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw;
    public long bx, by, bz, c, cb, cc, cd, ce, cf, cg, ch, ci;
    public long d, e, f, g, h, i, j, k, l, n, o, p;
    public long q, r, s, t, u, v, w, x, y, z;
}
