package com.sdk.session;

import java.util.concurrent.atomic.AtomicReference;

public class LocationInfo {
  public String playerId;
  public double longitude = 0;
  public double latitude = 0;
  /**
   * Starts empty, so decorateUrl omits listenerid until a lookup on another thread sets it.
   */
  public AtomicReference<String> listenerId = new AtomicReference<String>("");
  public boolean adTrackingEnabled;
  /**
   * Base name of config file
   */
  public String configName;
  /**
   * Location Status stores the result of the latest geolocation lookup
   */
  public String locationStatus;

  protected LocationInfo() {
  }
}
