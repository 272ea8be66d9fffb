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
		if (status == null)
			return;
		status
				.a(a.parseAdsInfoCallback.a(status));
		List list = a.parseAdsInfoCallback
				.b(status);
		MediaInfo info = a.getMediaInfo();
		if (info == null)
			return;
		info.a(list);
	}

	@Override
	public final void onStatusUpdated() {
		f();
		a.updateTrackers();
		Iterator kIterator = a.listeners
				.iterator();
		while (kIterator.hasNext())
			((k) kIterator.next()).onStatusUpdated();
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.onStatusUpdated();
	}

	@Override
	public final void a(int[] ids) {
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.a(ids);
	}

	@Override
	public final void a(int[] ids, int position) {
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next()).a(
					ids, position);
	}

	@Override
	public final void a(MediaQueueItem[] items) {
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.a(items);
	}

	@Override
	public final void onMetadataUpdated() {
		f();
		Iterator kIterator = a.listeners
				.iterator();
		while (kIterator.hasNext())
			((k) kIterator.next()).onMetadataUpdated();
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.onMetadataUpdated();
	}

	@Override
	public final void b(int[] ids) {
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.b(ids);
	}

	@Override
	public final void onQueueStatusUpdated() {
		Iterator kIterator = a.listeners
				.iterator();
		while (kIterator.hasNext())
			((k) kIterator.next()).onQueueStatusUpdated();
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.onQueueStatusUpdated();
	}

	@Override
	public final void c(int[] ids) {
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.c(ids);
	}

	@Override
	public final void onPreloadStatusUpdated() {
		Iterator kIterator = a.listeners
				.iterator();
		while (kIterator.hasNext())
			((k) kIterator.next()).onPreloadStatusUpdated();
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.onPreloadStatusUpdated();
	}

	@Override
	public final void onAdBreakStatusUpdated() {
		Iterator kIterator = a.listeners
				.iterator();
		while (kIterator.hasNext())
			((k) kIterator.next()).onAdBreakStatusUpdated();
		Iterator jIterator = a.callbacks
				.iterator();
		while (jIterator.hasNext())
			((RemoteMediaClient.Callback) jIterator.next())
					.onAdBreakStatusUpdated();
	}
}
