/*
 * Supplies a native ad row. inflate builds the layout, starts an asynchronous load through the
 * shared NativeAdLoader and returns the view at once. The loader later calls bindNativeAd to fill
 * the view with the ad's assets, or onAdFailed to hide it. Both callbacks work on the container
 * saved by the most recent inflate.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdAdapter implements NativeAdListener {

    private final Context context;
    /**
     * Set by inflate; both callbacks use it, so inflate must run before either one arrives.
     */
    private ViewGroup adView;

    NativeAdAdapter(Context context) {
        this.context = context;
    }

    View inflate(ViewGroup parent) {
        adView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.native_ad, parent, false);
        NativeAdLoader.getInstance(context).loadAd(this);
        return adView;
    }

    @Override
    public void onAdFailed()
    {
        // Treats the application context as a LibriVoxFreeApp. The container goes to showAd with a
        // null second argument after the native view is hidden.
        LibriVoxFreeApp app = (LibriVoxFreeApp)LibriVoxFreeApp.getAppContext();
        adView.findViewById(ViewIds.native_ad_view).setVisibility(View.GONE);
        app.showAd(adView, null);
    }

    @Override
    public void bindNativeAd(UnifiedNativeAd nativeAd)
    {
        // This local UnifiedNativeAdView, found inside the container, shadows the container field
        // for the rest of the method. Asset views are registered before they are filled.
        UnifiedNativeAdView adView = (UnifiedNativeAdView)this.adView.findViewById(ViewIds.native_ad_view);

        adView.setHeadlineView(adView.findViewById(ViewIds.headline));
        adView.setBodyView(adView.findViewById(ViewIds.body));
        adView.setCallToActionView(adView.findViewById(ViewIds.call_to_action));
        adView.setMediaView((MediaView) adView.findViewById(ViewIds.image));
        adView.setPriceView(adView.findViewById(ViewIds.price));
        adView.setStarRatingView(adView.findViewById(ViewIds.stars));
        adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when missing.

        CharSequence price = nativeAd.getPrice();
        if (price == null || price.length() == 0) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(price);
        }

        Double stars = nativeAd.getStarRating();
        // A null rating or one below 0.1 hides the stars, so a 0.0 rating is never shown.
        if (stars == null || stars < 0.1) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(stars.floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        TextView advertiserView = (TextView)adView.getAdvertiserView();

        if (nativeAd.getAdvertiser() != null) {
            advertiserView.setVisibility(View.VISIBLE);
            advertiserView.setText(nativeAd.getAdvertiser());
        } else {
            advertiserView.setVisibility(View.GONE);
        }

        // Example: a 600 by 300 image gives a ratio of 2.0 and widens the media view to
        // triple_module; a 300 by 300 image gives 1.0 and leaves the layout width as it is.
        if (nativeAd.getImages().isEmpty()) {
            // No main image was provided.
            adView.getMediaView().getLayoutParams().width = 0;
        } else {
            // Main image is present; widen the media view for landscape images.
            Drawable image = ((NativeAd.Image) nativeAd.getImages().get(0)).getDrawable();
            double width = image.getIntrinsicWidth();
            double height = image.getIntrinsicHeight();
            if (width / height > 1.0)
                adView.getMediaView().getLayoutParams().width =
                        (int)context.getResources().getDimension(DimenIds.triple_module);
        }

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
