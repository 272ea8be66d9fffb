/*
 * Checks that EventTracker.trackImpression still fires the trackers listed under "impression" when
 * eTagImpressionUrls is null. The tracker is an anonymous UrlTracker whose fire records its url,
 * so the assertion reads which URLs would have been sent.
 */
package com.ads.tracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void impressionWithoutETagUrlsStillFiresTheImpressionEvent() throws InterruptedException {
        final List<String> fired = new ArrayList<>();
        final AdTrackingInfo config = new AdTrackingInfo();
        config.eTagImpressionUrls = null;
        config.eventsByName = new HashMap<>();
        config.eventsByName.put("impression", new ArrayList<UrlTracker>(Arrays.asList(
                new UrlTracker("https://ads.example/impression", null) {
                    @Override
                    public boolean fire(TrackingEvent event, AdTrackingInfo info) {
                        // Records the url instead of sending a request.
                        fired.add(url);
                        return true;
                    }
                })));
        // Off the main thread the trackers fire at once, as on the SDK's own threads.
        Thread thread = new Thread(() -> new EventTracker(config).trackImpression(new TrackingEvent("impression")));
        thread.start();
        // join waits for tracking to end, and it guarantees that the main thread sees what the
        // tracker added to the plain ArrayList.
        thread.join();
        assertEquals(Arrays.asList("https://ads.example/impression"), fired);
    }
}
