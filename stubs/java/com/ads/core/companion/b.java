package com.ads.core.companion;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the SDK's companion view under the name the app uses (com.ads.core.companion.b):
 * the first-commit CompanionView, for layouts and for com.b.c.c.a listeners.
 */
public class b extends CompanionView {
    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
