/*
 * When the user moves the stars on the empty rating form, opens the compose screen with the book
 * id as "lvid" and the chosen stars as "rating".
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ReviewListAdapter adapter;

    RatingChangeListener(ReviewListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes made from code rather than by the user are ignored.
        if (!fromUser) return;
        Intent intent = new Intent(adapter.context.getApplicationContext(), ReviewComposeActivity.class);
        intent.putExtra("lvid", adapter.reviewedBook.getId());
        intent.putExtra("rating", rating);
        adapter.context.startActivity(intent);
    }
}
