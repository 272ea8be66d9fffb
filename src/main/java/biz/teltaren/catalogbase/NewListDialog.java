/*
 * Dialog fragment for naming a new book list. The positive button runs onClick, which asks the
 * app's createDownloader for a list object, names it and passes it to the listener set through
 * setListener. Cancel goes to its own listener.
 */
package biz.teltaren.catalogbase;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the name of a new book list. OK makes the list through the app and hands it to the
 * listener.
 */
public class NewListDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private ItemCallback listener;
    private EditText nameText;

    /**
     * Returns this so the call chains onto the constructor before show. The listener must be set,
     * since onClick calls it without a check.
     */
    public NewListDialog setListener(ItemCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.new_list, null);
        nameText = (EditText) view.findViewById(ResourceIds.list_name);
        return new AlertDialog.Builder(getActivity(), StyleResources.LVDialogTheme)
                .setTitle(StringResources.new_list)
                .setView(view)
                .setPositiveButton(StringResources.create, this)
                .setNegativeButton(android.R.string.cancel, new CancelClickListener())
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A blank name makes no list.
        if (nameText.getText().toString().trim().isEmpty()) return;
        BookListItem list = AppContextHolder.getInstance().createDownloader();
        // The name is stored as typed, including any spaces around it; only the blank test trims.
        list.setName(nameText.getText().toString());
        listener.accept(list);
    }
}
