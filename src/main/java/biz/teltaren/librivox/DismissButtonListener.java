/*
 * Closes the dialog on any button press, ignoring which button was pressed.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class DismissButtonListener implements DialogInterface.OnClickListener {
    final DialogHost owner;

    DismissButtonListener(DialogHost owner){
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
