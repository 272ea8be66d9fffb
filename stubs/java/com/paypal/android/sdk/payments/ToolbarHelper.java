package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.widget.TextView;

/** Stand-in for the PayPal SDK: fills a screen's title view, with the activity's title when none is given. */
final class ToolbarHelper {
    static void setupTitle(Activity activity, TextView titleView, String title) {
        titleView.setText(title != null ? title : activity.getTitle());
    }
}
