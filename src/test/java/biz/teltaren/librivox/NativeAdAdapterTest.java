/*
 * Checks the ad rows of the top grid, the one opened with the "type" extra 2. With no native ad
 * loaded, a row's native view is hidden and a retail offer fills the row. After a "no_ads"
 * purchase, a fresh start of the main screen and the grid drops the ad rows.
 */
package biz.teltaren.librivox;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.support.billing.BillingHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAdapterTest {

    @Test
    public void noNativeAdFallsBackToAnOfferAndNoAdsTurnsTheRowsOff() {
        LibriVoxDetailsActivity grid = openTop();
        // 12 books and 2 ad rows; AdMob has no ad, so the native view hides and an offer fills the row.
        assertEquals(14, grid.adapter.getItemCount());
        ViewGroup ad = (ViewGroup) ((RecyclerView) grid.findViewById(ViewIds.listings)).getChildAt(0);
        assertEquals(View.GONE, ad.findViewById(R.id.native_ad_view).getVisibility());
        // The two children are the hidden native view and the offer added after it, which is why
        // RetailAdControllerTest reads the offer as the last child.
        assertEquals(2, ad.getChildCount());
        assertEquals(Arrays.asList("Nordwind", "Jonas Falk", "$3.99", "Play"), TestApp.texts(ad));

        // Once "no ads" is bought, the next start finds it and the grids have no ad rows.
        BillingHelper.recordPurchase(RuntimeEnvironment.getApplication(), "no_ads");
        SettingsActivityTest.openMain();
        grid = openTop();
        // 14 rows minus the 2 ad rows leaves the 12 books, so the first child is now a book row
        // rather than an ad row.
        assertEquals(12, grid.adapter.getItemCount());
        assertEquals(Arrays.asList("The Adventures of Sherlock Holmes", "Arthur Conan Doyle"),
                TestApp.texts(((RecyclerView) grid.findViewById(ViewIds.listings)).getChildAt(0)));
    }

    /**
     * Builds and sets up the grid, then settles the looper and the AsyncTask pool so the catalogue
     * reply and the ad attempt have landed before any assertion reads the rows.
     */
    private static LibriVoxDetailsActivity openTop() {
        LibriVoxDetailsActivity grid = Robolectric.buildActivity(LibriVoxDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibriVoxDetailsActivity.class).putExtra("type", 2))
                .setup().get();
        TestApp.settle();
        return grid;
    }
}
