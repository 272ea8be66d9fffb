package biz.teltaren.librivox;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ads.core.companion.b;

class CompanionAdListener implements com.b.c.c.a {
    final LibriVoxFreeApp app;

    CompanionAdListener(LibriVoxFreeApp app)
    {
        this.app = app;
    }

	@Override
	public void a(b view, String stage, String errorMsg) {
		// This callback and c both hide the companion ad through a local broadcast, which
		// ListenActivity receives.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("biz.teltaren.librivox.hide_companion_ad"));
	}

	@Override
	public void a(b view) {    }

	@Override
	public void c(b view) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("biz.teltaren.librivox.hide_companion_ad"));
	}

	@Override
	public void b(b view) {
	}
}
