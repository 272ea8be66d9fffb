/*
 * Builds an ad-server request URL, loads and parses the response, and schedules playback tracking
 * beacons. requestAd starts a worker thread whose RequestTask calls buildAdRequest. buildAdRequest
 * validates the request, assembles the query string with a session id and cache buster, and passes
 * it to fetchAds. Under a class-wide lock, fetchAds runs the loader while AdResponseParser fills
 * requestResults. startTracking posts impression, quartile and complete tasks on a main-thread
 * handler at fractions of the ad duration; each task calls trackEvent, removes itself from the
 * static activeTasks list and reports through notifyEvent.
 */
package com.ad.request.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ads.core.AdEventDispatcher;
import com.core.HttpEndpoint;
import com.core.LogLevel;
import com.core.Sdk;
import com.ad.request.AdEngine;
import com.ad.request.AdLoadParams;
import com.ads.core.request.listener.AdResponseListener;
import com.ads.tracking.AdStateInfo;
import com.ads.tracking.TrackingEvent;
import com.ads.log.CallerLog;
import com.ads.log.CategoryLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdRequestManager
        implements AdEngine {

    Context context;
    private String lastRequestUrl;
    private String sessionId;

    /**
     * Static, so every new instance resets it, and the next generateSessionId call on any instance
     * then stores a fresh session id.
     */
    private static boolean sessionStarted = false;

    private AdEventDispatcher listener;
    /**
     * AdResponseParser writes this during load and fetchAds reads it back. After a load it is
     * either null (error or no ads) or a non-empty list.
     */
    ArrayList requestResults;

    private com.core.AdPlaybackData currentAdData;

    /**
     * Static list shared across instances. It holds the posted tracking tasks until each one runs
     * and removes itself. It is thread-safe, since startTracking may run off the main thread while
     * the tasks remove themselves on it.
     */
    private static List activeTasks  = new CopyOnWriteArrayList();

    private Handler            handler;
    private volatile boolean   stopped;

    private long                startTime;
    private long                pauseTime;

    /**
     * Both are set fresh in fetchAds and read by AdResponseParser through its outer reference, so
     * they must be assigned before load is called.
     */
    com.ads.core.ad.vast.loader.AdXmlLoader requestSender;
    com.ads.core.request.vast.model.params.AdRequest requestParams;
    private Thread requestThread;

    public AdRequestManager(Context context) {
        sessionId = "";
        lastRequestUrl = "";
        this.listener = null;
        sessionStarted = false;
        this.context = context;
        currentAdData = null;

        // Posting to the main looper means every tracking task runs on the main thread, whichever
        // thread calls startTracking.
        handler = new Handler(Looper.getMainLooper());
        stopped = false;
    }

    /**
     * Returns the session id for the URL and keeps it in two preference files: one for the id and
     * one for the time it was written. A candidate id is the current millis followed by a random
     * 0-999, e.g. millis 5000 and random 42 give 500042. The first call after construction stores
     * the candidate. Later calls reuse a stored id that differs from the candidate and refresh
     * only the time; otherwise they store the candidate.
     */
    private String generateSessionId(Context context) {

        sessionId = "" + System.currentTimeMillis() + new Random().nextInt(1000);
        SharedPreferences mPrefs = context.getSharedPreferences("AdswizzSessionId", 0);
        SharedPreferences timePrefs = context.getSharedPreferences("AdswizzTimeId", 0);

        long lastTime = timePrefs.getLong("AdswizzTimeId", System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();

        CallerLog.logVerbose("_sessionTime=" + lastTime);
        CallerLog.logVerbose("System.currentTimeMillis()=" + System.currentTimeMillis());
        CallerLog.logVerbose("diff=" + (currentTime - lastTime));

        // the first call after construction always starts a new session
        if (!sessionStarted){

            CallerLog.logVerbose("_sessionId generate new vaue");
            SharedPreferences.Editor ed = mPrefs.edit();
            // Remove then put, with a commit after each, so the stored value is replaced
            // synchronously before the method goes on.
            ed.remove("AdswizzSessionId");
            ed.commit();

            ed.putString("AdswizzSessionId", sessionId);
            ed.commit();

            SharedPreferences.Editor edTime = timePrefs.edit();
            edTime.remove("AdswizzTimeId");
            edTime.commit();

            edTime.putLong("AdswizzTimeId", System.currentTimeMillis());
            edTime.commit();

            sessionStarted = true;
        }
        else {
            CallerLog.logVerbose("_sessionId read last value");

            // The candidate is the default, so a missing stored id compares equal and falls into
            // the branch that stores the candidate.
            String lastSessionId = mPrefs.getString("AdswizzSessionId", sessionId);
            SharedPreferences.Editor edTime;
            if (!lastSessionId.equals(sessionId)) {

                sessionId = lastSessionId;
                CallerLog.logVerbose("we use the last sessionId:" + sessionId);

                currentTime = System.currentTimeMillis();
                CallerLog.logVerbose("we update the currentTimeMillis:" + currentTime);

                edTime = timePrefs.edit();
                edTime.remove("AdswizzTimeId");
                edTime.commit();

                // This put, like the one in the other branch, is saved by the shared commit after
                // the if.
                edTime.putLong("AdswizzTimeId", currentTime);

            } else {

                CallerLog.logVerbose("_sessionId write new vaue");

                SharedPreferences.Editor ed = mPrefs.edit();

                ed.remove("AdswizzSessionId");
                ed.commit();

                ed.putString("AdswizzSessionId", sessionId);
                ed.commit();

                edTime = timePrefs.edit();
                edTime.remove("AdswizzTimeId");
                edTime.commit();

                edTime.putLong("AdswizzTimeId", System.currentTimeMillis());
            }

            edTime.commit();
        }

        return sessionId;
    }

    /**
     * Returns the parsed ads, or null when validation fails or the load yields nothing. A null
     * companionZones or tagsArray throws NullPointerException, which RequestTask catches.
     */
    ArrayList buildAdRequest(com.ads.core.request.AdRequest adRequestObject, Context context) throws UnsupportedEncodingException {

        CallerLog.logInfo("requestAd");

        //1- check requested data
        if (null == adRequestObject.referrer) {
            return null;
        }

        // The scheme only has to appear somewhere in the referrer, not at its start.
        if (adRequestObject.referrer.indexOf("http://") == -1 && adRequestObject.referrer.indexOf("https://") == -1) {
            return null;
        }

        // At least one of zoneId or zoneAlias must be non-empty; both may be given.
        if(adRequestObject.zoneId == null || adRequestObject.zoneId.equals("")) {
            if(adRequestObject.zoneAlias == null ){
                return null;
            }

            if (adRequestObject.zoneAlias.equals("")) {
                return null;
            }
        }

        //generate request
        //get host
        HttpEndpoint request = Sdk.getAdServer();
        if (request.host == null || request.host == "") {
            return null;
        }

        //check to see if the host is valid
        if (request.host.indexOf(".adserver.example") == -1) {
            return null;
        }

        //Add sheme
        String requestUrl = request.getSchemeName() + "://";

        //Add domaine
        requestUrl += URLEncoder.encode(request.host, "UTF8")
                + "/www/delivery/swfIndex.php?"
                + "reqType" + "=AdsSetup&"
                + "protocolVersion" + "=" + adRequestObject.protocolVersion
                + "&componentVersion=SDK_"+ URLEncoder.encode(Sdk.getVersion() , "UTF-8");

        // componentVersion has no trailing &, so zoneId brings a leading one. With zoneId 12 the
        // tail reads &zoneId=12&, and the later parts add only a trailing &.
        if(adRequestObject.zoneId != null && !adRequestObject.zoneId.equals("")){
            requestUrl += "&zoneId=" + URLEncoder.encode(adRequestObject.zoneId, "UTF8") + "&";
        }

        if( adRequestObject.zoneAlias != null && !adRequestObject.zoneAlias.equals("")){

            // Without a zoneId nothing has added the & after componentVersion yet, so it is added
            // here; alias x alone gives &zone_alias=x&.
            if(adRequestObject.zoneId == null || adRequestObject.zoneId.equals("")){
                requestUrl += "&";
            }

            requestUrl += "zone_alias=" + URLEncoder.encode(adRequestObject.zoneAlias, "UTF8") + "&";
        }

        if (!adRequestObject.companionZones.equals("")) {
            requestUrl += "companionZones=" + URLEncoder.encode(adRequestObject.companionZones, "UTF8") + "&";
        }

        requestUrl += "referrer=" + URLEncoder.encode(adRequestObject.referrer, "UTF8") + "&";

        if (!adRequestObject.tagsArray.equals("")) {
            requestUrl += "tagsArray=" + URLEncoder.encode(adRequestObject.tagsArray, "UTF8") + "&";
        }

        // customParams is appended as given, not URL-encoded, so it must already be a well-formed
        // query fragment.
        if (null != (adRequestObject.customParams) && !adRequestObject.customParams.equals("")) {
            requestUrl += adRequestObject.customParams + "&";
        }

        if (adRequestObject.duration != 0) {
            requestUrl += "duration=" + URLEncoder.encode(String.valueOf(adRequestObject.duration), "UTF8") + "&";
        }

        //Generate a unique session id
        requestUrl += "sessionId=" + generateSessionId(this.context) + "&";

        //Add cash buster
        requestUrl += "cb=" + System.currentTimeMillis() + new Random().nextInt(100);

        // cb, the last parameter and so without a trailing &, is the current millis with a random
        // 0-99 appended as digits, e.g. 1000 and 7 give cb=10007, which varies the URL between
        // calls. The finished URL then goes through Sdk.resolveUrl.
        String resolvedUrl = Sdk.resolveUrl(requestUrl);
        CallerLog.logInfo(Sdk.getVersion()+ " ad Request " + "requestUrl=" + resolvedUrl);

        return fetchAds(resolvedUrl, adRequestObject.requestTimeout);
    }

    /**
     * Returns whatever the parser stored during load, so the parser callback must run before load
     * returns. requestResults is cleared first so an earlier request's list is not returned. The
     * parser works on this instance's request fields, so overlapping requests take turns here.
     */
    private ArrayList fetchAds(String resolvedUrl, int timeout) {

        CallerLog.logInfo("request ad url="+resolvedUrl);

        // The lock is on the class, so requests from every instance, not just this one, run load
        // one at a time.
        synchronized (AdRequestManager.class) {
            requestResults = null;

            AdResponseParser adResponseParser = new AdResponseParser(this);

            requestParams = new com.ads.core.request.vast.model.params.AdRequest();

            requestParams.allowedSchemes = new ArrayList<>();
            requestParams.allowedSchemes.add("http://");

            requestSender = new com.ads.core.ad.vast.loader.AdXmlLoader();
            // timeout is a static field of the loader, so it is set inside the lock for this
            // request.
            com.ads.core.ad.vast.loader.AdXmlLoader.timeout = timeout;
            requestSender.setListener(adResponseParser);

            requestSender.load(resolvedUrl);

            return requestResults;
        }
    }

    /**
     * Wraps the event and data in an AdEventCallback for the dispatcher; with no dispatcher set,
     * the event is dropped.
     */
    void notifyEvent(com.core.AdPlaybackData data, com.core.AdEvent event){

        if (listener != null) {
            com.ad.request.fetch.AdEventCallback adEventCallback = new com.ad.request.fetch.AdEventCallback(this, event, data);
            listener.dispatch(adEventCallback);
        }
    }

    /**
     * Cancels every callback this instance posted on its handler and empties the static task list,
     * including entries added by other instances. It also resets currentAdData and pauseTime; the
     * response argument is not read.
     */
    private void clearPendingTasks(AdLoadParams response) {

        currentAdData = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (activeTasks != null) {
            activeTasks.clear();
        }

        pauseTime = 0;
    }

    /**
     * Matches the entry by identity of its runnable. If none matches, as after clearPendingTasks
     * emptied the list, removing null leaves the list as it was.
     */
    void removeTask(Runnable runnable) {

        ScheduledTask foundTask = null;

        Iterator iterator = activeTasks.iterator();
        while (iterator.hasNext()) {
            ScheduledTask task = (ScheduledTask) iterator.next();
            if (task.runnable == runnable) {
                foundTask = task;
                break;
            }
        }

        activeTasks.remove(foundTask);
    }

    /**
     * Schedules the five tracking tasks for one ad, replacing any that are still pending. Delays
     * come from the companion's duration in seconds: 20 s gives 20000 ms, so impression at 0,
     * quartiles at 5000, 10000 and 15000 ms, and complete at 20000 ms. A duration of zero or less
     * is only logged; nothing is scheduled and earlier pending tasks stay in place.
     */
    public void startTracking(com.core.AdPlaybackData aData) {

        currentAdData = aData;

        AdLoadParams response = aData.getCompanion();

        int durationMs = response.duration * 1000;
        if (durationMs <= 0) {
            CategoryLog.logDebug(LogLevel.ERRORS, "StreamCSAPI", "Ad duration should not be zero or negative!");
        } else {
            CategoryLog.logDebug(LogLevel.INFORMATIONAL, "StreamCSAPI", "aData.getDurationMiliseconds()=" + aData.getDuration());

            Runnable impressionTask = new ImpressionTask(this, this, response, aData);
            Runnable firstQuartileTask = new FirstQuartileTask(this, this, response, aData);
            Runnable midpointTask = new MidpointTask(this, this, response, aData);
            Runnable thirdQuartileTask = new ThirdQuartileTask(this, this, response, aData);
            Runnable completeTask = new CompleteTask(this, this, response, aData);

            // Runs before startTime is set and the new posts are made, so earlier callbacks are
            // cancelled and not mixed with this ad's.
            clearPendingTasks(null);

            startTime = System.currentTimeMillis();

            ScheduledTask impressionTimerTask = new ScheduledTask(impressionTask, 0);
            ScheduledTask firstQuartileTimer = new ScheduledTask(firstQuartileTask, durationMs / 4);
            ScheduledTask midpointTimer = new ScheduledTask(midpointTask, durationMs / 2);
            ScheduledTask thirdQuartileTimer = new ScheduledTask(thirdQuartileTask, durationMs * 3 / 4);
            ScheduledTask completeTimer = new ScheduledTask(completeTask, durationMs);

            // Entries are added before posting, so a task with delay 0 already finds itself in the
            // list when it calls removeTask.
            activeTasks.add(impressionTimerTask);
            activeTasks.add(firstQuartileTimer);
            activeTasks.add(midpointTimer);
            activeTasks.add(thirdQuartileTimer);
            activeTasks.add(completeTimer);

            handler.postDelayed(impressionTimerTask.runnable, impressionTimerTask.delay);
            handler.postDelayed(firstQuartileTimer.runnable, firstQuartileTimer.delay);
            handler.postDelayed(midpointTimer.runnable, midpointTimer.delay);
            handler.postDelayed(thirdQuartileTimer.runnable, thirdQuartileTimer.delay);
            handler.postDelayed(completeTimer.runnable, completeTimer.delay);
        }
    }

    /**
     * Each call starts its own worker thread. The lock covers only thread creation; concurrent
     * requests run in parallel and take turns in fetchAds, which uses this instance's request
     * fields.
     */
    @Override
    public void requestAd(com.ads.core.request.AdRequest adRequestObject, AdResponseListener adListenerObject) {

        RequestTask requestTask;

        synchronized (this) {
            requestTask = new RequestTask(this, adRequestObject, adListenerObject);

            com.ads.refresh.AdRefreshTask adRefreshTask = new com.ads.refresh.AdRefreshTask(requestTask);
            // requestThread keeps only the latest worker; earlier ones keep running on their own.
            requestThread = new Thread(adRefreshTask);

            requestThread.setDaemon(true);
            requestThread.setName("RequestWorker");
            requestThread.start();
        }
    }

    /**
     * Maps an event name to tracker calls. Names match exactly, each if is checked independently,
     * and an unknown name sends nothing. AdImpression sends both a creative view and an
     * impression; AdClickTracking sends a click-through and a custom click.
     */
    public void trackEvent(AdLoadParams response, String eventName) {

        CallerLog.logInfo("TRACK EVENT eventName="+eventName);

        com.ads.tracking.EventTracker tracker = response.getEventTracker();
        if(eventName.equals("AdImpression")){
            tracker.trackCreativeView(new TrackingEvent("AdImpression"));
            tracker.trackImpression(new TrackingEvent("AdImpression"));
        }

        if(eventName.equals("AdClickTracking")){

            tracker.trackClickThrough(new TrackingEvent("AdClickTracking", new AdStateInfo(0, true, 0)));
            tracker.trackCustomClick(new TrackingEvent("AdCustomClick", new AdStateInfo(0, true, 0)));
        }

        if(eventName.equals("AdVideoStart")){

            tracker.trackVideoStart(new TrackingEvent("AdVideoStart"));
        }

        if(eventName.equals("AdVideoFirstQuartile")){

            tracker.trackFirstQuartile(new TrackingEvent("AdVideoFirstQuartile"));
        }

        if(eventName.equals("AdVideoMidpoint")){

            tracker.trackMidpoint(new TrackingEvent("AdVideoMidpoint"));
        }

        if(eventName.equals("AdVideoThirdQuartile")){

            tracker.trackThirdQuartile(new TrackingEvent("AdVideoThirdQuartile"));
        }

        if(eventName.equals("AdVideoComplete")){

            tracker.trackVideoComplete(new TrackingEvent("AdVideoComplete"));
        }

        if(eventName.equals("AdReport")){

            tracker.trackFiveSeconds(new TrackingEvent("AdReport"));
        }

        if(eventName.equals("AdCustomClick")){

            tracker.trackCustomClick(new TrackingEvent("AdCustomClick"));
        }
    }
}
