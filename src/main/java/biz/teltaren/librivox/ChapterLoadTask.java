package biz.teltaren.librivox;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import biz.teltaren.librivox.model.Chapter;

/**
 * Looks up the chapter's audio (downloaded file or url) off the main thread, then starts the
 * playback service on it.
 */
class ChapterLoadTask extends AsyncTask<Void, Void, Uri> {
    final ListenActivity activity;
    final Chapter chapter;
    final int position;
    final ProgressDialog dialog;

    ChapterLoadTask(ListenActivity activity, Chapter chapter, int position, ProgressDialog dialog) {
        this.activity = activity;
        this.chapter = chapter;
        this.position = position;
        this.dialog = dialog;
    }

    void cancel() {
        cancel(true);
        dialog.dismiss();
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        return chapter.getUri();
    }

    @Override
    protected void onPostExecute(Uri uri) {
        dialog.dismiss();
        if (activity.loadTask == this) {
            activity.loadTask = null;
        }
        if (uri == null) {
            Toast.makeText(activity, R.string.load_error, Toast.LENGTH_LONG).show();
        } else {
            activity.handler.post(new AudioServiceStarter(activity, chapter, position));
        }
    }

    @Override
    protected void onCancelled(Uri uri) {
        if (activity.loadTask == this) {
            activity.loadTask = null;
        }
    }
}
