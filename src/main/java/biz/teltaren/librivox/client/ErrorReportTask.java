/*
 * Hands a report's data, exception and type to the catalog's postError on a worker thread and
 * makes its integer result the task's result. Like any AsyncTask, an object runs once, so each
 * report needs a new task.
 */
package biz.teltaren.librivox.client;

import android.os.AsyncTask;

/**
 * Posts one error report to the server off the main thread.
 */
class ErrorReportTask extends AsyncTask<Void, Void, Integer> {
    final LibriVoxCatalog catalog;
    private final String data;
    private final Throwable exception;
    private final String type;

    ErrorReportTask(LibriVoxCatalog catalog, String data, Throwable e, String type) {
        this.catalog = catalog;
        this.data = data;
        this.exception = e;
        this.type = type;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return catalog.postError(data, exception, type);
    }
}
