/*
 * Counts chapter download states for the book page. update rereads the chapters from the book,
 * sets done and running, and shows a percent line only while something is queued or downloading.
 * BookActivity uses done for its menu and isRunning for its back prompt.
 */
package biz.teltaren.librivox;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.model.Chapter;

/**
 * The book's download state on its page (BookFragment.downloads): while chapters are queued or
 * downloading, the share of chapters already downloaded. done also tells the book menu which
 * download items apply.
 */
class BookDownloads {

    final BookFragment fragment;
    final TextView status;
    int running = 0;
    int done = 0;

    BookDownloads(BookFragment fragment, TextView status) {
        this.fragment = fragment;
        this.status = status;
    }

    /**
     * Rereads the chapters: 1 is downloaded, above 1 queued or downloading.
     */
    void update() {
        List<Chapter> chapters = fragment.activity.book.getChapters();
        done = 0;
        running = 0;
        for (Chapter chapter : chapters) {
            if (chapter.getDownloadStatus() == 1) {
                done++;
            } else if (chapter.getDownloadStatus() > 1) {
                running++;
            }
        }
        if (running > 0) {
            // running above 0 means the list is not empty, so the size is never 0 here. Example:
            // 10 chapters with 3 done and 2 running gives 30; 2 of 3 done gives 66, since integer
            // division rounds down.
            status.setText(fragment.getString(StringResources.percent_complete,
                    done * 100 / chapters.size()));
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    boolean isRunning() {
        return running > 0;
    }
}
