package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

import com.paypal.android.sdk.LocalizedStrings;
import com.paypal.android.sdk.StringKey;

public final class FuturePaymentInfoActivity extends Activity
{
    private PaymentInfoViews views;

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The intent must carry extras, or getExtras() returns null and this line throws.
        FuturePaymentScope futurepaymentscope = (FuturePaymentScope)getIntent().getExtras().getSerializable("com.paypal.details.scope");
        setTheme(0x103006e);
        // Window features must be requested before setContentView; Android throws an exception if
        // this order is reversed.
        requestWindowFeature(8);
        views = new PaymentInfoViews(this, futurepaymentscope);
        setContentView(views.rootView);
        ToolbarHelper.setupTitle(this, views.titleView, null);
        views.backButton.setText(LocalizedStrings.getString(StringKey.BACK_BUTTON));
        views.backButton.setOnClickListener(new BackButtonListener(this));
    }
}
