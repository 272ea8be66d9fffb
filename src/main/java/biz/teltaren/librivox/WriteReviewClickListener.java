package biz.teltaren.librivox;

import android.content.Intent;
import android.view.View;

class WriteReviewClickListener implements View.OnClickListener {
    final ReviewListAdapter adapter;
    WriteReviewClickListener(ReviewListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Opens the compose screen for this book. "lvid" carries the book id, and no rating is
        // preset.
        Intent intent = new Intent(adapter.context.getApplicationContext(), ReviewComposeActivity.class);
        intent.putExtra("lvid", adapter.reviewedBook.getId());
        adapter.context.startActivity(intent);
    }
}
