/*
 * Builds a multi-choice language dialog, pre-checked from the "languages" preference. Subclasses
 * fill the parallel arrays languageNames and languageCodes in loadLanguages. The checked names
 * live in one set shared by LanguageChoiceListener and SaveLanguagesClickListener. OK stores that
 * set and then calls onLanguagesSaved.
 */
package biz.teltaren.catalogbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class LanguageDialog {

    protected abstract void loadLanguages(Activity activity);
    // called after the selected languages have been stored in the preferences
    protected abstract void onLanguagesSaved(Activity activity);

    /**
     * Parallel arrays of equal length, paired by index. languageNames is sorted in place during
     * createLanguageDialog, after which the pairing survives only in the maps built before the
     * sort.
     */
    protected String[] languageNames;
    protected String[] languageCodes;

    public Dialog createLanguageDialog(Activity activity) {
        Dialog dialog;
        loadLanguages(activity);
        // langs maps name to code and langCodes maps code to name; a repeated key keeps its last
        // value.
        final Map<String, String> langs = new HashMap<>();
        final Map<String, String> langCodes = new HashMap<>();
        for (int i = 0; i < languageCodes.length; i++) {
            langs.put(languageNames[i], languageCodes[i]);
            langCodes.put(languageCodes[i], languageNames[i]);
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String selectedLanguages = preferences.getString("languages", null);
        final Set<String> selectedNames = new HashSet<>();
        if (selectedLanguages != null) {
            // stored as 'code1','code2',...
            selectedLanguages = selectedLanguages.replaceAll("^\\'", "").replaceAll("\\'$", "");
            String[] languages = selectedLanguages.split("\\',\\'");
            for (String code : languages) {
                String name = langCodes.get(code);
                selectedNames.add(name);
            }
        }
        // Sorting happens after the maps are built, so the name–code pairs stay correct while the
        // checkboxes appear alphabetically.
        Arrays.sort(languageNames);
        // checked[i] belongs to the sorted languageNames[i], the same order the items are shown
        // in.
        boolean[] checked = new boolean[languageNames.length];
        for (int i = 0; i < languageNames.length; i++) {
            checked[i] = selectedNames.contains(languageNames[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, StyleResources.LVDialogTheme);
        builder.setTitle(
                StringResources.language_dialog_title)
                .setMultiChoiceItems(languageNames, checked, new LanguageChoiceListener(this, selectedNames))
                .setPositiveButton(android.R.string.ok, new SaveLanguagesClickListener(this, selectedNames, langs, preferences, activity))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
        // Only creates the dialog; showing it is left to the caller.
        dialog = builder.create();
        return dialog;
    }

}
