package biz.teltaren.librivox.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import biz.teltaren.librivox.ids.DrawableIds;

import com.squareup.picasso.ar;
import com.squareup.picasso.bj;

/**
 * Receives the cover for the download notification. Every callback ends by starting the foreground
 * notification while the task still runs, so the service goes foreground whether the cover loads or
 * not, and a cover that comes after the downloads finished does not bring it back.
 */
class CoverImageTarget implements bj {
    final DownloadTask task;

    CoverImageTarget(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void a(final Bitmap bitmap, final ar loadedFrom) {
        task.notificationBuilder.setLargeIcon(bitmap);
        if (task.service.downloadTask == task)
            task.service.startForeground(11, task.notificationBuilder.build());

    }

    @Override
    public void a(Drawable errorDrawable) {
        // Falls back to the bundled default cover.
        final Bitmap bitmap = BitmapFactory.decodeResource(task.service.getResources(),
                DrawableIds.default_book_image);
        task.notificationBuilder.setLargeIcon(bitmap);
        if (task.service.downloadTask == task)
            task.service.startForeground(11, task.notificationBuilder.build());
    }

    @Override
    public void a(Exception e, Drawable drawable) {
        final Bitmap bitmap = BitmapFactory.decodeResource(task.service.getResources(),
                DrawableIds.default_book_image);
        task.notificationBuilder.setLargeIcon(bitmap);
        if (task.service.downloadTask == task)
            task.service.startForeground(11, task.notificationBuilder.build());
    }
}
