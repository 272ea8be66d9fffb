package com.google.android.gms.cast.framework.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the Cast framework's MediaNotificationService, the service that shows the media
 * notification while casting: the members its first-commit helpers am, an and ao use. Nothing in the
 * app starts it.
 */
public class MediaNotificationService extends Service {
    static final Logger a = new Logger();
    /** The cast media options. */
    CastMediaOptions q;
    /** The notification shown. */
    Notification p;
    /** The notification's image, once loaded. */
    e o_2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Shows the notification again with the loaded image. */
    final void b() {
        if (p == null)
            return;
        p = Notification.Builder.recoverBuilder(this, p).setLargeIcon(o_2 == null ? null : o_2.b).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, p);
    }

    static final class Logger {
        final void a(Throwable throwable, String message) {
            Log.e("MediaNotificationService", message, throwable);
        }
    }
}
