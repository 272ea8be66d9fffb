/*
 * Receives the cover bitmap from Picasso and hands it to the cover view, choosing the view's flag
 * from the current screen orientation. After a successful load it also starts a BitmapColorTask on
 * the same bitmap. On failure the error drawable is shown the same way, with no color task.
 */
package biz.teltaren.librivox;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import biz.teltaren.librivox.support.BitmapColorTask;
import biz.teltaren.librivox.support.ScalingImageView;

class CoverImageTarget implements Target {
    final ListenActivity activity;
    final ScalingImageView coverView;

    CoverImageTarget(ListenActivity activity, ScalingImageView coverView) {
        this.activity = activity;
        this.coverView = coverView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        int orientation = activity.getResources().getConfiguration().orientation;
        // Portrait passes false, and every other orientation, including landscape, passes true.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            coverView.setCoverBitmap(bitmap, false);
        else
            coverView.setCoverBitmap(bitmap, true);
        // A new task is made for each loaded bitmap.
        BitmapColorTask task = new BitmapColorTask(activity);
        task.execute(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /**
     * No color task runs here, so nothing derived from the cover is updated when loading fails.
     * errorDrawable is null if the request set no error image.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            coverView.setCoverDrawable(errorDrawable, false);
        else
            coverView.setCoverDrawable(errorDrawable, true);
    }
}
