/*
 * Language dialog that fills its code and name lists from two string-array resources. After the
 * choice is saved, it creates a DbAdapter, clears the catalog cache and, when the host is
 * SettingsActivity, tells it that the languages changed.
 */
package biz.teltaren.librivox;

import android.app.Activity;

import biz.teltaren.catalogbase.LanguageDialog;
import biz.teltaren.librivox.client.CacheInvalidator;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.resources.ArrayResources;

class SettingsInitializer extends LanguageDialog {

    @Override
    protected void loadLanguages(Activity a) {
        languageCodes = a.getResources()
                .getStringArray(ArrayResources.language_array);
        languageNames = a.getResources()
                .getStringArray(ArrayResources.language_names);
    }

    @Override
    protected void onLanguagesSaved(Activity a) {
        new DbAdapter(a);
        CacheInvalidator.invalidate();
        if (a instanceof SettingsActivity) {
            ((SettingsActivity) a).onLanguagesChanged();
        }
    }
}
