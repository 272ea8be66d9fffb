/*
 * Handles the result of the startup purchase query. A failed query is reported through the
 * checker's error reporter, and a found "no_ads" purchase turns on the ads_disabled preference.
 */
package biz.teltaren.librivox;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import biz.teltaren.librivox.support.billing.BillingInventory;
import biz.teltaren.librivox.support.billing.BillingResult;
import biz.teltaren.librivox.support.billing.QueryFinishedListener;

class InventoryQueryListener implements QueryFinishedListener {
    final InventoryStartupChecker owner;

    InventoryQueryListener(InventoryStartupChecker startupChecker) {
        owner = startupChecker;
    }

    @Override
    public void onQueryFinished(BillingResult result,
                  BillingInventory inventory) {
        if (result.isFailure()) {
            owner.errorReporter.reportMessage("Startup: Unable to retrieve purchased list: " + result,
                    "iab-error");
        } else if (inventory.hasPurchase("no_ads")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ads_disabled", true);
            // apply writes in the background and reports no failure.
            editor.apply();
        }
    }
}
