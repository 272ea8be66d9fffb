/*
 * Picasso target that feeds cover art into the service's media metadata, pairing each bitmap with
 * the service's current chapter and book. Metadata is first published with no bitmap, then
 * republished with the loaded image or, on failure, the bundled default image.
 */
package biz.teltaren.librivox.audio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import biz.teltaren.librivox.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class MediaArtworkCallback implements Target {
    MediaArtworkCallback(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // currentChapter and currentBook are read when the load finishes, not when it started.
        service.updateMetadata(service.currentChapter, service.currentBook, bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        service.updateMetadata(service.currentChapter, service.currentBook, null);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Resources resources = service.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_book_image);
        service.updateMetadata(service.currentChapter, service.currentBook, bitmap);
    }

    final LocalAudioService service;

}
