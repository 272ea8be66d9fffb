/*
 * onCreate loads the book and tints the action bar when a colour is passed. It builds two
 * adapters: ReviewListAdapter holds the book and its review data, and ReviewViewAdapter draws the
 * RecyclerView. loadingMore is set before the first runAsync call. ReviewRefreshRunnable then runs
 * with this activity and the view adapter. onRestart runs the same refresh again.
 */
package biz.teltaren.librivox;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;

/**
 * All reviews of one book ("lvid"), under an action bar in the book's colour ("color"). A progress
 * row shows until the server's reviews arrive.
 */
public class ReviewViewActivity extends AppCompatActivity {
    boolean loadingMore;
    ReviewListAdapter reviewList;
    private ReviewViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.review_view);
        BaseBook book = BaseBook.loadBook(getIntent().getIntExtra("lvid", 0), this);
        setTitle(book.getTitle());
        int color = getIntent().getIntExtra("color", 0);
        // Zero is what a missing "color" extra gives, and then the theme's action bar colour
        // stays.
        if (color != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }

        reviewList = new ReviewListAdapter(this, book);
        adapter = new ReviewViewAdapter(this);
        RecyclerView list = (RecyclerView) findViewById(ViewIds.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Raised only before this first load; the refresh in onRestart does not set it again.
        loadingMore = true;
        reviewList.runAsync(new ReviewRefreshRunnable(this, adapter));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user's own row may have changed on the compose screen.
        reviewList.runAsync(new ReviewRefreshRunnable(this, adapter));
    }
}
