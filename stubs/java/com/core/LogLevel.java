package com.core;

/** Stand-in for the SDK's log categories (missing from the fragment); CategoryLog enables DEVELOPER_ERRORS only. */
public enum LogLevel {
    DEVELOPER_ERRORS,
    INFORMATIONAL,
    ERRORS
}
