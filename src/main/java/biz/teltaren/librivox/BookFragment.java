/*
 * Fragment behind the book page. onCreateView builds the review, chapter, section and download
 * helpers, fills the now-playing bar, attaches BookFragmentAdapter and starts loading the reviews.
 * It then listens for download, player and buffering broadcasts until its view is destroyed. The
 * adapter maps raw row positions to each section through the index helpers here, which depend on
 * the review count, the more-reviews row, the chapter count, chaptersExpanded and the app rows in
 * items.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import biz.teltaren.librivox.ids.ColorIds;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.ViewIds;

/**
 * The rows of the book page (BookFragmentAdapter), its download state and its now-playing bar.
 * Rows in order: title, details, the app row, reviews header, reviews, more reviews, chapters
 * header, chapters, chapter toggle, related sections.
 */
public class BookFragment extends Fragment {

    BookActivity activity;
    BookFragmentAdapter adapter;
    ReviewListAdapter reviews;
    BookChapters chapters;
    BookSectionAdapter extraRows;
    /**
     * Raw positions of the app rows (the promotion, or a rule in its place).
     */
    final List<Integer> items = new ArrayList<>();
    boolean chaptersExpanded = false;
    BookDownloads downloads;
    MiniPlayer playerControls;
    private ServiceEventReceiver serviceReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only BookActivity can host this fragment; any other host fails this cast.
        activity = (BookActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.book_fragment, container, false);
        // At most three reviews show on the page itself.
        reviews = new ReviewListAdapter(activity, activity.book).setLimit(3);
        chapters = new BookChapters(this);
        extraRows = new BookSectionAdapter(activity, activity.book, new RefreshRunnable(this));
        // Cleared first because onCreateView can run again for the same fragment after its view
        // was destroyed. One app row sits at raw position 2, after the title and details.
        items.clear();
        items.add(2);
        downloads = new BookDownloads(this, (TextView) root.findViewById(ViewIds.status_text));
        playerControls = new MiniPlayer(this, root.findViewById(ViewIds.now_playing));
        // The download line and player bar are filled before the adapter is attached, so the first
        // draw shows their current state.
        downloads.update();
        playerControls.updateChapter();
        playerControls.updatePlayState();

        adapter = new BookFragmentAdapter(this);
        RecyclerView list = (RecyclerView) root.findViewById(ViewIds.book_contents);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        reviews.runAsync(new RefreshRunnable(this));

        serviceReceiver = new ServiceEventReceiver(this);
        IntentFilter filter = new IntentFilter("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.SERVICE_CONNECTED_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.CHAPTER_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.PAUSE_NOTIFICATION");
        filter.addAction("biz.teltaren.librivox.BUFFERING_START");
        filter.addAction("biz.teltaren.librivox.BUFFERING_STOP");
        // Registered with the view and removed in onDestroyView, so the receiver does not update a
        // destroyed view.
        LocalBroadcastManager.getInstance(activity).registerReceiver(serviceReceiver, filter);
        return root;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(serviceReceiver);
        super.onDestroyView();
    }

    /**
     * Rereads the chapters' download states before the rows are drawn again.
     */
    void reload() {
        chapters.reload();
    }

    /**
     * Three chapters show until the list is expanded.
     */
    int getVisibleChapterCount() {
        if (chaptersExpanded) {
            return chapters.getCount();
        }
        // Example: 10 chapters show 3 when collapsed and 10 when expanded; 2 chapters show 2
        // either way.
        return Math.min(chapters.getCount(), 3);
    }

    int getChapterToggleCount() {
        // The toggle row exists only above three chapters; with exactly 3, all of them already
        // show.
        return chapters.getCount() > 3 ? 1 : 0;
    }

    boolean isAppRow(int position) {
        // Compares raw positions, before adjustPosition is applied.
        return items.contains(position);
    }

    /**
     * The position less the app rows above it.
     */
    int adjustPosition(int position) {
        // Example: with items holding 2, raw position 5 has one app row above it and maps to 4.
        int above = 0;
        for (int row : items) {
            if (row < position) {
                above++;
            }
        }
        return position - above;
    }

    /**
     * Chapters follow the three fixed rows, the reviews, the more-reviews row and the chapters
     * header.
     */
    int getChapterIndex(int position) {
        // Example: 3 reviews plus a more row put the first chapter at adjusted row 8, which is raw
        // row 9 with the app row at 2; raw row 11 then maps to chapter 2.
        return adjustPosition(position) - firstChapterRow();
    }

    int getExtraIndex(int position) {
        // Example: 10 collapsed chapters take chapter indexes 0 to 2 and the toggle takes 3, so
        // chapter index 4 is section index 0.
        return getChapterIndex(position) - getVisibleChapterCount() - getChapterToggleCount();
    }

    private int firstChapterRow() {
        // The 4 counts the title, details, reviews header and chapters header; adjustPosition has
        // already removed the app row.
        return 4 + reviews.getCount() + (reviews.hasMore() ? 1 : 0);
    }

    /**
     * The book page's colour, passed on to the review screen.
     */
    int getColor() {
        return ContextCompat.getColor(activity, ColorIds.book_color);
    }
}
