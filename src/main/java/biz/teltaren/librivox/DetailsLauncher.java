/*
 * Listener that opens LibriVoxDetailsActivity for a chosen catalog view type and passes that type
 * along in the intent.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.ViewTypeListener;

class DetailsLauncher implements ViewTypeListener {
    final AppCompatActivity activity;

    DetailsLauncher(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTypeSelected(CatalogViewType view) {
        Intent i = new Intent(activity.getApplicationContext(),
                LibriVoxDetailsActivity.class);
        // The view type writes itself into the intent, and the activity is started for a result
        // with request code 0.
        view.writeToIntent(i);
        activity.startActivityForResult(i, 0);
    }
}
