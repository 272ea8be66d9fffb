package biz.teltaren.librivox.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import biz.teltaren.librivox.ids.DrawableIds;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the cover for the download notification. Every callback ends by starting the foreground
 * notification while the task still runs, so the service goes foreground whether the cover loads or
 * not, and a cover that comes after the downloads finished does not bring it back.
 */
class CoverImageTarget implements Target {
    final DownloadTask task;

    CoverImageTarget(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        task.notificationBuilder.setLargeIcon(bitmap);
        if (task.service.downloadTask == task)
            task.service.startForeground(11, task.notificationBuilder.build());

    }

    @Override
    public void onPrepareLoad(Drawable placeHolder) {
        // Falls back to the bundled default cover.
        final Bitmap bitmap = BitmapFactory.decodeResource(task.service.getResources(),
                DrawableIds.default_book_image);
        task.notificationBuilder.setLargeIcon(bitmap);
        if (task.service.downloadTask == task)
            task.service.startForeground(11, task.notificationBuilder.build());
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        final Bitmap bitmap = BitmapFactory.decodeResource(task.service.getResources(),
                DrawableIds.default_book_image);
        task.notificationBuilder.setLargeIcon(bitmap);
        if (task.service.downloadTask == task)
            task.service.startForeground(11, task.notificationBuilder.build());
    }
}
