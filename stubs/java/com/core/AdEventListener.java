package com.core;

/** Stand-in for the SDK's ad event marker type (missing from the fragment): what AdEventDispatcher.dispatch receives. */
public interface AdEventListener {
}
