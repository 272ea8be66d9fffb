/*
 * Handles a pick in a country list dialog by saving the chosen entry of the countries array under
 * the country preference.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class CountryPickListener implements DialogInterface.OnClickListener {

    final LibriVoxActivity activity;
    final String[] countries;

    CountryPickListener(LibriVoxActivity activity, String[] countries) {
        this.activity = activity;
        this.countries = countries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = preferences.edit();
        // which is the index of the clicked item, so countries must list the same entries in the
        // same order as the dialog.
        editor.putString("country", countries[which]);
        editor.apply();
    }
}
