package com.paypal.android.sdk.payments;

import android.view.View;

/** Stand-in for the PayPal SDK: the back button of the future-payment consent screen closes it. */
final class BackButtonListener implements View.OnClickListener {
    private final FuturePaymentInfoActivity activity;

    BackButtonListener(FuturePaymentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
