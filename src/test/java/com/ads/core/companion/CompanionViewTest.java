/*
 * Tests CompanionView on Robolectric. Opening a link must start a view intent for it.
 * CompanionAdManager must still hand a new config to a live view after an earlier registered view
 * has been collected. Instead of waiting for a real garbage collection, the second test clears the
 * first WeakReference in the manager's private views list by reflection.
 */
package com.ads.core.companion;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ads.core.ad.manager.CompanionAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanionViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clickedLinkOpensInTheBrowser() {
        new CompanionView(app).openInBrowser("https://ads.example/click?id=7");
        // Robolectric records the started intent instead of launching anything, so its action and
        // data can be read.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://ads.example/click?id=7"), started.getData());
    }

    @Test
    public void outOfContextConfigReachesViewsAfterACollectedOne() throws ReflectiveOperationException {
        CompanionAdManager manager = new CompanionAdManager();
        AdRequest config = new AdRequest();
        config.inContext = true;
        manager.setConfig(config);
        // Held in a local so it stays reachable; the other view is registered first and never
        // referenced again.
        CompanionView kept = new CompanionView(app);
        manager.addView(new CompanionView(app));
        manager.addView(kept);
        // The first view is garbage collected.
        Field views = CompanionAdManager.class.getDeclaredField("views");
        // The test assumes a field named views holding a List of WeakReference. Renaming or
        // retyping it makes the test throw instead of failing an assertion.
        views.setAccessible(true);
        ((WeakReference) ((List) views.get(manager)).get(0)).clear();

        // A new config is out of context.
        manager.setConfig(new AdRequest());
        assertTrue(kept.outOfContext);
    }
}
