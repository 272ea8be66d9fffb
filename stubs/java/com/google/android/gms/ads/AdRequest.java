package com.google.android.gms.ads;

/** Stand-in for AdMob: an ad request, built by its Builder. */
public final class AdRequest {
    /** The error code for "the network has no ad to fill this request". */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    /** The ad request builder. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
