/*
 * Dialog button handler that asks AppLauncher to open the app whose package name it passes, then
 * dismisses the dialog.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

import biz.teltaren.librivox.support.AppLauncher;

class GuteBooksOpenListener implements DialogInterface.OnClickListener {

    final DialogHost activity;

    GuteBooksOpenListener(DialogHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLauncher.open(activity, "biz.teltaren.gutebooks");
        dialog.dismiss();
    }
}
