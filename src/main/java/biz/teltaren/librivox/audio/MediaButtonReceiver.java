/*
 * Broadcast receiver that dispatches on the intent action. Media-button intents go to the
 * service's handleMediaButton, and the two volume-boost actions set or clear loudness on the
 * player obtained through playerManager. Unknown actions are only logged as warnings, while an
 * intent with no action throws.
 */
package biz.teltaren.librivox.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Handle the MEDIA_BUTTON intent and the volume boost broadcasts
 */
class MediaButtonReceiver extends BroadcastReceiver {

    MediaButtonReceiver(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public void onReceive (Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.MEDIA_BUTTON":
                    service.handleMediaButton(intent);
                    break;
                case "biz.teltaren.librivox.VOLUME_BOOST":
                    // The extra is an absolute level, and the applied gain is its difference from
                    // the chapter's stored volume, e.g. vol 5 with a stored 2 gives 3.
                    int newLevel = intent.getIntExtra("vol", 0);
                    int oldLevel = service.currentChapter.getVolume();
                    int increaseLevel = newLevel - oldLevel;
                    // The gain is zero or negative when the requested level is at or below the
                    // stored volume, and a missing "vol" extra counts as 0, giving the negated
                    // stored volume.
                    service.playerManager.getPlayer().setLoudness(increaseLevel);
                    break;
                case "biz.teltaren.librivox.VOLUME_BOOST_DISABLE":
                    service.playerManager.getPlayer().setLoudness(null);
                    break;
                default:
                    // Unknown actions do not throw, so the receiver keeps working if it is
                    // registered for more actions than it handles.
                    Crashlytics.log(Log.WARN, "LibriVox-AudioService", "Unsupported broadcast action: " + intent.getAction());
                    break;
            }
        } else {
            // Unlike an unknown action, a missing action is not merely logged; it throws, so it
            // cannot pass unnoticed.
            throw new IllegalStateException("Broadcast did not include action.");
        }

    }

    final LocalAudioService service;
}
