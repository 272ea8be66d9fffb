/*
 * Starts a fresh LoadBooksTask for the adapter's current pageIndex on the shared thread pool, and
 * tries again later if the pool refuses the task.
 */
package biz.teltaren.catalogbase;

import android.os.AsyncTask;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;

import java.util.concurrent.RejectedExecutionException;

class FetchRetryTask implements Runnable {
    final BookAdapter adapter;


    FetchRetryTask(BookAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        try {
            new LoadBooksTask(adapter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.pageIndex);
        } catch (RejectedExecutionException e) {
            Crashlytics.log(6, "BDCatalog", "No thread available for fetch task - rescheduling");

            // new Handler() binds to the calling thread's looper, so the retry runs on that thread
            // one second later and repeats for as long as the pool keeps refusing.
            new Handler().postDelayed(this, 1000L);
        }
    }
}
