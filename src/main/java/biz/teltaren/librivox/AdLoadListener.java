/*
 * Receives the result of the audio ad request sent by AdswizzManager. On success it points the
 * manager's paused player at the ad media, records the ad's duration for the manager's next
 * playback check, and prepares the player. On a setup error it falls back to the error path, which
 * resumes the book and hides the companion ad. Every path clears the manager's player and service,
 * so the manager can request another ad.
 */
package biz.teltaren.librivox;

import android.net.Uri;
import android.util.Log;

import com.ad.request.AdLoadParams;
import com.ads.core.request.listener.AdResponseListener;
import com.core.AdRequestException;
import com.core.Sdk;
import com.crashlytics.android.Crashlytics;

class AdLoadListener implements AdResponseListener {

    final AdswizzManager manager;

    AdLoadListener(AdswizzManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AdLoadParams response) {
        Uri uri = Uri.parse(response.mediaUrl);
        try {
            manager.adPlayer.setUri(uri);
            AdswizzManager.pendingAdLength = manager.adPlayer.getDuration();
            manager.adPlayer.prepare();
            Sdk.loadAd(response);
            manager.analytics.logEvent("adswizz_play", null);
        } catch (IllegalStateException e) {
            Crashlytics.log(Log.ERROR, "LibriVox Adswizz", "Unable to set data source");
            Crashlytics.logException(e);
            // Runs while audioService is still set, because onAdError resumes it; the fields are
            // cleared below.
            onAdError(null);
        }
        manager.adPlayer = null;
        manager.audioService = null;
    }

    @Override
    public void onAdError(AdRequestException error)
    {
        Crashlytics.log(Log.ERROR, "LibriVox Adswizz", "Error requesting ad: " + error);
        manager.audioService.resume();
        manager.adPlayer = null;
        manager.audioService = null;
        manager.hideCompanionAd();
    }

}
