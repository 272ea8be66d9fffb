/*
 * Runs in the background: stores the given start and end on the book's current bookmark, then adds
 * the book to download list 2. Both steps use one adapter opened on the book's appContext.
 */
package biz.teltaren.librivox.model;

import android.os.AsyncTask;

class ChapterRangeTask extends AsyncTask<Void, Void, Void> {

    final BaseBook book;
    final int chapterStart, chapterEnd;

    ChapterRangeTask(BaseBook book, int start, int end) {

        this.book = book;
        this.chapterStart = start;
        this.chapterEnd = end;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DbAdapter db = new DbAdapter(book.appContext);
        db.open();
        try {
            db.updateCurrentBookmark(book.getId(), chapterStart, chapterEnd);
            BookDownloader.forList(book.appContext, db, 2)
                    .add(db, book);
        } finally {
            db.close();
        }
        return null;
    }
}
