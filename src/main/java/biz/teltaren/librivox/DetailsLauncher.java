package biz.teltaren.librivox;

import android.content.Intent;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.ViewTypeListener;

class DetailsLauncher implements ViewTypeListener {
    final LibriVoxDetailsActivity activity;

    DetailsLauncher(LibriVoxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTypeSelected(CatalogViewType view) {
        // Each selection opens a new details activity. Request code 0 returns its result to this
        // activity.
        Intent i = new Intent(activity.getApplicationContext(),
                LibriVoxDetailsActivity.class);
        view.writeToIntent(i);
        activity.startActivityForResult(i, 0);
    }
}
