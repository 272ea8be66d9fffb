/*
 * Reports a database migration failure from a background thread, then rethrows the same exception
 * on the main thread.
 */
package biz.teltaren.librivox.model;

import android.os.AsyncTask;

import biz.teltaren.librivox.client.LibriVoxCatalog;

class DbMigrationErrorTask extends AsyncTask<Void, Void, Void> {
  final Exception exception;
  final DatabaseHelper upgrader;

  DbMigrationErrorTask(DatabaseHelper upgrader, Exception e) {
    super();
    this.upgrader = upgrader;
    this.exception = e;
  }

  @Override
  protected Void doInBackground(Void... params) {
    LibriVoxCatalog catalog = new LibriVoxCatalog(upgrader.context);
    catalog.logError(exception, "db-migrate-exception");
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    // rethrow the original exception unchanged on the main thread
    throw DbMigrationErrorTask.<RuntimeException>rethrowUnchecked(exception);
  }

  /**
   * Throws its argument unchanged; the unchecked cast to T lets a checked exception leave without
   * a throws clause. The RuntimeException return type exists only so callers can write throw and
   * end their code there.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
