package biz.teltaren.librivox;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final DialogHost owner;

    DialogDismissListener2(DialogHost owner){
        this.owner = owner;
    }

    /**
     * Closes the dialog and does nothing else.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
