/*
 * Checks at startup whether the purchase that removes ads has been bought. startSetup begins
 * billing setup with this object as the callback. On success the inventory is queried, and
 * InventoryQueryListener stores the result. Failures are reported, except when billing is
 * unavailable.
 */
package biz.teltaren.librivox;

import android.content.Context;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.support.billing.BillingException;
import biz.teltaren.librivox.support.billing.BillingHelper;
import biz.teltaren.librivox.support.billing.BillingResult;
import biz.teltaren.librivox.support.billing.BillingSetupListener;

class InventoryStartupChecker implements BillingSetupListener
{
    Context context;
    private BillingHelper iabHelper;
    LibriVoxCatalog errorReporter;

    InventoryStartupChecker(Context context)
    {
        this.context = context;
        // The helper must exist before startSetup is called.
        iabHelper = SettingsActivity.getBillingHelper(context);

        errorReporter = new LibriVoxCatalog(context);
    }

    void startSetup(){
        iabHelper.startSetup(this);
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()){
            // 3: billing unavailable on this device
            if (result.getResponse() != 3)
                errorReporter.reportMessage("Startup: Failed to initialize IAB " + result,
                        "iab-error");
        }
        else {
            try {
                // If the query call throws, the report's message carries the setup result and the
                // exception is passed along with it.
                iabHelper.queryInventory(new InventoryQueryListener(this));
            } catch (BillingException e) {
                errorReporter.reportErrorAsync("Startup: Unable to query inventory: " + result,
                        e, "iab-error");
            }
        }
        // Runs on every path, after the query has been requested or has failed.
        iabHelper.endSetup();
    }
}
