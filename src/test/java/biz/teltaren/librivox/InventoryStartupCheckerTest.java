/*
 * Checks that the startup inventory check on the main screen sets ads_disabled only after a no_ads
 * purchase is recorded. A first launch leaves the flag false and sends no analytics, and a
 * relaunch after BillingHelper.recordPurchase turns the flag on.
 */
package biz.teltaren.librivox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import biz.teltaren.librivox.support.billing.BillingHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InventoryStartupCheckerTest {

    @Test
    public void adsDisabledOnlyOnceNoAdsIsBought() {
        SettingsActivityTest.openMain();
        assertFalse(SettingsActivityTest.prefs().getBoolean("ads_disabled", false));
        assertTrue(TestApp.server.analytics().isEmpty());

        BillingHelper.recordPurchase(RuntimeEnvironment.getApplication(), "no_ads");
        SettingsActivityTest.openMain();
        assertTrue(SettingsActivityTest.prefs().getBoolean("ads_disabled", false));
    }
}
