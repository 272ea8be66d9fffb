/*
 * Picks between two paths: with a null URL Picasso is never called and the drawable is set
 * synchronously, otherwise the shared Picasso instance fetches the URL in the background and fills
 * the view later.
 */
package biz.teltaren.librivox.support;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import biz.teltaren.librivox.ids.DrawableIds;

/**
 * Loads a cover into an ImageView, showing the default book image until it arrives or when there
 * is no URL.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        if (url == null) {
            view.setImageResource(DrawableIds.default_book_image);
            return;
        }
        Picasso.get().load(url).placeholder(DrawableIds.default_book_image).into(view);
    }
}
