package com.google.android.gms.cast.framework.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the Cast framework's MediaNotificationService, the service that shows the media
 * notification while casting: the members its helpers am, an and ao use. Nothing in the
 * app starts it.
 */
public class MediaNotificationService extends Service {
    static final Logger a = new Logger();
    /** The cast media options. */
    CastMediaOptions castMediaOptions;
    /** The notification shown. */
    Notification notification;
    /** The notification's image, once loaded. */
    e image;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Shows the notification again with the loaded image. */
    final void b() {
        if (notification == null)
            return;
        notification = Notification.Builder.recoverBuilder(this, notification)
                .setLargeIcon(image == null ? null : image.b).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
    }

    static final class Logger {
        final void a(Throwable throwable, String message) {
            Log.e("MediaNotificationService", message, throwable);
        }
    }
}
