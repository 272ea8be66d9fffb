/*
 * Turns one Review into the JSON object posted to the server. The book id is read through the
 * review, which for a sku looks the book up in the database, and a retail book's id is swapped for
 * its retail id.
 */
package biz.teltaren.librivox.client;

import android.content.Context;
import android.util.Log;

import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Review;

import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON of a review to post, with the field names the server uses in its "reviews"
 * replies. Fields that are not set are left out; ServerResponse adds "msg".
 */
class ReviewJsonConverter {
    private final Review review;

    ReviewJsonConverter(ServerResponse owner, Review review) {
        this.review = review;
    }

    JSONObject toJson(Context context) {
        JSONObject jo = new JSONObject();
        // A JSONException is logged and the partly filled object is still returned, so callers
        // always get an object, possibly missing the later fields.
        try {
            jo.put("id", review.getId());
            jo.put("stars", review.getRating());
            jo.put("reviewer", review.getReviewer());
            // A review with no date gets no "date" key; otherwise the date is sent as milliseconds
            // since the epoch.
            if (review.getDate() != null)
                jo.put("date", review.getDate().getTime());
            jo.put("text", review.getText());
            jo.put("title", review.getTitle());
            // A retail book (negative id) is known to the server by its sku.
            long lvid = review.getBookId(context);
            // The Object cast gives the conditional a common type, so put stores either the retail
            // id or the boxed long. Example: id -7 loads book -7 and sends its retail id, while id
            // 42 sends 42.
            jo.put("lvid", lvid < 0 ? BaseBook.loadBook((int) lvid, context).getRetailId() : (Object) lvid);
        } catch (JSONException e) {
            Crashlytics.log(Log.ERROR, "LibriVox", "Unable to convert review to JSON");
            Crashlytics.logException(e);
        }
        return jo;
    }
}
