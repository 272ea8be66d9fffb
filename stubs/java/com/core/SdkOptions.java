package com.core;

/** Stand-in for the SDK's init options (missing from the fragment): the values AdSession reads. */
public class SdkOptions {
    public int gpsUpdateInterval;
    public int gpsAccuracy;
    public int pingInterval;
    public boolean sonarDisabled;
}
