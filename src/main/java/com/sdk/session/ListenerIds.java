/*
 * Supplies a listener ID and the limit-ad-tracking flag. Both calls block while binding the
 * advertising-ID service, so both throw when called on the main thread. getListenerId uses the
 * advertising ID only when ad tracking is not limited; otherwise it falls back to a random UUID
 * kept in shared preferences. The first non-null result is cached in memory for the lifetime of
 * the process. Both public methods lock on the class, so concurrent lookups run one at a time.
 */
package com.sdk.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

class ListenerIds {
    /**
     * Set to the first non-null ID obtained and never cleared afterwards.
     */
    private static volatile String cachedListenerId = null;

    public static String getListenerId(Context context) {
        synchronized (ListenerIds.class) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }

            if (cachedListenerId == null) {
                // A null context returns null without caching anything, so a later call that has a
                // context can still fill the cache.
                if (context == null) {
                    Log.w("ListenerId", "OpenHLS context not set, can't generate listenerId");
                    return cachedListenerId;
                }

                // Null here means the store package is missing, the bind failed, ad tracking is
                // limited or an error occurred. The UUID fallback then takes its place.
                cachedListenerId = fetchAdvertisingId(context);
                if (cachedListenerId != null) {
                    Log.d("ListenerId", String.format("got advertising id: %s", cachedListenerId));
                    return cachedListenerId;
                }

                cachedListenerId = ListenerIds.getOrCreateUuid(context);
                Log.d("ListenerId", String.format("got UUID from preferences: %s", cachedListenerId));
                return cachedListenerId;
            } else {
                return cachedListenerId;
            }
        }
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        synchronized (ListenerIds.class) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }

            // check if google play is available
            try {
                // Any failure to find the store package returns false, which the session reads as
                // tracking not limited.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception notAvailable) {
                // any exception means not available, so bail
                return false;
            }

            // make sure gms exists on device and gives us the advertising id
            AdvertisingIdConnection conn = new AdvertisingIdConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            boolean adTrackingEnabled = false;
            // If binding fails, the result stays false. If it succeeds, takeBinder waits for the
            // connection, and the finally block unbinds the service whether or not the read
            // succeeds.
            if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    AdvertisingIdReader adId = new AdvertisingIdReader(conn.takeBinder());
                    // Any exception during the read leaves the returned value false.
                    adTrackingEnabled = adId.isLimitAdTrackingEnabled(true);
                } catch (Exception exc) {
                    // nop
                } finally {
                    context.unbindService(conn);
                }
            }
            return adTrackingEnabled;
        }
    }

    private static String fetchAdvertisingId(Context context) {
        // check if google play is available
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception notAvailable) {
            // any exception means not available, so bail
            return null;
        }

        // make sure gms exists on device and gives us the advertising id
        AdvertisingIdConnection conn = new AdvertisingIdConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingIdReader reader = new AdvertisingIdReader(conn.takeBinder());
                // The ID is returned only when ad tracking is not limited; otherwise the method
                // returns null, which makes getListenerId use the UUID fallback.
                if (!reader.isLimitAdTrackingEnabled(true)) {
                    return reader.getId();
                }
            } catch (Exception exc) {
                // nop
            } finally {
                context.unbindService(conn);
            }
        }
        return null;
    }

    /**
     * Stored under the PREF_UNIQUE_ID key in a private preferences file of the same name. apply
     * writes to disk asynchronously, but the caller caches the new UUID in memory at once.
     */
    private static String getOrCreateUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
        String uniqueID = prefs.getString("PREF_UNIQUE_ID", null);
        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PREF_UNIQUE_ID", uniqueID);
            editor.apply();
        }
        return uniqueID;
    }

}
