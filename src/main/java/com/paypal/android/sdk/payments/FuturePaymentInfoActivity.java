/*
 * Shows a future-payment scope passed in by the launching intent, with its views built by
 * PaymentInfoViews and a localized back button.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.paypal.android.sdk.LocalizedStrings;
import com.paypal.android.sdk.StringKey;

public final class FuturePaymentInfoActivity extends Activity
{
    private PaymentInfoViews views;

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The launching intent must carry a FuturePaymentScope under this key.
        FuturePaymentScope scope = (FuturePaymentScope)getIntent().getExtras().getSerializable("com.paypal.details.scope");
        setTheme(android.R.style.Theme_Holo_Light);
        // Both must run before setContentView, since window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        views = new PaymentInfoViews(this, scope);
        setContentView(views.rootView);
        ToolbarHelper.setupTitle(this, views.titleView, null);
        views.backButton.setText(LocalizedStrings.getString(StringKey.BACK_BUTTON));
        views.backButton.setOnClickListener(new BackButtonListener(this));
    }
}
