/*
 * Tests how CompositeAdInfo merges parentAd, the wrapper's VastAd, into the AdInfoData its child
 * AdInfo returns. merge builds a wrapper with one child that returns a single prepared ad, and
 * takes the first ad from getAds. parent builds a VastAd that answers only click trackers and
 * media payloads, with null meaning none. The tests pin three rules. Child click trackers come
 * before the parent's. Each child media item gets its own copy of the parent's tracking events. A
 * parent media item with a nested component is used when the child has no media.
 */
package com.b.c.d.vast;

import com.ads.sdk.core.vast.model.AdInfoData;
import com.ads.sdk.core.vast.model.AdPayloadItem;
import com.ads.sdk.core.vast.model.AdSystem;
import com.ads.sdk.core.vast.request.data.AdRequest;
import com.ads.tracking.UrlTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** A wrapper's own trackers and media merged into the ads it wraps. */
@RunWith(RobolectricTestRunner.class)
public class CompositeAdInfoTest {

    @Test
    public void parentClickTrackersFollowTheChildsInTheMergedAd() {
        UrlTracker childClick = new UrlTracker("http://ads.example/child-click", "c");
        UrlTracker parentClick = new UrlTracker("http://ads.example/parent-click", "p");
        AdInfoData child = new AdInfoData();
        child.adType = "inline";
        child.clickTrackers = new ArrayList(Collections.singletonList(childClick));

        AdInfoData merged = merge(parent(parentClick, null), child);

        assertEquals(Arrays.asList(childClick, parentClick), merged.clickTrackers);
    }

    @Test
    public void parentTrackingEventsJoinEachChildMediaItemOnce() {
        AdPayloadItem parentItem = mediaItem("start", "p");
        AdInfoData child = new AdInfoData();
        child.adType = "inline";
        // Empty but not null; the parent in this test gives no click trackers either.
        child.clickTrackers = new ArrayList();
        child.mediaPayloads = new ArrayList(Arrays.asList(mediaItem("start", "c1"), mediaItem("start", "c2")));

        AdInfoData merged = merge(parent(null, parentItem), child);

        // Each child item gets the parent's start tracker ahead of its own: [p, c1] for the first
        // item and [p, c2] for the second.
        assertEquals(Arrays.asList("p", "c1"), ((AdPayloadItem) merged.mediaPayloads.get(0)).trackingEvents.get("start"));
        assertEquals(Arrays.asList("p", "c2"), ((AdPayloadItem) merged.mediaPayloads.get(1)).trackingEvents.get("start"));
        // The parent's item still holds only p, so the merge copies the parent's list into each
        // child item rather than adding the children's trackers to it.
        assertEquals(Collections.singletonList("p"), parentItem.trackingEvents.get("start"));
    }

    @Test
    public void parentMediaWithNestedComponentIsAddedToAChildWithoutMedia() {
        AdPayloadItem parentItem = mediaItem("start", "p");
        parentItem.nestedComponent = "VPAID";
        // The single ad of an EmptyAdInfo serves as the child with no media.
        EmptyAdInfo empty = new EmptyAdInfo();

        AdInfoData merged = merge(parent(null, parentItem), (AdInfoData) empty.getAds(null).get(0));

        assertEquals(Collections.singletonList(parentItem), merged.mediaPayloads);
    }

    /**
     * Wraps childAd in an anonymous AdInfo, adds it as the only child and returns the first merged
     * ad. getAds gets a null request, so nothing on the merge path may need one.
     */
    private static AdInfoData merge(VastAd parentAd, final AdInfoData childAd) {
        CompositeAdInfo wrapper = new CompositeAdInfo();
        wrapper.parentAd = parentAd;
        wrapper.addChild(new AdInfo() {
            @Override
            public ArrayList getAds(AdRequest adRequest) {
                return new ArrayList(Collections.singletonList(childAd));
            }
        });
        return (AdInfoData) wrapper.getAds(null).get(0);
    }

    /** A parent ad with these click trackers (or none) and media item (or none). */
    private static VastAd parent(final UrlTracker click, final AdPayloadItem media) {
        // Built on no element, so these overrides supply everything the tests read. getAdSystem
        // and getExtensions give null, for no ad system and no extensions.
        return new VastAd(null) {
            @Override
            public ArrayList getClickTrackers() {
                return click == null ? null : new ArrayList(Collections.singletonList(click));
            }

            @Override
            public ArrayList getMediaPayloads(AdRequest adRequest) {
                return media == null ? null : new ArrayList(Collections.singletonList(media));
            }

            @Override
            public AdSystem getAdSystem() {
                return null;
            }

            @Override
            public NodeList getExtensions() {
                return null;
            }
        };
    }

    /**
     * One item whose trackingEvents map the event to a mutable one-element list. For example,
     * ("start", "p") gives {start=[p]}.
     */
    private static AdPayloadItem mediaItem(String event, String tracker) {
        AdPayloadItem item = new AdPayloadItem();
        HashMap events = new HashMap();
        events.put(event, new ArrayList(Collections.singletonList(tracker)));
        item.trackingEvents = events;
        return item;
    }
}
