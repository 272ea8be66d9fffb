/*
 * Holds a static proxy host and a -1 no-value marker.
 */
package com.ad.request;

public class RequestDefaults {

    public static String proxyHost;
    public static int noValue = -1;
}
