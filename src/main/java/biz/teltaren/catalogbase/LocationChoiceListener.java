/*
 * Dialog item handler that turns a picked index into its folder, creates it on disk, and stages
 * its path under prefKey without saving it.
 */
package biz.teltaren.catalogbase;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;
import java.util.List;
import java.util.Map;

final class LocationChoiceListener implements DialogInterface.OnClickListener {
    final List<String> names;
    final Map<String, File> files;
    final SharedPreferences.Editor editor;
    final String prefKey;

    LocationChoiceListener(List<String> names, Map<String, File> files, SharedPreferences.Editor editor, String prefKey) {
        this.names = names;
        this.files = files;
        this.editor = editor;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes names, so names must keep the same order as the dialog's labels.
        String selected = names.get(which);
        String path = files.get(selected).getAbsolutePath();
        (new File(path + '/')).mkdirs();
        // Only staged; the value is stored when SaveClickListener applies this same editor.
        editor.putString(prefKey, path);
    }
}
