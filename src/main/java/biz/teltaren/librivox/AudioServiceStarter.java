/*
 * Runnable that starts LocalAudioService for one chapter of a book at a given playback position,
 * and logs an error if the platform does not start the service.
 */
package biz.teltaren.librivox;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.model.Chapter;

class AudioServiceStarter implements Runnable {

    final Chapter book;
    final long position;
    final PlaybackHost activity;

    AudioServiceStarter(PlaybackHost activity, Chapter book, long position) {
        this.activity = activity;
        this.book = book;
        this.position = position;
    }

    @Override
    public void run() {
        // The intent carries the book id, chapter id and start position as extras named lvid, chid
        // and position.
        Intent i = new Intent(activity.getApplicationContext(),
                LocalAudioService.class);
        i.putExtra("lvid", book.getBookId());
        i.putExtra("chid", book.getChapterId());
        // The long position is cast to int, so only its low 32 bits reach the service.
        i.putExtra("position", (int) position);

        // startService returns null when the service cannot be found; that case is only logged and
        // is not retried.
        ComponentName name = activity.startService(i);
        if (name == null) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Unable to start audio service");
        }
    }
}
