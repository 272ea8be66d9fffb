/*
 * Receives the result of a Picasso image load and passes the artwork to the service through
 * setArtwork. Picasso calls onPrepareLoad first, which clears the artwork with null, and then
 * calls either onBitmapLoaded or onBitmapFailed.
 */
package biz.teltaren.librivox.audio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import biz.teltaren.librivox.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ArtworkCallback implements Target {
    ArtworkCallback(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        service.setArtwork(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        service.setArtwork(null);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Resources resources = service.getResources();
        // On failure, the bundled default book image is decoded from resources, so the service
        // always ends up with some artwork.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_book_image);
        service.setArtwork(bitmap);
    }

    final LocalAudioService service;

}
