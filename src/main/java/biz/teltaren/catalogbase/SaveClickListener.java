/*
 * Dialog button handler that saves every edit staged in the shared editor, then closes the dialog.
 */
package biz.teltaren.catalogbase;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveClickListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;

    SaveClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // apply writes asynchronously, so the dialog closes without waiting for the disk write.
        editor.apply();
        dialog.dismiss();
    }
}
