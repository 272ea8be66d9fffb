/*
 * Holds one retail book with its cover view, activity and prepared transition options. On a tap it
 * names the cover for the shared-element transition, which needs Lollipop or newer. It then opens
 * or downloads the book with those options and logs the selection through RetailAdController.
 */
package biz.teltaren.librivox;

import android.app.ActivityOptions;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import biz.teltaren.librivox.model.RetailBook;

/**
 * Handles a tap on the offer row. It passes false to openOrDownload, which is the only difference
 * from PlayClickListener.
 */
final class OfferClickListener implements View.OnClickListener {
    final ImageView cover;
    final RetailBook book;
    final AppCompatActivity activity;
    /**
     * Built by the caller and passed to openOrDownload unchanged, null included.
     */
    final ActivityOptions options;

    OfferClickListener(ImageView cover, RetailBook book, AppCompatActivity activity, ActivityOptions options) {
        this.cover = cover;
        this.book = book;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // The name must match "album_cover_details" as given to makeSceneTransitionAnimation in
        // RetailAdController.bindView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cover.setTransitionName("album_cover_details");
        }
        book.openOrDownload(activity, false, options);
        RetailAdController.logSelectContent(book);
    }
}
