/*
 * Routes broadcasts from the download and playback services into the BookFragment. Download events
 * refresh the download state and the list adapter, chapter, connect and pause events redraw the
 * player controls, and buffering events show or hide a buffering indicator.
 */
package biz.teltaren.librivox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceEventReceiver extends BroadcastReceiver {

	final BookFragment fragment;

	ServiceEventReceiver(BookFragment bookFragment) {
		fragment = bookFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Checked first because switching on a null String would throw a NullPointerException.
		if (action == null) {
			throw new IllegalStateException("Intent with no action " + intent);
		}
		switch (intent.getAction()) {
		case "biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION":
			fragment.downloads.update();
			fragment.adapter.refresh();
			break;
		// These three actions fall through to the same chapter and play-state update.
		case "biz.teltaren.librivox.SERVICE_CONNECTED_NOTIFICATION":
		case "biz.teltaren.librivox.CHAPTER_NOTIFICATION":
		case "biz.teltaren.librivox.PAUSE_NOTIFICATION":
			fragment.playerControls.updateChapter();
			fragment.playerControls.updatePlayState();
			break;
		case "biz.teltaren.librivox.BUFFERING_START":
			fragment.playerControls.showBuffering();
			break;
		case "biz.teltaren.librivox.BUFFERING_STOP":
			fragment.playerControls.hideBuffering();
			break;
		// Any other action is an error, so the receiver must be registered only for the six
		// actions above.
		default:
			throw new IllegalStateException("Unexpected action " + action);
		}
	}
}
