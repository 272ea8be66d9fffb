/*
 * Click handler that cancels the dialog, reads the typed text unchanged, and passes it with the
 * owner's context and callback to NameEntryDialog.saveDisplayName.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.widget.EditText;

class NameEntryClickListener implements DialogInterface.OnClickListener {

    final EditText input;
    final NameEntryDialog owner;

    NameEntryClickListener(NameEntryDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        String value = input.getText().toString();
        NameEntryDialog.saveDisplayName(owner.getContext(), value, owner.callback);
    }
}
