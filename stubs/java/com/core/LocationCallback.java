package com.core;

import android.location.Location;

/** Stand-in for the SDK's location delegate (missing from the fragment), set through Sdk.setDelegate. */
public interface LocationCallback {
    void onLocationUpdated(Location location);
}
