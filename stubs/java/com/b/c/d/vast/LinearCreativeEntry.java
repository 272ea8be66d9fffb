package com.b.c.d.vast;

import com.ads.core.ad.vast.model.types.InlineAd;
import com.ads.sdk.core.vast.model.MediaFile;
import com.ads.util.MiscUtils;
import com.ads.util.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the SDK's linear creative base (missing from the fragment): a Creative over a
 * VAST Linear element, giving its media files, duration and tracking events.
 */
public class LinearCreativeEntry extends Creative {
    public LinearCreativeEntry(Element creativeXml, String apiFramework, Element adParamsXml) {
        this.element = creativeXml;
        this.apiFramework = apiFramework;
        this.adParametersElement = adParamsXml;
    }

    public ArrayList getMediaFiles() {
        ArrayList mediaFiles = new ArrayList();
        NodeList nodes = element.getElementsByTagName("MediaFile");
        for (int i = 0; i < nodes.getLength(); i++) {
            mediaFiles.add(new MediaFile((Element) nodes.item(i)));
        }
        return mediaFiles;
    }

    public MediaFile getMediaFile() {
        ArrayList mediaFiles = getMediaFiles();
        return mediaFiles.isEmpty() ? null : (MediaFile) mediaFiles.get(0);
    }

    @Override
    public int getDuration() {
        return MiscUtils.parseTimeToSeconds(XmlUtils.findTagText(element, "Duration"));
    }

    /** The VAST tracking events plus the custom trackings of the extensions, until set otherwise. */
    @Override
    public HashMap getTrackingEvents() {
        if (trackingMap == null) {
            trackingMap = mergeCustomTrackings(InlineAd.parseTrackingEvents(element));
        }
        return trackingMap;
    }
}
