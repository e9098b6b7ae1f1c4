package com.velsavan.android.rt.convert.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rich text's img converter: it claims img and p tags, and drops the hidden ones (display:none)
 * from the html before conversion.
 */
public class TImgStyleTest {

    @Test
    public void hiddenImagesAndParagraphsLeaveTheHtml() {
        TImgStyle style = new TImgStyle();
        assertTrue(style.interceptTag("IMG"));
        assertTrue(style.interceptTag("p"));
        assertFalse(style.interceptTag("span"));
        String html = "<p style=\"display:none\">hidden</p><p>shown</p>"
                + "<img style=\"width:10px; display: none\" src=\"a.png\"><img src=\"b.png\">";
        assertEquals("<p>shown</p><img src=\"b.png\">", style.getTagProcessor().onPreProcess(html));
        assertEquals("", style.getTagProcessor().onPreProcess(null));
    }
}
