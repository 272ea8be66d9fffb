package com.paypal.android.sdk.payments;

/** Stand-in for the PayPal SDK: told how a payment ended. */
public interface PaymentListener {
    /** The payment went through; confirmation is the proof of payment to hand to the seller's server. */
    void onPaymentConfirmed(String confirmation);

    /** The payment was not made. */
    void onPaymentCancelled();
}
