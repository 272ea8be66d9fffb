package biz.teltaren.librivox;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import biz.teltaren.librivox.audio.LocalAudioService;

/**
 * The free, ad-supported variant: audio ads between chapters, native ad rows in the category
 * grids and retail offers in their place or on the book page.
 */
public class LibriVoxFreeApp extends LibriVoxApp {

    // The playback service while it runs, else null.
    public LocalAudioService getPlaybackService() {
        return LocalAudioService.getInstance();
    }

    // Fills an ad row that got no ad with a retail offer (the caller passes no activity: the row's
    // own is used).
    public void showAd(ViewGroup container, AppCompatActivity activity) {
        View offer = new RetailAdController((AppCompatActivity) container.getContext()).getView(container);
        if (offer != null) {
            container.addView(offer);
        }
    }

    @Override
    public PlaybackInterceptor createPlaybackInterceptor() {
        return new AdswizzManager(this);
    }

    @Override
    public View createAdView(LibriVoxDetailsActivity details, ViewGroup parent) {
        return new NativeAdAdapter(details).inflate(parent);
    }

    // The offers once loaded (by an offer row), shown on the book page too.
    @Override
    public Object getPromotion() {
        return RetailAdController.books;
    }

    @Override
    public View getExtraBookView(AppCompatActivity activity, ViewGroup bookView) {
        return new RetailAdController(activity).getView(bookView);
    }
}
