package com.google.android.gms.internal.ads;

/**
 * Declares no members of its own; any behaviour comes from asq.
 */
final class bva implements asq {
}
