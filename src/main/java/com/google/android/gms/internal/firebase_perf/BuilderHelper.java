/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.google.android.gms.internal.firebase_perf;

class BuilderHelper {
}
