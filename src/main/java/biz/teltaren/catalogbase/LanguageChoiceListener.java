/*
 * Keeps the shared set of selected language names in step with the dialog's checkboxes as they are
 * ticked and cleared.
 */
package biz.teltaren.catalogbase;

import android.content.DialogInterface;

import java.util.Set;

class LanguageChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final LanguageDialog owner;
    final Set<String> selected;

    LanguageChoiceListener(LanguageDialog owner, Set<String> selected) {
        this.owner = owner;
        this.selected = selected;
    }

    /**
     * which indexes owner.languageNames, and it lines up because the dialog sorts that array
     * before building its items from it.
     */
    public void onClick(DialogInterface arg0, int which, boolean checked) {
        if (checked) {
            selected.add(owner.languageNames[which]);
        } else if (selected.contains(owner.languageNames[which])) {
            selected.remove(owner.languageNames[which]);
        }
    }
}
