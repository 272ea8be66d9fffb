/*
 * Result type that declares no members of its own beyond Result's.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Result;

public interface l extends Result {
}
