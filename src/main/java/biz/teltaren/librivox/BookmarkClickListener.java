/*
 * Handles the bookmark button: it saves a bookmark at the current playback spot when there is one,
 * then opens the bookmark list for the current book.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.view.View;

import biz.teltaren.librivox.model.Bookmark;

class BookmarkClickListener implements View.OnClickListener {
    final ListenActivity activity;

    BookmarkClickListener(ListenActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        int position = activity.getPosition();
        // A position of zero or less adds no bookmark, but the list below still opens.
        if (position > 0) {
            // Named by its chapter and time, as the bookmark list shows it: names are unique per book.
            activity.book.createBookmark(new Bookmark(activity.getString(R.string.bookmark_row, activity.getString(R.string.bookmark),
                    activity.chapterNumber, activity.longFormat.format(position)), activity.chapterNumber, position));
        }

        // "lvid" carries the book id, and the result comes back to the activity under request code
        // 32771.
        Intent intent = new Intent(activity.getApplicationContext(), BookmarkActivity.class);
        intent.putExtra("lvid", activity.book.getId());
        activity.startActivityForResult(intent, 32771);
    }
}
