package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/** The obfuscated name of NotificationCompat.Builder: hands each call on to the real builder. */
public class cl {
    private final NotificationCompat.Builder builder;

    public cl(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }

    /** setContentTitle */
    public cl a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public cl b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setSmallIcon */
    public cl a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setOngoing */
    public cl b(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /** setNumber */
    public cl b(int number) {
        builder.setNumber(number);
        return this;
    }

    /** setContentIntent */
    public cl a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setAutoCancel */
    public cl c(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setProgress */
    public cl a(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    /** setDeleteIntent */
    public cl b(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    /** setLargeIcon */
    public cl a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** build */
    public Notification b() {
        return builder.build();
    }
}
