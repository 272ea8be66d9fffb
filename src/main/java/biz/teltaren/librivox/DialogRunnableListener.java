/*
 * Click handler that cancels the dialog, then runs the owning NameEntryDialog's callback if one is
 * set when the click happens.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class DialogRunnableListener implements DialogInterface.OnClickListener {

    final NameEntryDialog owner;

    DialogRunnableListener(NameEntryDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (owner.callback != null)
            owner.callback.run();
    }
}
