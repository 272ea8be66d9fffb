/*
 * Holds two public static integer mode flags: off as 0, on as 1.
 */
package com.ads.config;

public class XmlModes {
	public static int MODE_OFF = 0;
	public static int MODE_ON = 1;
}
