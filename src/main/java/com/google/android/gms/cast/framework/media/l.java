package com.google.android.gms.cast.framework.media;

/**
 * Result type completed by the requests in this package.
 */
public interface l extends com.google.android.gms.common.api.ah {
}
