/*
 * Builds a static User-Agent from the version trimmed to major.minor; for example, "3.2.9" gives
 * "AW_SDK/3.2/Android".
 */
package com.sdk.session;

public class SdkUserAgent {
    // User-Agent string: prefix, major.minor version and platform
    protected static final String USER_AGENT;

    static {
        StringBuilder ua = new StringBuilder();
        String version = "3.2.9";
        ua.append("AW_SDK/");
        // The version string needs at least two dots. With only one, the second indexOf returns -1
        // and substring throws during class initialization.
        String trimmedVersion = version.substring(0, version.indexOf(".", version.indexOf(".")+1));
        ua.append(trimmedVersion).append("/Android");
        USER_AGENT = ua.toString();
    }

}
