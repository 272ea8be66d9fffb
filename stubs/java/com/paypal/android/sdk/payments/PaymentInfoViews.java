package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the PayPal SDK: the views of the future-payment consent screen, built in code. */
class PaymentInfoViews {
    final View rootView;
    final TextView titleView;
    final Button backButton;

    PaymentInfoViews(Activity activity, FuturePaymentScope scope) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        root.addView(titleView);
        TextView scopeView = new TextView(activity);
        scopeView.setText(scope == null ? "" : scope.toString());
        root.addView(scopeView);
        backButton = new Button(activity);
        root.addView(backButton);
        rootView = root;
    }
}
