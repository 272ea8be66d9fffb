package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Cast framework's NotificationAction: an action of the media notification, its icon and description. */
public class NotificationAction extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new ap();

    /**
     * No getters here; Cast's NotificationAction returns these from getAction, getIconResId and
     * getContentDescription.
     */
    private final String action;
    private final int iconResId;
    private final String contentDescription;

    public NotificationAction(String action, int iconResId, String contentDescription) {
        this.action = action;
        this.iconResId = iconResId;
        this.contentDescription = contentDescription;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, action, false);
        SafeParcelWriter.writeInt(out, 3, iconResId);
        SafeParcelWriter.writeString(out, 4, contentDescription, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
