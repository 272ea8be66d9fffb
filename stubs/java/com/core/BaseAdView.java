package com.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the SDK's ad view base (missing from the fragment). Subclasses build their content
 * in initWebView and call super.initWebView, which registers the view with the SDK.
 */
public class BaseAdView extends LinearLayout {
    public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initWebView(Context context, AttributeSet attrs) {
        Sdk.queueEvent(this);
    }
}
