/*
 * On OK, turns the checked language names into codes and stores them under the "languages"
 * preference in the quoted, comma-separated form LanguageDialog parses. It then notifies
 * CatalogBook, closes the dialog and calls the owner's onLanguagesSaved.
 */
package biz.teltaren.catalogbase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

class SaveLanguagesClickListener implements DialogInterface.OnClickListener {
    final LanguageDialog owner;
    /**
     * Holds the checked language names kept by LanguageChoiceListener; languageNames maps each
     * name to its code.
     */
    final Set<String> selectedCodes;
    final Map<String, String> languageNames;
    final SharedPreferences preferences;
    final Activity activity;

    SaveLanguagesClickListener(LanguageDialog languageDialog, Set<String> selectedCodes, Map<String, String> languageNames, SharedPreferences preferences, Activity activity) {
        this.owner = languageDialog;
        this.selectedCodes = selectedCodes;
        this.languageNames = languageNames;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // store in preferences
        String selectedLanguages = null;
        // An empty selection leaves null, and putString with null removes the key, so the dialog
        // later pre-checks nothing. Example: names A and B mapping to a and b give 'a','b', in the
        // set's iteration order.
        if (!selectedCodes.isEmpty()) {
            selectedLanguages = "'";
            boolean first = true;
            for (String name : selectedCodes) {
                if (!first) {
                    selectedLanguages += ",'";
                } else {
                    first = false;
                }
                selectedLanguages += languageNames.get(name) + "'";
            }
        }
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("languages", selectedLanguages);
        ed.apply();
        // apply updates the in-memory preferences at once, so code run from here on reads the new
        // list.
        CatalogBook.onLanguagesChanged();
        dialog.dismiss();
        owner.onLanguagesSaved(activity);
    }
}
