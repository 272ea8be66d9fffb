package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Cast framework's NotificationOptions (built with h): the media notification's
 * actions, the ones shown in the compact view, the skip step, the target activity, 27 resource ids
 * (13 icons, the image size, 13 strings) and the actions provider.
 */
public class NotificationOptions extends AbstractSafeParcelable {
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";
    /** The default actions, and the indices of those shown in the compact view. */
    public static final List a = Arrays.asList(ACTION_TOGGLE_PLAYBACK, ACTION_STOP_CASTING);
    public static final int[] b = {0, 1};
    public static final Parcelable.Creator CREATOR = new aq();

    /**
     * No getters here; Cast's NotificationOptions offers getActions, getCompactViewActionIndices,
     * getSkipStepMs and getTargetActivityClassName.
     */
    private final List actions;
    private final int[] compactViewActionIndices;
    private final long skipStepMs;
    private final String targetActivityClassName;
    private final int[] resourceIds;
    private final IBinder actionsProvider;

    public NotificationOptions(List actions, int[] compactViewActionIndices, long skipStepMs, String targetActivityClassName,
            int smallIcon, int stopLiveStreamIcon, int pauseIcon, int playIcon, int skipNextIcon, int skipPrevIcon,
            int forwardIcon, int forward10Icon, int forward30Icon, int rewindIcon, int rewind10Icon, int rewind30Icon,
            int disconnectIcon, int imageSizeDimen, int castingToDeviceString, int stopLiveStreamString, int pauseString,
            int playString, int skipNextString, int skipPrevString, int forwardString, int forward10String,
            int forward30String, int rewindString, int rewind10String, int rewind30String, int disconnectString,
            IBinder actionsProvider) {
        this.actions = actions;
        // Stored unchecked; Cast's NotificationOptions.Builder.setActions throws
        // IllegalArgumentException for more than three compact indices or one out of range.
        this.compactViewActionIndices = compactViewActionIndices;
        this.skipStepMs = skipStepMs;
        this.targetActivityClassName = targetActivityClassName;
        this.resourceIds = new int[] {smallIcon, stopLiveStreamIcon, pauseIcon, playIcon, skipNextIcon, skipPrevIcon,
                forwardIcon, forward10Icon, forward30Icon, rewindIcon, rewind10Icon, rewind30Icon, disconnectIcon,
                imageSizeDimen, castingToDeviceString, stopLiveStreamString, pauseString, playString, skipNextString,
                skipPrevString, forwardString, forward10String, forward30String, rewindString, rewind10String,
                rewind30String, disconnectString};
        this.actionsProvider = actionsProvider;
    }

    /** Fields 2 to 33, as the creator aq reads them. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeStringList(out, 2, actions, false);
        SafeParcelWriter.writeIntArray(out, 3, compactViewActionIndices, false);
        SafeParcelWriter.writeLong(out, 4, skipStepMs);
        SafeParcelWriter.writeString(out, 5, targetActivityClassName, false);
        for (int i = 0; i < resourceIds.length; i++)
            SafeParcelWriter.writeInt(out, 6 + i, resourceIds[i]);
        SafeParcelWriter.writeIBinder(out, 33, actionsProvider, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
