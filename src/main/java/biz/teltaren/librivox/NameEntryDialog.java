/*
 * Builds an alert dialog around one text field. The field is pre-filled from the stored
 * "display_name" preference, or empty if none is stored. OK is handled by NameEntryClickListener
 * and Cancel by DialogRunnableListener, and both are given this fragment. saveDisplayName is the
 * save path: it writes the preference locally and hands the same editor to DisplayNameSyncTask, so
 * the task can write to preferences again after the server answers.
 */
package biz.teltaren.librivox;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;

/**
 * Asks for the public name shown with the user's reviews. OK saves it and sends it to the server;
 * either button then runs callback.
 */
public class NameEntryDialog extends DialogFragment {
    Runnable callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(getContext());
        // A fixed id lets the framework save and restore the typed text when the dialog is
        // recreated.
        input.setId(ViewIds.user_name);
        input.setSingleLine(true);
        input.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("display_name", ""));
        return new AlertDialog.Builder(getContext())
                .setTitle(StringResources.set_user_name)
                .setMessage(StringResources.display_name_details)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new NameEntryClickListener(this, input))
                .setNegativeButton(android.R.string.cancel, new DialogRunnableListener(this))
                .create();
    }

    /**
     * Stores the name under "display_name" at once; DisplayNameSyncTask then sends it and records
     * whether the server has it.
     */
    static void saveDisplayName(Context context, String name, Runnable callback) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("display_name", name);
        // apply updates the in-memory preferences at once and writes to disk later, so the new
        // name is readable before the sync task starts.
        editor.apply();
        new DisplayNameSyncTask(context, name, editor, callback).execute();
    }
}
