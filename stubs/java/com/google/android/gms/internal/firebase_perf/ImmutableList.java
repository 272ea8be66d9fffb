package com.google.android.gms.internal.firebase_perf;

import java.util.AbstractList;

/** Stand-in for the unchangeable-list base of the firebase_perf fragments: a list with get and size only. */
public abstract class ImmutableList extends AbstractList<Object> {
}
