package com.ads.sdk.core.vast.model;

import com.ads.util.XmlUtils;

import org.w3c.dom.Element;

/**
 * Stand-in for the SDK's VAST media file (missing from the fragment): its URL, and as nested
 * component the API framework it names (an interactive unit), or null.
 */
public class MediaFile {
    public String url;
    public Object nestedComponent;

    public MediaFile(Element mediaFile) {
        url = XmlUtils.getChildText(mediaFile).trim();
        nestedComponent = XmlUtils.getAttributeValue(mediaFile, "apiFramework");
    }
}
