package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric: there is no kit to start, the Crashlytics stand-in logs through android.util.Log. */
public class Fabric {
    /**
     * Starts none of the kits passed, unlike Fabric, which initializes them.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
