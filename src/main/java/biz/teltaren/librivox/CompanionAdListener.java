/*
 * Receives companion ad callbacks from the ad library. Error and out-of-context events become a
 * local hide broadcast, while start and finish events do nothing.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ads.core.companion.CompanionView;
import com.ads.core.companion.CompanionViewListener;

class CompanionAdListener implements CompanionViewListener {
    /**
     * The app serves only as the context for LocalBroadcastManager.
     */
    final LibriVoxFreeApp app;

    CompanionAdListener(LibriVoxFreeApp app)
    {
        this.app = app;
    }

	@Override
	public void onCompanionError(CompanionView view, String description, String failingUrl) {
		// This callback and onCompanionOutOfContext both hide the companion ad through a local
		// broadcast, which ListenActivity receives.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("biz.teltaren.librivox.hide_companion_ad"));
	}

	@Override
	public void onCompanionStarted(CompanionView view) {    }

	@Override
	public void onCompanionOutOfContext(CompanionView view) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("biz.teltaren.librivox.hide_companion_ad"));
	}

	@Override
	public void onCompanionFinished(CompanionView view) {
	}
}
