/*
 * Fetches retail offers off the main thread and hands them to RetailAdController's shared state.
 * Back on the main thread it keeps only offers with status 0, stores them as the offer list and
 * binds every row queued while waiting. If nothing remains, it hides those rows instead.
 */
package biz.teltaren.librivox;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.RetailBook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class OffersLoadTask extends AsyncTask {
    private WeakReference activityRef;

    OffersLoadTask(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    protected List fetchBooks(Void... voids) {
        LibriVoxCatalog lvc = new LibriVoxCatalog(LibriVoxFreeApp.getAppContext());
        return lvc.loadBooks(new CatalogViewType(3), 0);
    }

    protected void showBooks(List offers) {
        // Cleared first, on every path, so a later getView can start another fetch while books is
        // still null.
        RetailAdController.loading = false;
        if (offers == null) offers = new ArrayList();
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        // If the activity is gone, books stays null and the queued rows are left untouched.
        if (activity == null) return;

        Iterator iterator = offers.iterator();
        while (iterator.hasNext()) {
            RetailBook book = (RetailBook) iterator.next();
            // Only offers with status 0 are kept. If none remain (or the fetch failed), books stays
            // null and the queued rows stay unbound, hidden.
            if (book.getStatus() != 0) {
                iterator.remove();
            }
        }

        if (offers.isEmpty()) {
            for (Object view : RetailAdController.pendingViews) ((View) view).setVisibility(View.GONE);
            return;
        }
        RetailAdController.books = offers;

        Iterator iterator2 = RetailAdController.pendingViews.iterator();
        while (iterator2.hasNext()) {
            View view = (View) iterator2.next();
            RetailAdController.bindView(view, activity);
        }
        // Rows made from now on are bound directly in getView, since books is set.
        RetailAdController.pendingViews = null;
    }

    protected Object doInBackground(Object[] objects) {
        return fetchBooks((Void[]) objects);
    }

    protected void onPostExecute(Object o) {
        showBooks((List) o);
    }
}
