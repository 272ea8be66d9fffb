package biz.teltaren.librivox;

import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Receives the ad request result. Both paths clear the manager's ad state so a later
 * handlePlayback can request again.
 */
class AdLoadListener implements com.b.c.d.g.a_2 {

    final AdswizzManager manager;

    AdLoadListener(AdswizzManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.b.c.d.b_2 response) {
        Uri uri = Uri.parse(response.a.j);
        try {
            manager.adPlayer.setUri(uri);
            AdswizzManager.pendingAdLength = manager.adPlayer.getDuration();
            manager.adPlayer.prepare();
            com.b.c.f.a(response);
            manager.analytics.a("adswizz_play", null);
        } catch (IllegalStateException e) {
            Crashlytics.log(Log.ERROR, "LibriVox Adswizz", "Unable to set data source");
            Crashlytics.logException(e);
            // The error path resumes the book and hides the companion ad. It must run before the
            // cleanup below, because it still needs audioService.
            a((com.b.c.j) null);
        }
        manager.adPlayer = null;
        manager.audioService = null;
    }

    @Override
    public void a(com.b.c.j error)
    {
        Crashlytics.log(Log.ERROR, "LibriVox Adswizz", "Error requesting ad: " + error);
        // Resumes the book audio paused by handlePlayback. audioService must still be set when
        // this runs.
        manager.audioService.resume();
        manager.adPlayer = null;
        manager.audioService = null;
        manager.hideCompanionAd();
    }

}
