/*
 * onCreate loads the book and presets the rating bar, title and body only on a fresh start. It
 * then wires OK to SubmitRatingListener and Cancel to CancelClickListener. submitReview first asks
 * for a display name if none is stored, setting the dialog's callback to a SubmitRunnable around a
 * new SubmitRatingListener. Once past that, it fills the user's review from the form, clears the
 * cached review lists and sends the review with SubmitReviewTask behind a progress dialog.
 */
package biz.teltaren.librivox;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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
 * Writes or edits the user's review of one book ("lvid"), preset with their earlier review ("review",
 * as the list that offered Edit holds it) and with the rating the user just gave ("rating"), if any.
 */
public class ReviewComposeActivity extends AppCompatActivity {
    BaseBook book;
    // Set once the display name has been asked for, so that either answer then submits.
    boolean nameAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.review_compose);
        // A missing "lvid" extra loads the book with id 0.
        book = BaseBook.loadBook(getIntent().getIntExtra("lvid", 0), this);
        setTitle(book.getTitle());

        // On recreation the form views restore their own text and rating, and presetting them
        // again would overwrite the user's edits.
        if (savedInstanceState == null) {
            // This screen's own copy of the book holds only the stored reviews, not those fetched since.
            Review review = getIntent().hasExtra("review")
                    ? (Review) getIntent().getSerializableExtra("review") : Review.getUserReview(this, book);
            ((RatingBar) findViewById(ViewIds.ratingbar))
                    .setRating(getIntent().getFloatExtra("rating", review.getRating()));
            ((EditText) findViewById(ViewIds.review_title)).setText(review.getTitle());
            ((EditText) findViewById(ViewIds.review_body)).setText(review.getText());
        }
        findViewById(ViewIds.ok).setOnClickListener(new SubmitRatingListener(this));
        findViewById(ViewIds.cancel).setOnClickListener(new CancelClickListener(this));
    }

    void submitReview() {
        // Without a display name the server files the review under "Anonymous", where
        // Review.getUserReview never finds it: the name is asked for first.
        if (!nameAsked && PreferenceManager.getDefaultSharedPreferences(this).getString("display_name", null) == null) {
            // Set before the dialog shows. After Cancel the name is still null, and without this
            // flag the callback's submit would prompt again every time.
            nameAsked = true;
            NameEntryDialog nameDialog = new NameEntryDialog();
            nameDialog.callback = new SubmitRunnable(new SubmitRatingListener(this));
            nameDialog.show(getSupportFragmentManager(), "display_name");
            return;
        }
        // The form's values go into the review that getUserReview returns for this book,
        // overwriting its rating, title, text and date.
        Review review = Review.getUserReview(this, book);
        review.setLvid(book.getId());
        review.setRating(((RatingBar) findViewById(ViewIds.ratingbar)).getRating());
        review.setTitle(((EditText) findViewById(ViewIds.review_title)).getText().toString());
        review.setText(((EditText) findViewById(ViewIds.review_body)).getText().toString());
        // The date is the time of this submit, not the time the review was first written.
        review.setDate(new Date());

        // The cached review lists would hide this review until they expire.
        new CacheInvalidator(this).invalidate("/reviews");
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(StringResources.sending_review), true);
        new SubmitReviewTask(this, dialog).execute(new Review[]{review});
    }
}
