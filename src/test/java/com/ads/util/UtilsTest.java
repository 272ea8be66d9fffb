/*
 * Pins MiscUtils.parseTimeToSeconds on hh:mm:ss strings and XmlUtils.getChildText on an element
 * whose text sits after an XML comment.
 */
package com.ads.util;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;

public class UtilsTest {

    @Test
    public void durationsThatDoNotParseGiveMinusOne() {
        // 01:02:03 is 1×3600 + 2×60 + 3 = 3723 seconds.
        assertEquals(3723, MiscUtils.parseTimeToSeconds("01:02:03"));
        assertEquals(-1, MiscUtils.parseTimeToSeconds("ab:02:03"));
        // A leading space is not trimmed: the whole string must parse, or the result is -1.
        assertEquals(-1, MiscUtils.parseTimeToSeconds(" 01:02:03"));
    }

    @Test
    public void elementTextLeavesOutComments() throws Exception {
        Element duration = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<Duration><!-- 30 s -->00:00:30</Duration>")))
                .getDocumentElement();
        assertEquals("00:00:30", XmlUtils.getChildText(duration));
    }
}
