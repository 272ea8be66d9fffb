package com.core;

/** Stand-in for the SDK's companion placement (missing from the fragment). */
public enum CompanionPlacement {
    SERVER_SIDE
}
