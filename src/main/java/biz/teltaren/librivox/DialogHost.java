package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import biz.teltaren.librivox.ids.StringResources;

/**
 * Shows the dialog that offers the companion ebook app (open it, or get it from the store), and
 * closes when the dialog does.
 */
public class DialogHost extends AppCompatActivity implements DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(StringResources.gutebooks_not_found)
                .setMessage(StringResources.gutebooks_not_found_details)
                .setPositiveButton(StringResources.open, new GuteBooksOpenListener(this))
                .setNegativeButton(android.R.string.cancel, new DismissButtonListener(this))
                .create();
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
