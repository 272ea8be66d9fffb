package com.paypal.android.sdk.payments;

import java.math.BigDecimal;

/** Stand-in for the PayPal SDK (no payment service on this host): one payment to make. */
public final class PayPalPayment {
    private final BigDecimal amount;
    private final String currencyCode;
    private final String description;

    public PayPalPayment(BigDecimal amount, String currencyCode, String description) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return description + ": " + amount + " " + currencyCode;
    }
}
