package biz.teltaren.librivox;

import android.content.Context;
import android.view.View;

import biz.teltaren.librivox.client.DownloadLauncher;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.support.WifiDownloadPrompt;

/**
 * A tap on a chapter row of the book page: asks first off Wi-Fi, as the whole-book download does,
 * then downloads the chapter.
 */
class ChapterDownloadListener implements View.OnClickListener, Runnable {

    final Context context;
    final Chapter chapter;

    ChapterDownloadListener(Context context, Chapter chapter) {
        this.context = context;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        new WifiDownloadPrompt("no_wifi_download", false, ResourceIds.download_no_wifi).show(context, this);
    }

    @Override
    public void run() {
        new DownloadLauncher(context).startChapterDownload(chapter.getBookId(), chapter.getChapterId());
    }
}
