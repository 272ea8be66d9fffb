package com.b.c.d.vast;

import com.ads.util.XmlUtils;

import org.w3c.dom.Element;

/**
 * Stand-in for the SDK's non-linear creative base (missing from the fragment): a Creative over a
 * VAST NonLinear element, giving its resource, nested component and click-through URL.
 */
public class NonLinearCreativeEntry extends Creative {
    public NonLinearCreativeEntry() {
    }

    public NonLinearCreativeEntry(Element creativeXml, String apiFramework, Element adParamsXml) {
        this.element = creativeXml;
        this.apiFramework = apiFramework;
        this.adParametersElement = adParamsXml;
    }

    /** The first static, iframe or HTML resource, sized by the element's width; null when there is none. */
    public Resource getResource() {
        String[] types = {"StaticResource", "IFrameResource", "HTMLResource"};
        for (String type : types) {
            String url = XmlUtils.findTagText(element, type);
            if (url != null) {
                return new Resource(url.trim(), XmlUtils.parseIntOrZero(element.getAttribute("width")));
            }
        }
        return null;
    }

    /** The API framework the element names (an interactive unit), or null. */
    public Object getNestedComponent() {
        return XmlUtils.getAttributeValue(element, "apiFramework");
    }

    public String getClickThrough() {
        return XmlUtils.findTagText(element, "NonLinearClickThrough");
    }

    public static class Resource {
        public final String url;
        public final int sizeFactor;

        public Resource(String url, int sizeFactor) {
            this.url = url;
            this.sizeFactor = sizeFactor;
        }
    }
}
