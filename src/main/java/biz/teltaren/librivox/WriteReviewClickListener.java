package biz.teltaren.librivox;

import android.content.Intent;
import android.view.View;

import biz.teltaren.librivox.model.Review;

class WriteReviewClickListener implements View.OnClickListener {
    final ReviewListAdapter adapter;
    WriteReviewClickListener(ReviewListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Opens the compose screen for this book. "lvid" carries the book id, "review" the user's
        // own review as this list holds it, and no rating is preset.
        Intent intent = new Intent(adapter.context.getApplicationContext(), ReviewComposeActivity.class);
        intent.putExtra("lvid", adapter.reviewedBook.getId());
        intent.putExtra("review", Review.getUserReview(adapter.context, adapter.reviewedBook));
        adapter.context.startActivity(intent);
    }
}
