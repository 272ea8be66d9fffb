/*
 * Builds a single-choice dialog for picking a download folder from the external media directories,
 * each labelled with its free space. The folder whose path matches the value stored under prefKey
 * starts out checked. Picking an item only stages the new path in a shared preferences editor. OK
 * applies that editor, and Cancel closes the dialog without applying it.
 */
package biz.teltaren.catalogbase;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import biz.teltaren.catalogbase.support.StorageUtils;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadLocationDialog {

    public static Dialog createDialog(Context context, String prefKey) {
        // Map keys become the dialog's names, and their positions in mNames are the item indexes
        // the choice listener later uses to look up the File.
        Map<String, File> externalMediaDirs = StorageUtils.getExternalMediaDirs(context);
        List<String> mNames = new ArrayList<String>(externalMediaDirs.size());
        mNames.addAll(externalMediaDirs.keySet());
        List<String> mLabels = new ArrayList<String>(externalMediaDirs.size());
        for (Iterator<String> it = mNames.iterator(); it.hasNext(); ) {
            String name = it.next();
            try {
                // A directory whose free space cannot be read is logged and dropped, so names and
                // labels keep the same indexes.
                mLabels.add(name + " (" + StorageUtils.getFreeSpaceDescription(context, externalMediaDirs.get(name)) + ')');
            } catch (IllegalArgumentException ex) {
                Crashlytics.log(4, "LibriVox", "Unable to stat " + externalMediaDirs.get(name) + ": " + ex);
                it.remove();
            }
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = settings.edit();
        String oldSetting = settings.getString(prefKey, null);
        // -1 leaves no item checked, for example when nothing is stored yet or the stored path
        // matches none of the listed directories.
        int checkedItem = -1;
        if (oldSetting != null) {
            // Compares absolute paths, so a stored folder that is no longer present leaves
            // checkedItem at -1.
            for (String name : mNames) {
                if (oldSetting.equals(externalMediaDirs.get(name).getAbsolutePath())) {
                    checkedItem = mNames.indexOf(name);
                }
            }
        }

        // The same editor goes to both the choice and OK listeners, which makes the staged choice
        // visible to the OK handler that applies it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleResources.LVDialogTheme);
        builder.setTitle(StringResources.select_download_location)
                .setSingleChoiceItems(mLabels.toArray(new CharSequence[mLabels.size()]), checkedItem, new LocationChoiceListener(mNames, externalMediaDirs, prefsEditor, prefKey))
                .setPositiveButton(android.R.string.ok, new SaveClickListener(prefsEditor))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener());

        return builder.create();
    }
}
