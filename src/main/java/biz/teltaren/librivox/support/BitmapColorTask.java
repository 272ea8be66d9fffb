/*
 * Shrinks a bitmap to one pixel off the main thread, then paints the activity's mainlayout view
 * with that colour lightened toward white.
 */
package biz.teltaren.librivox.support;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.graphics.ColorUtils;

import biz.teltaren.librivox.ListenActivity;
import biz.teltaren.librivox.R;

/**
 * Takes the cover's average colour off the main thread and tints the player screen with a light
 * shade of it, so its text stays readable.
 */
public class BitmapColorTask extends AsyncTask<Bitmap, Void, Integer> {
    final ListenActivity activity;

    public BitmapColorTask(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Bitmap... bitmaps) {
        // Filtered scaling to 1x1 folds the image into one colour; only bitmaps[0] is read.
        Bitmap pixel = Bitmap.createScaledBitmap(bitmaps[0], 1, 1, true);
        return pixel.getPixel(0, 0);
    }

    @Override
    protected void onPostExecute(Integer color) {
        activity.findViewById(R.id.mainlayout).setBackgroundColor(
                ColorUtils.blendARGB(color | 0xFF000000, Color.WHITE, 0.75f));
    }
}
