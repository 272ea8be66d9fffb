/*
 * Process-wide singleton entry point for the ad SDK. init builds one Sdk session under the class
 * lock and publishes it in a volatile static field, and the static helpers forward URL decoration,
 * companion requests, ad loads and view events to that instance. Several helpers check for a
 * missing instance and log a developer error or return a default. getAdEngine,
 * isAdTrackingEnabled, getListenerId and getSdkKey read the instance directly, so they need a
 * successful init first.
 */
package com.core;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import com.ads.core.companion.AdRequest;
import com.ads.core.companion.CompanionView;
import com.ad.request.AdEngine;
import com.ad.request.AdLoadParams;
import com.ad.request.fetch.AdRequestManager;
import com.sdk.session.AdSession;
import com.ads.log.CategoryLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Sdk extends AdSession {

  public final static Executor maxPriorityExecutor;
    static{
      // Runs 5 core threads and at most 11, and extra threads die after 10 seconds idle. Threads
      // past the core are only added once the 16-slot queue is full, and with the default policy a
      // task arriving when 11 threads are busy and 16 are queued is rejected.
      maxPriorityExecutor = new ThreadPoolExecutor(5,11,10000, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(16), new PriorityThreadFactory( Process.THREAD_PRIORITY_BACKGROUND, "MaxPriority"));
    }
    public final static Executor sonarExecutor;
    static{
        // Same pool shape, but with a 64-slot queue, a 50-second keep-alive and thread priority 5
        // given to the factory.
        sonarExecutor = new ThreadPoolExecutor(5,11,50000, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(64), new PriorityThreadFactory(5, "Sonar"));
    }

    /**
     * Volatile, so a thread that reads a non-null value sees the fields init set before publishing
     * it.
     */
    private static volatile Sdk instance;

  private Sdk() {
  }
  protected Sdk(Application app, SdkOptions options){
      super(app, options);
  }

    public static AdEngine getAdEngine(){
        // Throws NullPointerException if called before init.
        return  Sdk.instance.tracker;
    }

    public static String resolveUrl(String url) {
        if (instance == null) {
            CategoryLog.logDebug(LogLevel.DEVELOPER_ERRORS,"AdswizzSDK", "AdswizzSDK not initialized, call AdswizzSDK.init() first.");

      return null;
    }

    return instance.decorateUrl(url);
  }

  public static void queueRequest(AdRequest adRequest) {
        if (instance==null) {
            CategoryLog.logDebug(LogLevel.DEVELOPER_ERRORS,"AdswizzSDK", "AdswizzSDK not initialized, call AdswizzSDK.init() first.");
      return;
    }

    instance.companionAds.setConfig(adRequest);
  }

    public static void loadAd(AdLoadParams loadParams) {
        if (instance==null) {
            CategoryLog.logDebug(LogLevel.DEVELOPER_ERRORS, "AdswizzSDK", "AdswizzSDK not initialized, call AdswizzSDK.init() first.");
            return;
        }
        // The request is always built, but tracking only starts when a tracker exists; the cast
        // relies on init having assigned an AdRequestManager.
        AdPlaybackData playbackData = instance.createRequest(loadParams);
        if (Sdk.instance.tracker != null) {
            ((AdRequestManager) (Sdk.instance.tracker)).startTracking(playbackData);
        }
    }

    public static final void setDelegate(LocationCallback fn){
        // Only the first callback is kept, and calls made before init are ignored.
        if(instance != null && instance.locationCallback == null){
            instance.locationCallback = fn;
        }
    }

    public static boolean init(Application context, String configName, String playerId, HttpEndpoint adServer, SdkOptions adSdkOptions){
        // Locking on the class stops concurrent callers from building two instances. A later call
        // returns true without applying its new arguments.
        synchronized(Sdk.class){
            if(context == null) {
                CategoryLog.logDebug(LogLevel.DEVELOPER_ERRORS,"AdswizzSDK", "null context, initialization failed");
                return false;
            }

            if (instance!=null) {
                CategoryLog.logDebug(LogLevel.DEVELOPER_ERRORS,"AdswizzSDK", "Already initialized.");
                return true;
            }


            String applicationNamespace = "SDK_3.2.9";
            String userConfigName = applicationNamespace;
            // A null or empty name, or an encoding failure, falls back to the namespace; otherwise
            // the name is URL-encoded, so "my config" becomes "my+config".
            if (configName != null) {
                try {
                    if (configName.length()>0){
                        String encoded = URLEncoder.encode(configName, "UTF-8");
                        userConfigName = encoded;
                    }else{
                        userConfigName = applicationNamespace;
                    }
                } catch (UnsupportedEncodingException e) {
                    userConfigName = applicationNamespace;

                }
            }

              Sdk sdk = new Sdk(context, adSdkOptions);

              sdk.locationInfo.configName = userConfigName;
              // A missing player id is stored as "unknown".
              sdk.locationInfo.playerId = playerId!=null ? playerId : "unknown";
              sdk.adServer = adServer;

              // The tracker is assigned only after the session starts, and the instance is
              // published only once it has both, so other threads never see it half set up.
              sdk.startSession();


              sdk.tracker = new AdRequestManager(context.getApplicationContext());
              instance = sdk;

              return true;

        }
    }

    protected static boolean queueEvent(BaseAdView eventView) {
        if (instance==null){
            CategoryLog.logDebug(LogLevel.DEVELOPER_ERRORS,"AdswizzSDK", "AdswizzSDK not initialized, call AdswizzSDK.init() first.");
            return false;
        }
        return  instance.companionAds.addView((CompanionView) eventView);
    }

    public static boolean isReady() {
      // When the disabled flag is set, readiness follows the enabled flag; otherwise it follows
      // whether the session is active.
      return instance != null && (instance.disabled ? instance.enabled : instance.isSessionActive());
    }

    public static String getVersion() {
      // For example, on API level 30 this gives "3.2.9:android30".
      return "3.2.9:android" + Build.VERSION.SDK_INT;
    }

    public static HttpEndpoint getAdServer() {
        return instance != null ? instance.adServer : null;
    }

    public static boolean isAdTrackingEnabled() {
        // Like the two getters below, this reads the instance with no null check.
        return instance.locationInfo.adTrackingEnabled;
    }

    public static String getListenerId() { return instance.locationInfo.listenerId.get(); }
    public static String getSdkKey() { return instance.locationInfo.configName; }
}
