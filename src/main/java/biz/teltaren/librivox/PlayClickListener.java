/*
 * Click handler for an offer row's play button, holding the cover, book, activity and transition
 * options chosen when the row was bound.
 */
package biz.teltaren.librivox;

import android.app.ActivityOptions;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import biz.teltaren.librivox.model.RetailBook;

/**
 * Handles the row's play button. It matches OfferClickListener except that it passes true to
 * openOrDownload.
 */
final class PlayClickListener implements View.OnClickListener {

    PlayClickListener(ImageView cover, RetailBook book, AppCompatActivity activity, ActivityOptions options) {
        this.cover = cover;
        this.book = book;
        this.activity = activity;
        this.options = options;
    }
    final ImageView cover;
    final RetailBook book;
    final AppCompatActivity activity;
    final ActivityOptions options;

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the same name that bindView passed to makeSceneTransitionAnimation, so the
            // cover can act as the shared element.
            cover.setTransitionName("album_cover_details");
        }
        book.openOrDownload(activity, true, options);
        // Logs the pick after handing off to openOrDownload.
        RetailAdController.logSelectContent(book);
    }
}
