package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;
import android.util.TypedValue;

import com.velsavan.android.monet.wrapper.Monet;

import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Helpers of the box parser: styles, entities, sizes and the image loader. */
public final class Utils {
    /** A box is six columns wide. */
    private static final int COLUMNS = 6;

    private Utils() {
    }

    /** Brings up the image loader that the box's images load through. */
    public static void initImageLoader(Context context) {
        Monet.get(context);
    }

    /** The element's inline style as a map: "color: #f00; width:auto" gives color=#f00, width=auto (names lower case). */
    public static Map<String, String> getStyles(Element element) {
        Map<String, String> styles = new HashMap<>();
        if (element == null) {
            return styles;
        }
        for (String declaration : element.attr("style").split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0) {
                styles.put(declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        declaration.substring(colon + 1).trim());
            }
        }
        return styles;
    }

    /** The text with its XML/HTML entities (&amp;amp;, &amp;lt;, &amp;#39; …) replaced by their characters. */
    public static String unescapeXml(String text) {
        return text == null ? null : Parser.unescapeEntities(text, true);
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** About the width of a column of this weight: the screen's width shared among the six columns. */
    public static int colNotExactlyWidth(Context context, int weight) {
        return context.getResources().getDisplayMetrics().widthPixels * weight / COLUMNS;
    }
}
