/*
 * Listener on the media channel that passes each event to RemoteMediaClient's registered listeners
 * of type k and its callbacks. For status and metadata events, f() first lets the ads-info parser
 * patch the current MediaStatus and MediaInfo, and status events also refresh the client's
 * trackers, all before anyone is notified. For every event that reaches both groups, all listeners
 * are notified before any callback. The int-array and queue-item events go only to callbacks.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.internal.cast.MediaChannelListener;

import java.util.Iterator;
import java.util.List;

final class ar
		implements MediaChannelListener {
	private final RemoteMediaClient a;

	ar(RemoteMediaClient client) {
		a = client;
	}

	// Lets a.parseAdsInfoCallback, when set, update the current status and media info.
	private final void f() {
		if (a.parseAdsInfoCallback == null)
			return;
		MediaStatus status = a.getMediaStatus();
		// Without a current status there is nothing to patch, so the parser is not called at all.
		if (status == null)
			return;
		// The parser's a(status) output is written back into the same status object, so later
		// readers see the patched status.
		status
				.a(a.parseAdsInfoCallback.a(status));
		List list = a.parseAdsInfoCallback
				.b(status);
		// The list from b(status) is computed even when there is no MediaInfo to receive it, and
		// is then dropped.
		MediaInfo info = a.getMediaInfo();
		if (info == null)
			return;
		info.a(list);
	}

	@Override
	public final void onStatusUpdated() {
		// f() runs before updateTrackers and the notifications so trackers and listeners see the
		// parsed ad data.
		f();
		a.updateTrackers();
		Iterator listenerIterator = a.listeners
				.iterator();
		while (listenerIterator.hasNext())
			((k) listenerIterator.next()).onStatusUpdated();
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.onStatusUpdated();
	}

	@Override
	public final void a(int[] ids) {
		// Array events are forwarded unchanged to callbacks only; the k listeners are not told.
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.a(ids);
	}

	@Override
	public final void a(int[] ids, int position) {
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next()).a(
					ids, position);
	}

	@Override
	public final void a(MediaQueueItem[] items) {
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.a(items);
	}

	@Override
	public final void onMetadataUpdated() {
		// Metadata updates also run f(), but unlike status updates they do not refresh the
		// trackers.
		f();
		Iterator listenerIterator = a.listeners
				.iterator();
		while (listenerIterator.hasNext())
			((k) listenerIterator.next()).onMetadataUpdated();
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.onMetadataUpdated();
	}

	@Override
	public final void b(int[] ids) {
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.b(ids);
	}

	@Override
	public final void onQueueStatusUpdated() {
		// Queue, preload and ad-break updates skip f(), so the parser does not run for them.
		Iterator listenerIterator = a.listeners
				.iterator();
		while (listenerIterator.hasNext())
			((k) listenerIterator.next()).onQueueStatusUpdated();
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.onQueueStatusUpdated();
	}

	@Override
	public final void c(int[] ids) {
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.c(ids);
	}

	@Override
	public final void onPreloadStatusUpdated() {
		Iterator listenerIterator = a.listeners
				.iterator();
		while (listenerIterator.hasNext())
			((k) listenerIterator.next()).onPreloadStatusUpdated();
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.onPreloadStatusUpdated();
	}

	@Override
	public final void onAdBreakStatusUpdated() {
		Iterator listenerIterator = a.listeners
				.iterator();
		while (listenerIterator.hasNext())
			((k) listenerIterator.next()).onAdBreakStatusUpdated();
		Iterator callbackIterator = a.callbacks
				.iterator();
		while (callbackIterator.hasNext())
			((RemoteMediaClient.Callback) callbackIterator.next())
					.onAdBreakStatusUpdated();
	}
}
