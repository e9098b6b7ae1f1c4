package com.nd.brushsdk;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the system font configuration (/system/etc/fonts.xml) for the font that text falls back
 * to: the first font of the Chinese (zh-Hans) fallback family, as a path under /system/fonts.
 */
public class GFontConfigParser {
    private static final String FONTS_CONFIG = "/system/etc/fonts.xml";
    private static final String FONTS_DIR = "/system/fonts/";
    private static final String FALLBACK_LANG = "zh-Hans";
    private static final String DEFAULT_FONT = "sans-serif";

    /**
     * Returns "sans-serif" when the configuration is missing or names no such family.
     */
    public String getFallbackFont() {
        File config = new File(FONTS_CONFIG);
        if (!config.isFile()) {
            return DEFAULT_FONT;
        }
        try (InputStream in = new FileInputStream(config)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            boolean inFallbackFamily = false;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "family".equals(parser.getName())) {
                    String lang = parser.getAttributeValue(null, "lang");
                    inFallbackFamily = lang != null && lang.contains(FALLBACK_LANG);
                } else if (type == XmlPullParser.START_TAG && inFallbackFamily && "font".equals(parser.getName())) {
                    String file = parser.nextText().trim();
                    if (!file.isEmpty()) {
                        return FONTS_DIR + file;
                    }
                }
            }
        } catch (Exception e) {
            com.nd.brushsdk.utils.BrushLog.w("GFontConfigParser", "fonts.xml: " + e.getMessage());
        }
        return DEFAULT_FONT;
    }
}
