/*
 * Cancel-button handler that only dismisses the dialog, so checkbox changes made there are not
 * stored.
 */
package biz.teltaren.catalogbase;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LanguageDialog owner;

    DismissClickListener(LanguageDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
