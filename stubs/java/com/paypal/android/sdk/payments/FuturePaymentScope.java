package com.paypal.android.sdk.payments;

import java.io.Serializable;

/** Stand-in for the PayPal SDK: what a future-payment consent covers, as a text to show. */
public class FuturePaymentScope implements Serializable {
    private final String description;

    public FuturePaymentScope(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
