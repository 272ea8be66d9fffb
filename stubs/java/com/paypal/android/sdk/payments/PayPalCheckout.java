package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the PayPal SDK's payment flow. There is no payment service on this host, so no
 * payment is ever made: every payment ends, on the main thread, as not paid.
 */
public final class PayPalCheckout {
    public static void pay(Activity activity, final PayPalPayment payment, final PaymentListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("PayPal", "Not paid: " + payment);
                listener.onPaymentCancelled();
            }
        });
    }
}
