package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Cast framework's CastMediaOptions: the media intent receiver and expanded
 * controller classes, the image picker, the notification options, and whether the notification
 * opens its target activity directly (e(), read by MediaNotificationService's receiver am) rather
 * than with its parent stack.
 */
public class CastMediaOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new t();

    private final String mediaIntentReceiverClassName;
    private final String expandedControllerActivityClassName;
    private final IBinder imagePicker;
    private final NotificationOptions notificationOptions;
    private final boolean openTargetDirectly;

    public CastMediaOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName,
            IBinder imagePicker, NotificationOptions notificationOptions, boolean openTargetDirectly) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
        this.openTargetDirectly = openTargetDirectly;
    }

    /**
     * Only this flag can be read back here; Cast's CastMediaOptions also has getters such as
     * getNotificationOptions and getExpandedControllerActivityClassName.
     */
    public boolean e() {
        return openTargetDirectly;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, mediaIntentReceiverClassName, false);
        SafeParcelWriter.writeString(out, 3, expandedControllerActivityClassName, false);
        SafeParcelWriter.writeIBinder(out, 4, imagePicker, false);
        SafeParcelWriter.writeParcelable(out, 5, notificationOptions, flags, false);
        SafeParcelWriter.writeBoolean(out, 6, openTargetDirectly);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
