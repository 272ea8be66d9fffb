/*
 * Decides when an audio ad may interrupt book playback, then pauses playback and requests an ad
 * targeted by the book's genres. handlePlayback checks the user's ad setting, the delays kept in
 * shared preferences and whether an ad is already pending. It then stores the player and service
 * in package fields that AdLoadListener later uses and clears. The SDK is initialized lazily, once
 * per process, and a companion ad request is queued at that point. pendingAdLength is set by
 * AdLoadListener and tells the next handlePlayback call that an ad has played, so it hides the
 * companion ad and lets the book continue.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import biz.teltaren.librivox.audio.AudioPlayer;
import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.model.BaseBook;

import com.core.HttpEndpoint;
import com.core.Sdk;
import com.core.SdkOptions;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdswizzManager implements PlaybackInterceptor {

    /**
     * Maps certain catalog genre names to ad genre keywords; names that are not listed add nothing
     * to targeting.
     */
    private static final Map genreMap;
    /**
     * Set only after Sdk.init succeeds, so a failed init is tried again on the next call.
     */
    private static boolean initialized = false;

    static {
        Map map = new HashMap(12);
        map.put("Christian Fiction", "religious");
        map.put("Christianity - Biographies", "religious");
        map.put("Christianity - Commentary", "religious");
        map.put("Christianity - Other", "religious");
        map.put("Comedy", "comedy");
        map.put("Humor (Fiction)", "comedy");
        map.put("Humor", "comedy");
        map.put("Religion", "religious");
        map.put("Religious Fiction", "religious");
        map.put("Spirituality", "religious");
        map.put("Sports & Recreation", "sports");
        map.put("Sports Fiction", "sports");
        genreMap = Collections.unmodifiableMap(map);
    }

    private LibriVoxFreeApp app;
    /**
     * adPlayer and audioService are non-null while a request is in flight; AdLoadListener reads
     * and clears both.
     */
    AudioPlayer adPlayer;
    LocalAudioService audioService;
    FirebaseAnalytics analytics;
    /**
     * Ad duration recorded by AdLoadListener. A nonzero value makes the next handlePlayback call
     * end the ad cycle instead of checking for a new ad.
     */
    static int pendingAdLength = 0;

    /**
     * Returns true when the SDK is ready. The companion request with zone "2" is queued only on
     * the first successful init, and it matches the companion zone named in handlePlayback's
     * request.
     */
    static boolean initAdSdk(LibriVoxFreeApp app)
    {
        if (initialized)
            return true;

        if (Sdk.init(app, "YOUR_ADSWIZZ_INSTALLATION_ID", "YOUR_ADSWIZZ_PLAYER_ID",
                HttpEndpoint.create("ads.audioserver.example"), new SdkOptions())) {
            initialized = true;

            com.ads.core.companion.AdRequest adRequest = new com.ads.core.companion.AdRequest();
            adRequest.zoneId = "2";

            adRequest.inContext = false;

            Sdk.queueRequest(adRequest);
            return true;
        } else
            return false;
    }

    /**
     * Collects the distinct ad genres for a book from getExtraChapters. The HashSet merges
     * duplicates, so "Comedy" and "Humor" give a single "comedy", and its iteration order is
     * unspecified.
     */
    private static Collection<String> mapGenres(BaseBook book) {
        if (book == null)
            return Collections.emptyList();
        Collection<String> extraChapters = book.getExtraChapters();
        if (extraChapters == null)
            return Collections.emptyList();
        Set<String> genres = new HashSet<>();
        for (String g : extraChapters) {
            g = (String)genreMap.get(g);
            if (g != null)
                genres.add(g);
        }
        return genres;
    }

    /**
     * Example: a book whose entries include "Humor" and "Sports Fiction" gives
     * aw_0_pgenre=['talk','comedy','sports'], with the last two in either order; a null book gives
     * aw_0_pgenre=['talk'].
     */
    public static String buildTargetingParams(BaseBook book) {
        StringBuilder targeting = new StringBuilder();
        targeting.append("aw_0_pgenre=['talk'");
        Collection<String> genres = mapGenres(book);
        for (String g : genres)
            targeting.append(",'").append(g).append('\'');
        targeting.append(']');
        return targeting.toString();
    }

    final void hideCompanionAd() {
        Intent intent = new Intent("biz.teltaren.librivox.hide_companion_ad");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * Returns true only when it has paused playback and sent an ad request; false lets the book
     * play on.
     */
    @Override
    public boolean handlePlayback(LocalAudioService audioService, AudioPlayer player, BaseBook book) {
        if (pendingAdLength != 0) {
            // A previous ad has finished
            pendingAdLength = 0;
            hideCompanionAd();
            return false;
        }
        if (app.getPlaybackService() == null)
            return false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        boolean adsEnabled = preferences.getBoolean("play_audio_ads", false);
        if (!adsEnabled)
            return false;
        // Times are in seconds. With the 300-second defaults, playback that started at 1000 blocks
        // ads until now reaches 1300, and an ad logged at 2000 blocks the next one until 2300. A
        // missing audio_ad_last of 0 passes once now is 300 or more.
        long now = System.currentTimeMillis() / 1000;
        long adDelay = preferences.getLong("audio_ad_delay", 300);
        long playbackStart = preferences.getLong("playback_start", 0);
        if (now - playbackStart < adDelay)
            return false;
        long interval = preferences.getLong("audio_ad_interval", 300);
        long lastAd = preferences.getLong("audio_ad_last", 0);
        if (now - lastAd < interval)
            return false;

        // adPlayer stays set until AdLoadListener (or a failed setup below) clears it, which blocks
        // overlapping requests.
        if (adPlayer != null) {
            Crashlytics.log(Log.ERROR, "LibriVox Adswizz", "Audio ad requested before completion of prior ad");
            return false;
        }
        adPlayer = player;
        this.audioService = audioService;

        // Clearing adPlayer on failure lets a later call try again.
        if (!initAdSdk(app)) {
            Crashlytics.log(Log.ERROR, "LibriVox Adswizz", "Unable to initialize Adswizz SDK");
            adPlayer = null;
            return false;
        }

        // Playback is paused and the show broadcast sent before the request, so the book stays
        // paused until AdLoadListener resumes it on error.
        this.audioService.pause();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("biz.teltaren.librivox.show_companion_ad"));

        com.ads.core.request.AdRequest adRequest = new com.ads.core.request.AdRequest();
        adRequest.zoneId = "1";
        adRequest.referrer = "http://librivoxAndroidApp";
        adRequest.companionZones = "2";
        adRequest.customParams = buildTargetingParams(book);

        Sdk.getAdEngine().requestAd(adRequest, new AdLoadListener(this));

        // audio_ad_last is written when the request is sent, not when the ad plays, so a failed
        // request still starts the interval.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("audio_ad_last", now);
        editor.apply();
        analytics.logEvent("adswizz_request", null);
        return true;
    }

    /**
     * analytics must be set here because both handlePlayback and AdLoadListener log events through
     * it.
     */
    AdswizzManager(LibriVoxFreeApp app) {
        this.app = app;
        analytics = FirebaseAnalytics.getInstance(app);
    }
}
