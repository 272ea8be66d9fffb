/*
 * An ImageView whose two setters choose the scale type from the landscape flag before setting the
 * image: CENTER_CROP crops to fill, FIT_CENTER shows the whole picture letterboxed.
 */
package biz.teltaren.librivox.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The player's cover: the whole cover in portrait, the cover filling the view in landscape.
 */
public class ScalingImageView extends ImageView {

    /**
     * The Context and AttributeSet constructor is the one Android calls when inflating the view
     * from XML.
     */
    public ScalingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverBitmap(Bitmap bitmap, boolean landscape) {
        setScaleType(landscape ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }

    public void setCoverDrawable(Drawable drawable, boolean landscape) {
        setScaleType(landscape ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
        setImageDrawable(drawable);
    }
}
