/*
 * Dialog button handler that only cancels the dialog and saves nothing.
 */
package biz.teltaren.catalogbase;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
