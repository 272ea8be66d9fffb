/*
 * Connects a retail book to a PayPal checkout and then to the server. setupBuyButton shows a
 * priced button only when status is 0 and makes this object its click listener. onClick builds a
 * PayPalPayment from the book's price, currency and title. onPaymentConfirmed hands the
 * confirmation to PaymentConfirmTask, which posts it with the book's DRM id in the background.
 * setBook swaps the book these steps read, so a button set up earlier then pays for the new book.
 */
package biz.teltaren.librivox;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalCheckout;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentListener;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.model.RetailBook;

import java.math.BigDecimal;

/**
 * The buy button of a retail book's page. It pays through PayPal, and a confirmed payment is
 * handed to the server ("pay"), which answers with the book's content.
 */
public class PayPalManager implements View.OnClickListener, PaymentListener {
    private final BookActivity activity;
    private RetailBook book;

    PayPalManager(BookActivity activity, RetailBook book) {
        this.activity = activity;
        this.book = book;
    }

    void setBook(RetailBook book) {
        this.book = book;
    }

    /**
     * Shows the price on the button; a book that is already bought (status 1) has no button.
     */
    void setupBuyButton(BookActivity activity, Button button) {
        if (book.getStatus() != 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(activity.getString(StringResources.buy) + ' ' + book.getPriceText());
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A book without a currency is charged in US dollars; for example, price 4.99 with a null
        // currency becomes a 4.99 USD payment.
        String currency = book.getCurrency() != null ? book.getCurrency() : "USD";
        PayPalPayment payment = new PayPalPayment(BigDecimal.valueOf(book.getPrice()), currency, book.getTitle());
        PayPalCheckout.pay(activity, payment, this);
    }

    @Override
    public void onPaymentConfirmed(String confirmation) {
        // The task takes the book as it is at this moment, so a later setBook does not change
        // which book is confirmed.
        new PaymentConfirmTask(activity, book).execute(confirmation);
    }

    /** Not paid: the book stays unbought. */
    @Override
    public void onPaymentCancelled() {
    }

    /**
     * Sends a payment confirmation to the server off the main thread, then on the main thread
     * either reloads the page or shows a failure toast.
     */
    static class PaymentConfirmTask extends AsyncTask<String, Void, Integer> {
        final BookActivity activity;
        final RetailBook book;

        PaymentConfirmTask(BookActivity activity, RetailBook book) {
            this.activity = activity;
            this.book = book;
        }

        @Override
        protected Integer doInBackground(String... confirmation) {
            return new LibriVoxCatalog(activity.getApplicationContext()).confirmPayment(confirmation[0], book.getDrmId());
        }

        @Override
        protected void onPostExecute(Integer result) {
            // 0 is the only success code; every other value shows the failure toast and leaves the
            // page as it is.
            if (result == 0) {
                // Reopen the page, which now shows the bought book.
                activity.recreate();
            } else {
                Toast.makeText(activity.getApplicationContext(), StringResources.payment_confirmation_fail,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
