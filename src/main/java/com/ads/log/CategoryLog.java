/*
 * Filters Android log output by LogLevel category, with only DEVELOPER_ERRORS enabled when the
 * class loads. Enabled messages get an "AdswizzSDK." tag prefix, and developer errors also print a
 * stack trace.
 */
package com.ads.log;

import android.util.Log;

import com.core.LogLevel;

import java.util.Arrays;
import java.util.HashSet;

public class CategoryLog {
    /**
     * Raw set of enabled LogLevel values. Reads of it are synchronized on the set itself.
     */
    private  static  final HashSet enabledCategories;

    static  {
        enabledCategories = new HashSet(Arrays.asList(LogLevel.DEVELOPER_ERRORS));
    }




    public  static  void  logWithLevel(LogLevel logLevel, int level, String tag, String message) {
        if(isEnabled(logLevel)){
            // The prefix is added at most once, so "Net" becomes "AdswizzSDK.Net" while
            // "AdswizzSDK.Net" is left as is.
            if (!tag.startsWith("AdswizzSDK.")) {
                tag = "AdswizzSDK." + tag;
            }
            Log.println(level, tag, message);

            if(logLevel == LogLevel.DEVELOPER_ERRORS) {
                // This exception is never thrown; it exists only to print the current call stack
                // to standard error.
                Exception e = new Exception();
                e.printStackTrace();
            }
        }
    }
    public  static  void logDebug(LogLevel logLevel, String tag, String message) {
        logWithLevel(logLevel, Log.DEBUG, tag, message);
    }
    public  static  boolean isEnabled(LogLevel logLevel) {
        synchronized (enabledCategories) {
            return  enabledCategories.contains(logLevel);
        }
    }

}
