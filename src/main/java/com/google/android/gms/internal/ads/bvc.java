package com.google.android.gms.internal.ads;

/**
 * Declares no members of its own; any behaviour comes from Internal.EnumLiteMap.
 */
final class bvc implements Internal.EnumLiteMap {
}
