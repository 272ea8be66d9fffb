package biz.teltaren.librivox;

import android.content.Intent;
import android.support.v4.app.x;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.catalogbase.ViewTypeListener;

class DetailsLauncher implements ViewTypeListener {
    final x activity;

    DetailsLauncher(x activity) {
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
