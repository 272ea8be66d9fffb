/*
 * Opens the book's details from the cover image, animating the cover as a shared element where the
 * platform supports it.
 */
package biz.teltaren.librivox;

import android.app.ActivityOptions;
import android.os.Build;
import android.view.View;

import biz.teltaren.librivox.support.ScalingImageView;

class CoverClickListener implements View.OnClickListener {
    final ListenActivity activity;
    final ScalingImageView coverView;

    CoverClickListener(ListenActivity activity, ScalingImageView coverView){
        this.activity = activity;
        this.coverView = coverView;
    }


    public void onClick(View v) {
        ActivityOptions options = null;
        // Shared-element transitions need Lollipop. On older versions options stays null and the
        // book opens without the animation. "album_cover_details" must match the transition name
        // on the receiving view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            options =
                    ActivityOptions.makeSceneTransitionAnimation(activity, coverView, "album_cover_details");
        activity.book.open(activity, options);
    }
}
