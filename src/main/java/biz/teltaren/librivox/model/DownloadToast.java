/*
 * Action run by WifiDownloadPrompt: shows a long toast with the downloading text plus the book
 * title. It then calls clearListening, which queues the book's update and starts the download
 * service.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.widget.Toast;

import biz.teltaren.librivox.ResourceIds;

class DownloadToast implements Runnable {

    final BaseBook book;
    final Context context;

    DownloadToast(BaseBook book, Context context) {
        this.book = book;
        this.context = context;
    }

    @Override
    public void run() {
        String title = context.getString(ResourceIds.downloading) + ' ' + book.getTitle();
        Toast.makeText(
                context.getApplicationContext(),
                title,
                Toast.LENGTH_LONG).show();
        book.clearListening();
    }
}
