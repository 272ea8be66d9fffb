package com.google.android.gms.c;

/** Stand-in for Play services' IObjectWrapper: an object handed across a binder; the same as a_2. */
public interface IObjectWrapper extends a_2 {
}
