package com.google.android.gms.ads.formats;

/** Stand-in for AdMob: native ad options, built by its Builder. */
public final class NativeAdOptions {
    private final int imageOrientation;

    NativeAdOptions(int imageOrientation) {
        this.imageOrientation = imageOrientation;
    }

    /** The native ad options builder. */
    public static class Builder {
        private int imageOrientation;

        public Builder setImageOrientation(int orientation) {
            imageOrientation = orientation;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(imageOrientation);
        }
    }
}
