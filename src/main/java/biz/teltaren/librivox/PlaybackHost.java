/*
 * Narrows a screen to the two calls needed to start the service, so code that starts it can be
 * given any Activity that declares this interface.
 */
package biz.teltaren.librivox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * A screen that starts the playback service (AudioServiceStarter); every Activity has both methods.
 */
public interface PlaybackHost {

    Context getApplicationContext();

    ComponentName startService(Intent service);
}
