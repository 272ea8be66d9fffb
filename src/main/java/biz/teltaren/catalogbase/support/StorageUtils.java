/*
 * Helpers for download storage: named media folders, one per volume, and a readable text giving a
 * folder's free space.
 */
package biz.teltaren.catalogbase.support;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import biz.teltaren.catalogbase.StringResources;

/**
 * The folders where downloads may go, and their free space.
 */
public final class StorageUtils {

    // The app's media folder on each mounted volume, by a display name: the first volume is the
    // internal one.
    public static Map<String, File> getExternalMediaDirs(Context context) {
        // LinkedHashMap keeps the volumes' order, so iteration starts with the internal volume.
        Map<String, File> dirs = new LinkedHashMap<>();
        int[] names = {StringResources.internal_storage, StringResources.external_storage,
                StringResources.tertiary_storage};
        File[] mediaDirs = context.getExternalMediaDirs();
        for (int i = 0; i < mediaDirs.length; i++) {
            // A volume that is not available gives a null entry and is left out.
            if (mediaDirs[i] != null) {
                // Past the third volume the last label gets a number: index 3 gives the tertiary
                // label plus " 2", and index 4 gives it plus " 3".
                String name = i < names.length ? context.getString(names[i])
                        : context.getString(names[names.length - 1]) + ' ' + (i - 1);
                dirs.put(name, mediaDirs[i]);
            }
        }
        return dirs;
    }

    // Throws IllegalArgumentException when the folder's volume cannot be read.
    public static String getFreeSpaceDescription(Context context, File dir) {
        StatFs stat = new StatFs(dir.getAbsolutePath());
        // Only the bytes this app may use are counted, then formatted in units such as MB.
        return context.getString(StringResources.free_bytes,
                Formatter.formatFileSize(context, stat.getAvailableBytes()));
    }
}
