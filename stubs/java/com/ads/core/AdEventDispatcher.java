package com.ads.core;

import com.core.AdEventListener;

/** Stand-in for the SDK's ad event dispatcher (missing from the fragment); AdRequestManager never sets one. */
public interface AdEventDispatcher {
    void dispatch(AdEventListener event);
}
