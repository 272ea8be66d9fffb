/*
 * Row logic for the chapter part of the book page, driven by BookFragment's adapter. It keeps a
 * snapshot of the book's chapter list, taken in the constructor and again by reload, and binds
 * rows by position in that list. BookFragment decides how many chapters show.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.Chapter;

/**
 * The chapter rows of the book page (BookFragment.chapters): title, duration and a mark for a
 * downloaded chapter; a tap on a chapter not yet downloaded downloads it.
 */
class BookChapters {

    final BookFragment fragment;
    List<Chapter> chapters;

    BookChapters(BookFragment fragment) {
        this.fragment = fragment;
        reload();
    }

    void reload() {
        // A snapshot: download changes show only after reload and a fresh bind.
        chapters = fragment.activity.book.getChapters();
    }

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new BookViewHolder(fragment, LayoutInflater.from(fragment.activity)
                .inflate(LayoutIds.chapter_row, parent, false));
    }

    int getCount() {
        return chapters.size();
    }

    void bind(RecyclerView.ViewHolder h, int position) {
        Chapter chapter = chapters.get(position);
        ((TextView) h.itemView.findViewById(ViewIds.chapter)).setText(chapter.getTitle());
        ((TextView) h.itemView.findViewById(ViewIds.duration)).setText(chapter.getDuration());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the mark shows.
        h.itemView.findViewById(ViewIds.downloaded_icon)
                .setVisibility(chapter.isDownloaded() ? View.VISIBLE : View.INVISIBLE);
        // Downloaded rows get null, so a recycled holder drops the listener it had for another
        // chapter.
        h.itemView.setOnClickListener(chapter.isDownloaded() ? null : new ChapterDownloadListener(fragment.activity, chapter));
    }
}
