package com.sdk.log;

import com.ads.log.CategoryLog;
import com.core.LogLevel;

/** Stand-in for the SDK's session logger (missing from the fragment): hands on to com.ads.log.CategoryLog. */
public class Logger {
    public static void log(LogLevel level, String tag, String message) {
        CategoryLog.logDebug(level, tag, message);
    }
}
