package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/** The obfuscated name of NotificationManagerCompat: hands each call on to the real one. */
public class cp {
    private final NotificationManagerCompat manager;

    private cp(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    /** from */
    public static cp a(Context context) {
        return new cp(NotificationManagerCompat.from(context));
    }

    /** notify */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }

    /** cancel */
    public void a(int id) {
        manager.cancel(id);
    }
}
