package biz.teltaren.librivox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;

import java.util.ArrayList;
import java.util.List;

import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.DbAdapter;

/**
 * Lets media browsers (Android Auto and the like) list the downloaded books and control playback
 * through the audio service's session. Media ids are book ids.
 */
public class LibriVoxMediaBrowserService extends MediaBrowserServiceCompat {

    LocalAudioService audioService;
    private MediaServiceConnection connection;

    @Override
    public void onCreate() {
        super.onCreate();
        connection = new MediaServiceConnection(this);
        bindService(new Intent(this, LocalAudioService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        DbAdapter db = new DbAdapter(this);
        db.open();
        try {
            for (BaseBook book : (List<BaseBook>) BaseBook.listFromCursor(db.getDownloadedBooks(), this)) {
                MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                        .setMediaId(String.valueOf(book.getId()))
                        .setTitle(book.getTitle())
                        .setSubtitle(book.getAuthorsText())
                        .build();
                items.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        } finally {
            db.close();
        }
        result.sendResult(items);
    }
}
