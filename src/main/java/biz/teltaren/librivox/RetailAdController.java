package biz.teltaren.librivox;

import android.app.ActivityOptions;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import biz.teltaren.catalogbase.DrawableResources;
import biz.teltaren.librivox.model.RetailBook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a retail offer row for a list. The first row asked for while no offers are loaded starts
 * one OffersLoadTask and is queued invisible, along with any later rows. The task fills books and
 * binds the queue. Once books is set, each new row is bound at once with the next offer in a
 * rotation stored in preferences. Every bound row logs a "present_offer" event, and play clicks
 * log "select_content".
 */
final class RetailAdController {
    /**
     * Offers with status 0, shared by all controllers; null until a fetch has returned at least
     * one.
     */
    static List<RetailBook> books;
    /**
     * Rows made before books was set; set to null once they are bound.
     */
    static List pendingViews = new ArrayList();
    static boolean loading = false;

    /**
     * Set in loadBooks before any fetch starts, so it exists by the time bindView or
     * logSelectContent runs.
     */
    private static FirebaseAnalytics analytics;
    /**
     * Weak so the controller does not keep the activity alive.
     */
    private WeakReference activityRef;

    RetailAdController(AppCompatActivity activity) {
        activityRef = new WeakReference(activity);
    }

    private void loadBooks() {
        synchronized (this) {
            // Returns early if offers are already loaded or a fetch is in flight.
            if (books != null) return;
            if (loading) return;
            analytics = FirebaseAnalytics.getInstance(LibriVoxFreeApp.getAppContext());
            loading = true;
            new OffersLoadTask(activityRef).execute(new Void[0]);
        }
    }

    static void bindView(View parent, AppCompatActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Advances a stored index by one and wraps to 0 at the end: with 3 offers and a stored 2,
        // 3 >= 3 gives 0. The first row ever bound shows index 1 when there are two or more
        // offers.
        int position = prefs.getInt("next_ret", 0) + 1;
        if (position >= books.size()) position = 0;
        // apply writes in the background, but the in-memory preferences update at once, so the
        // next call sees the new index.
        prefs.edit().putInt("next_ret", position).apply();
        RetailBook book = (RetailBook) books.get(position);
        parent.setVisibility(View.VISIBLE);

        ImageView cover = (ImageView) parent.findViewById(R.id.cover_image);
        TextView title = (TextView) parent.findViewById(R.id.book_name);
        TextView author = (TextView) parent.findViewById(R.id.author_name);
        TextView price = (TextView) parent.findViewById(R.id.price);
        RatingBar ratingBar = (RatingBar) parent.findViewById(R.id.ratingbar);
        View playButton = parent.findViewById(R.id.play_button);

        title.setText(book.getTitle());
        author.setText(book.getAuthorsText());
        price.setText(book.getPriceText());
        String coverUrl = book.getCoverUrl();
        if (coverUrl != null) {
            Picasso.get().load(coverUrl)
                    .placeholder(DrawableResources.default_book_image)
                    .into(cover);
        } else cover.setImageResource(DrawableResources.default_book_image);

        float rating = book.getRating();
        if (rating > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(rating);
        } else {
            ratingBar.setVisibility(View.INVISIBLE);
        }

        ActivityOptions opts = null;
        // 21 is Lollipop, the first level with scene transitions; below it opts stays null.
        if (Build.VERSION.SDK_INT >= 21) {
            opts = ActivityOptions.makeSceneTransitionAnimation(activity, cover, "album_cover_details");
        }
        parent.setOnClickListener(new OfferClickListener(cover, book, activity, opts));
        playButton.setOnClickListener(new PlayClickListener(cover, book, activity, opts));

        // Log a metrics event

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, book.getDrmId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, book.getTitle());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "retail");
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, book.getPrice());
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, book.getAuthorsText());
        analytics.logEvent("present_offer", bundle);
    }

    static void logSelectContent(RetailBook book) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "radselect");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, book.getDrmId());
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Returns null once the activity is gone. Before the offers arrive, the row is returned
     * unbound and invisible, and queued for OffersLoadTask to bind and show (or, with no offer,
     * to hide).
     */
    View getView(ViewGroup parent) {
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity == null) return null;
        View v = activity.getLayoutInflater().inflate(R.layout.retail_ad_row, parent, false);

        if (books == null) {
            loadBooks();
            v.setVisibility(View.INVISIBLE);
            pendingViews.add(v);
        } else {
            bindView(v, activity);
        }
        return v;
    }
}
