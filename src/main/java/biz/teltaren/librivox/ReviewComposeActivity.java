package biz.teltaren.librivox;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.x;
import android.widget.EditText;
import android.widget.RatingBar;

import biz.teltaren.librivox.client.CacheInvalidator;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Review;

import java.util.Date;

/**
 * Writes or edits the user's review of one book ("lvid"), preset with their earlier review and with
 * the rating the user just gave ("rating"), if any.
 */
public class ReviewComposeActivity extends x {
    BaseBook book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.review_compose);
        book = BaseBook.loadBook(getIntent().getIntExtra("lvid", 0), this);
        setTitle(book.getTitle());

        if (savedInstanceState == null) {
            Review review = Review.getUserReview(this, book);
            ((RatingBar) findViewById(ViewIds.ratingbar))
                    .setRating(getIntent().getFloatExtra("rating", review.getRating()));
            ((EditText) findViewById(ViewIds.review_title)).setText(review.getTitle());
            ((EditText) findViewById(ViewIds.review_body)).setText(review.getText());
        }
        findViewById(ViewIds.ok).setOnClickListener(new SubmitRatingListener(this));
        findViewById(ViewIds.cancel).setOnClickListener(new CancelClickListener(this));
    }

    void submitReview() {
        Review review = Review.getUserReview(this, book);
        review.setLvid(book.getId());
        review.setRating(((RatingBar) findViewById(ViewIds.ratingbar)).getRating());
        review.setTitle(((EditText) findViewById(ViewIds.review_title)).getText().toString());
        review.setText(((EditText) findViewById(ViewIds.review_body)).getText().toString());
        review.setDate(new Date());

        // The cached review lists would hide this review until they expire.
        new CacheInvalidator(this).invalidate("/reviews");
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(StringResources.sending_review), true);
        new SubmitReviewTask(this, dialog).execute(new Review[]{review});
    }
}
