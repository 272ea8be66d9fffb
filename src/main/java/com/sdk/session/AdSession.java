/*
 * Holds the state of an ad session: the options copied at construction, the remote settings, the
 * location and listener-ID data, and the ad break and companion managers. Startup follows a fixed
 * order. startSession sets up lifecycle tracking, starts the listener-ID lookup, loads the
 * settings and requests the remote config. The config callback then calls init, which sets
 * companion timing and starts the son component on the main thread. After that, decorateUrl builds
 * tracking URLs from the shared LocationInfo and refreshes the location on each call, while an
 * optional timer also refreshes it in the background. Ad start and finish events from the ad break
 * manager pass through a SessionListener that the constructor registers.
 */
package com.sdk.session;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.core.AdConfig;
import com.sdk.core.AdEventListener;
import com.core.AdPlaybackData;
import com.core.HttpEndpoint;
import com.core.LocationCallback;
import com.core.LogLevel;
import com.core.Sdk;
import com.core.SdkOptions;
import com.core.SdkSettings;
import com.ads.core.ad.CompanionAd;
import com.ads.core.ad.manager.AdBreakManager;
import com.ads.core.ad.manager.CompanionAdManager;
import com.ad.request.AdEngine;
import com.ad.request.AdLoadParams;
import com.sdk.log.Logger;
import com.sonar.collect.SonManager;
import com.sonar.collect.SonarOptions;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class AdSession extends SdkUserAgent {
  /********* Metrics Configuration ***********/
  protected SdkSettings settings;

  /********** Session URL ***************/
  protected String sessionUrl;

  /********** Properties ******************/
  protected int gpsUpdateInterval;
  protected int gpsAccuracy;
  protected boolean started;
  protected URL metricsUrl;
  protected String lastUrl;
  /**
   * Ad break manager that receives each ad built in createRequest and reports its start and finish
   * to the registered SessionListener. It is also handed to the son component when that starts.
   */
  protected AdBreakManager adRequestQueue;
  /**
   * Companion ad manager. init sets its timeout and refresh interval from the settings, and
   * decorateUrl adds companionAds=true while it has views.
   */
  protected CompanionAdManager companionAds;
  /**
   * Created only when son tracking is enabled. Its task refreshes the location on a background
   * timer thread.
   */
  protected Timer trackTimer;
  protected AdEngine tracker;

  /********* Location info *************/
  protected AdConfig adConfig = null;
  /**
   * Shared data read by decorateUrl. updateLocation writes it from the caller's thread or the
   * tracking timer, and the listener-ID lookup writes it from an executor thread.
   */
  protected LocationInfo locationInfo;
  /**
   * Optional hook that receives each location updateLocation accepts.
   */
  protected LocationCallback locationCallback;
  protected HttpEndpoint adServer = null;
  /**
   * While this is null, SessionListener posts no ad start or finish notifications.
   */
  protected AdEventListener eventListener = null;
  protected Timer pingTimer;
  protected long lastUpdate;
  protected int pingInterval;
  protected boolean paused;

  protected boolean disabled = false;
  protected boolean enabled = true;
  /**
   * Set from the options; when true, son stays off whatever the remote settings say.
   */
  protected boolean sonarDisabled;
  Context context;
  CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
  private Application application;

  InputStream inputStream = null;

  protected CompanionAd adInfo;

  protected AdSession() {
  }

  /**
   * Copies the options, using a default SdkOptions when null, and leaves the location status at
   * LOC_NOI until a lookup runs. The settings field stays null until startSession, so any method
   * that reads it must not run before then.
   */
  protected AdSession(Application app, SdkOptions opt) {
    application = app;
    context = app.getApplicationContext();
    locationInfo = new LocationInfo();
    locationInfo.locationStatus = "LOC_NOI";
    started = false;
    sessionUrl = null;
    metricsUrl = null;
    lastUrl = null;
    pingTimer = null;
    lastUpdate = 0;
    paused = false;

    SdkOptions options = opt;
    if (options == null) {
      options = new SdkOptions();
    }
    gpsUpdateInterval = options.gpsUpdateInterval;
    gpsAccuracy = options.gpsAccuracy;
    pingInterval = options.pingInterval;
    sonarDisabled = options.sonarDisabled;
    adInfo = new CompanionAd();
    // create request queue
    companionAds = new CompanionAdManager();
    adRequestQueue = new AdBreakManager();
    // Routes every ad start and finish from the queue to the companion manager and, when one is
    // set, the event listener.
    adRequestQueue.addListener(new SessionListener(this));
  }

  /**
   * Query the advertising ID and the limit-ad-tracking status for the current user and store them. On the main
   * thread the lookup is handed to an executor.
   */
  private final void obtainListenerId() {
    // ListenerIds throws on the main thread because it binds a service and blocks. From the main
    // thread the lookup therefore runs on the executor, and the ID stays empty until it finishes.
    // A failure to submit the task is only logged.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      try {
        Sdk.maxPriorityExecutor.execute(new SessionRunnable(this));
      } catch (Exception e) {
        Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "obtainListenerId() exception=" + e.toString());
      }
    } else {
      locationInfo.listenerId.set(ListenerIds.getListenerId(context));
      locationInfo.adTrackingEnabled = !ListenerIds.isLimitAdTrackingEnabled(context);
    }
  }

  void startSon() {
    if (isSonDisabled()) {
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "son is disabled");
    } else {
      SonarOptions options = new SonarOptions(SonManager.getInstance());
      options.locationEnabled = settings.isSonarPredictionEnabled();
      // Dynamic upload counts as on only for a positive interval; zero or a negative value turns
      // it off.
      options.predictionEnabled = settings.getSonarDynamicUploadInterval() > 0;
      options.trackingEnabled = settings.isSonarTrackingEnabled();
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "son is enabled, pred is " + options.locationEnabled + ", dyn is " + options.predictionEnabled + ", track is " + options.trackingEnabled);
      SonManager.getInstance().start(context, adRequestQueue, options);

      if (options.trackingEnabled) {
        trackTimer = new Timer();
        // The first run comes after 100 ms, then repeats at the configured tracking interval in
        // milliseconds. Each run calls updateLocation on the timer thread.
        trackTimer.scheduleAtFixedRate(new PingTask(this), 100, settings.getSonarTrackingInterval());
      }
    }
  }

  /**
   * Applies the loaded settings and starts the son component on the main thread.
   */
  void init() {
    Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "Init called: gpsAccuracy=" + gpsAccuracy + ", gpsUpdateInterval=" + gpsUpdateInterval
            + ", pingInterval=" + pingInterval + ", metricsURL=" + settings.getMetricsUrl());

    companionAds.setTimeout(settings.getTimeoutCompanionRequest());
    companionAds.setRefreshInterval(settings.getFallbackRefreshInterval());

    // Son start always happens on the main thread. When init is reached from a config callback on
    // another thread, it is posted through TrackingRunnable instead.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      startSon();
    } else {
      new Handler(Looper.getMainLooper()).post(new TrackingRunnable(this));
    }
  }

  /**
   * Takes the current Unix time in seconds, XORs it with a fixed constant, writes the result as a
   * decimal string and Base64-encodes it. With Base64.DEFAULT the output is wrapped and ends with
   * a newline. Returns null only if UTF-8 encoding fails.
   */
  protected static String getBase64XORTimestamp() {
    long timeStampSeconds = System.currentTimeMillis() / 1000;
    try {
      long xorValue = timeStampSeconds ^ 0xce598f0dL;
      String xorTimeStampString = Long.toString(xorValue);
      byte[] encodeValue = xorTimeStampString.getBytes("UTF-8");
      return Base64.encodeToString(encodeValue, Base64.DEFAULT);
    } catch (UnsupportedEncodingException e) {
      Logger.log(LogLevel.ERRORS, "getBase64XORTimestamp", "error: " + e);
    }
    return null;
  }

  /********* Ad Data *******************/

  /**
   * Creates an ad for the given parameters and hands it to the ad break manager.
   *
   * @param appState the ad load parameters
   * @return the created ad
   */
  protected AdPlaybackData createRequest(AdLoadParams appState) {
    // The click URL comes from the companion manager's config URL, so every companion shares that
    // setting. The same object is queued and returned.
    CompanionAd companion = CompanionAd.fromResource(appState);

    companion.setClickUrl(companionAds.getConfigUrl());
    adRequestQueue.startIfPlayable(companion);
    return companion;
  }

  /********* Tracking *******************/

  /**
   * Decorate the given URL with tracking parameters
   */
  protected final String decorateUrl(String baseUrl) {
    String url = baseUrl;
    if (!url.contains("?")) {
      url += "?";
    }
    if (!url.endsWith("?")) {
      url += "&";
    }
    try {
        // adds sdk version as first parameter
        url += "aw_0_1st.version=" + URLEncoder.encode(Sdk.getVersion(), "UTF-8") + "&";
        // adds sdk version later on
        url += "version=" + URLEncoder.encode(Sdk.getVersion(), "UTF-8") + "&";
        // adds sdk key
        url += "skey=" + URLEncoder.encode(Sdk.getSdkKey(), "UTF-8") + "&";
        // adds timestamp in seconds
        url += "ts=" + URLEncoder.encode(new StringBuilder("").append(System.currentTimeMillis()/1000).toString(), "UTF-8") + "&";
        // add unique id
        url += "playerId=" + URLEncoder.encode(locationInfo.playerId, "UTF-8") + "&";
        // add listener id
        if (locationInfo.listenerId != null && !TextUtils.isEmpty(locationInfo.listenerId.get())) {
            url += "aw_0_awz.listenerid=" + URLEncoder.encode(locationInfo.listenerId.get(), "UTF-8") + "&";
        }
        // add geolocation data if available
        if (!shouldSkipLocation()) {
            // Refreshes the coordinates and locationStatus before both the lat/lon check and the
            // suppstatus value read them.
            updateLocation();
            // A zero latitude or longitude counts as no fix, so both must be nonzero for lat and
            // lon to be sent.
            if (locationInfo.latitude != 0 && locationInfo.longitude != 0) {
                url += "lat=" + URLEncoder.encode(String.valueOf(locationInfo.latitude), "UTF-8") + "&";
                url += "lon=" + URLEncoder.encode(String.valueOf(locationInfo.longitude), "UTF-8") + "&";
            } else {
                Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "GPS location unknown, skipping parameters");
            }
        }

        if (companionAds.hasViews()) {
            url += "companionAds=true&";
        }

        // The status is SON_NOI when son is disabled and SON_NOA when the son manager returns no
        // URL. It is SON_OK when the son manager returns a decorated URL, which then replaces the
        // URL built so far.
        String sonStatus = "SON_NOI";
        if (!isSonDisabled()) {
            sonStatus = "SON_NOA";
            String sonUrl = SonManager.getInstance().decorate(url);
            if (sonUrl != null) {
                sonStatus = "SON_OK";
                url = sonUrl;
            }
        }

        // append geolocation status
        url += "suppstatus=" + URLEncoder.encode(locationInfo.locationStatus, "UTF-8") + "-" + URLEncoder.encode(sonStatus, "UTF-8") + "&";
    } catch (UnsupportedEncodingException e) {
        // Java requires every platform to support UTF-8, so this branch is treated as impossible.
        throw new AssertionError("UTF-8 not supported");
    }

    // remove trailing &
    if(url.charAt(url.length()-1) == '&') {
        url = url.substring(0, url.length()-1);
    }

    // When training is enabled, the finished URL is also sent to the son manager.
    if (!isSonDisabled() && settings.isSonarTrainEnabled()) {
      SonManager.getInstance().send(url);
    }

    Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "decorateURL: " + url);
    return url;
  }

  // ***************** Lifecycle Tracking ***************

  protected final void startSession() {
    // The order matters here: the listener-ID lookup starts before the settings load, and init
    // runs only from the config callback, after the settings field is assigned.
    LifecycleTracker.init(application);

    obtainListenerId();

    SdkSettings.getInstance().load(this.context);

    this.settings = SdkSettings.getInstance();
    // The requested file name is the configName plus ".xml". ConfigCallback calls init on both
    // success and error.
    settings.requestSettings(this.context, locationInfo.configName + ".xml", new ConfigCallback(this));
  }

  /**
   * @return whether the lifecycle tracker reports the session as active
   */
  protected boolean isSessionActive() {
        LifecycleTracker tracker = LifecycleTracker.getInstance();
        return tracker.isActive();
    }

  private boolean isSonDisabled() {
    // Son counts as off when the options or the settings disable it, so the settings must already
    // be assigned.
    return sonarDisabled || !settings.isSonarEnabled();
  }

    // ******************* Private Member Functions *******************

  private boolean shouldSkipLocation() {
    // A negative gpsUpdateInterval turns off location parameters even when the settings enable
    // geolocation.
    return gpsUpdateInterval < 0 || !settings.isGeolocationEnabled();
  }

  void updateLocation() {
    if (!settings.isGeolocationEnabled()) {
      return;
    }

    // Either fine or coarse permission is enough. With neither, the status becomes LOC_NOE and the
    // stored coordinates keep their old values.
    if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
        context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "Permissions missing location");
      locationInfo.locationStatus = "LOC_NOE";
      return;
    }
    Location bestLocation = null;
    try {
      LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      // Only enabled providers are queried. The first non-null fix is kept, and a later one
      // replaces it only when both timestamps are positive and the later one is newer. For
      // example, times 100 then 200 keep the second fix, but a first fix with time 0 is never
      // replaced.
      List<String> providers = locationManager.getProviders(true);
      Iterator<String> i = providers.iterator();
      while(i.hasNext()) {
        Location location = locationManager.getLastKnownLocation(i.next());
        if (location == null) {
          continue;
        }
        if (bestLocation == null || (location.getTime() > 0 && bestLocation.getTime() > 0 && location.getTime() > bestLocation.getTime())) {
          bestLocation = location;
        }
      }
    } catch (SecurityException e) {
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "Exception getting location: " + e.toString());
      return;
    } catch (IllegalArgumentException e) {
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "Exception getting location: " + e.toString());
      return;
    } catch (Exception e) {
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "Exception getting location: " + e.toString());
      return;
    }
    // When no provider has a fix, the previous coordinates and status remain.
    if (bestLocation != null) {
      Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "Location updatedTo to: " + bestLocation.toString());
      locationInfo.locationStatus = "LOC_OK";
      locationInfo.longitude = bestLocation.getLongitude();
      locationInfo.latitude = bestLocation.getLatitude();
      if (locationCallback != null) {
        locationCallback.onLocationUpdated(bestLocation);
      }
    }
  }
}
