/*
 * Refreshes the details screen's list when app broadcasts arrive. A download broadcast in view
 * type 11, or a star broadcast in view type 0, reloads the adapter's data. Any other star, refresh
 * or download broadcast only redraws the rows the adapter already has. Broadcasts that arrive
 * before the adapter exists are dropped.
 */
package biz.teltaren.librivox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver {

    final LibriVoxDetailsActivity activity;

    NotificationReceiver(LibriVoxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // only process if adapter initialized
        if (activity.adapter == null) {
            return;
        }

        String action = intent.getAction();

        // The specific cases come first: downloads in type 11 and stars in type 0 trigger a full
        // reload.
        if ("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION".equals(action)
                && activity.viewType.getType() == 11) {
            activity.adapter.reload();
        } else if ("biz.teltaren.librivox.STAR_NOTIFICATION".equals(action)
                && activity.viewType.getType() == 0) {
            activity.adapter.reload();
        } else if ("biz.teltaren.librivox.STAR_NOTIFICATION".equals(action)
                || "biz.teltaren.librivox.REFRESH_NOTIFICATION".equals(action)
                || "biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION".equals(action)) {
            // Redraw only, with no reload. For example, a star broadcast while viewType is 11
            // falls through to here.
            activity.adapter.notifyDataSetChanged();
        }

    }
}
