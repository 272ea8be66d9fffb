/*
 * Empty package-private class with no members or behaviour.
 */
package com.google.android.gms.cast.framework.media;

final class al {
}
