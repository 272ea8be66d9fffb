/*
 * Binds the bar's views once in the constructor and reads everything else from the screen's book
 * through fragment.activity.book on each update. updateChapter shows the current bookmark's
 * chapter title. updatePlayState hides the whole bar for a book without chapters. The caller
 * toggles the buffering mark through the two show and hide methods. A tap on the play button opens
 * or downloads the book.
 */
package biz.teltaren.librivox;

import android.view.View;
import android.widget.TextView;

import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.Bookmark;

/**
 * The book page's now-playing bar (BookFragment.playerControls): the chapter the book stands at, a
 * buffering mark, and a button that plays the book in the player screen.
 */
class MiniPlayer implements View.OnClickListener {

    final BookFragment fragment;
    final View view;
    final TextView chapterText;
    final View buffering;

    MiniPlayer(BookFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        chapterText = (TextView) view.findViewById(ViewIds.chapter);
        buffering = view.findViewById(ViewIds.progressBar);
        view.findViewById(ViewIds.play_button).setOnClickListener(this);
    }

    void updateChapter() {
        Bookmark position = fragment.activity.book.getCurrentPosition();
        // Without a bookmark there is no chapter to name, so the generic listen label shows
        // instead.
        if (position == null) {
            chapterText.setText(StringResources.listen);
        } else {
            chapterText.setText(position.getChapter().getTitle());
        }
    }

    /**
     * The bar shows once the book has chapters to play.
     */
    void updatePlayState() {
        view.setVisibility(fragment.activity.book.getChapterCount() > 0 ? View.VISIBLE : View.GONE);
    }

    void showBuffering() {
        buffering.setVisibility(View.VISIBLE);
    }

    void hideBuffering() {
        buffering.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Passes true and no transition options; OfferClickListener passes false to the same call.
        fragment.activity.book.openOrDownload(fragment.activity, true, null);
    }
}
