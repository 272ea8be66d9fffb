/*
 * Starts another app from its package name, and shows a long toast when no activity can take the
 * launch or store intent.
 */
package biz.teltaren.librivox.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import biz.teltaren.librivox.ids.StringResources;

/**
 * Opens another app by its package name. When it is not installed, its page in the app store is
 * opened instead.
 */
public final class AppLauncher {

    public static void open(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // The store URL is the google_market_url string formatted with the package name as its
            // argument.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(StringResources.google_market_url, packageName)));
        }
        // The flag allows starting from a context that is not an activity, which Android otherwise
        // refuses.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, StringResources.no_market, Toast.LENGTH_LONG).show();
        }
    }
}
