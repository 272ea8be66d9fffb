/*
 * Opens LibriVoxDetailsActivity for one catalog section when its view is clicked. It passes the
 * section's type, subtype and machine type as intent extras and slides the new screen in from the
 * left.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.ids.AnimIds;

class DetailsClickListener implements View.OnClickListener {
    final CatalogViewType section;
    final BookSectionAdapter adapter;
    final AppCompatActivity activity;

    DetailsClickListener(BookSectionAdapter adapter, final CatalogViewType section) {
        this.adapter = adapter;
        this.section = section;
        this.activity = adapter.activity;
    }

    // The main screen's rows, which have no section adapter.
    DetailsClickListener(AppCompatActivity activity, final CatalogViewType section) {
        // onClick reads only activity and section, so a listener made here behaves on click just
        // like one made from a BookSectionAdapter.
        this.adapter = null;
        this.section = section;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, LibriVoxDetailsActivity.class);
        i.putExtra("type", section.getType());
        i.putExtra("subtype", section.getSubtype());
        i.putExtra("machinetype", section.getMachineType());
        activity.startActivity(i);
        // Called right after startActivity so the slide animation applies to this launch.
        activity.overridePendingTransition(AnimIds.anim_slide_in_left,
                AnimIds.anim_slide_out_left);
    }
}
