package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick2;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.parser.BoxParser;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;

import net.nightwhistler.htmlspanner.css.CSSCompiler;

import org.jsoup.nodes.Element;

import java.util.Map;

/** Makes the view of a box's element: a row, an image, or the text of any other tag. */
public final class ElementFactory {
    /** The number of columns that a box is wide. */
    static final int COLUMNS = 6;

    private ElementFactory() {
    }

    public static View createElement(Context context, Element node, Config config) throws ParseException {
        return createElement(context, node, config, COLUMNS);
    }

    /** weight: the columns that the element stands in, for the size of its image. */
    static View createElement(Context context, Element node, Config config, int weight) throws ParseException {
        if (node.hasClass("row")) {
            return new RowElement(context, node, config);
        }
        if ("img".equals(node.tagName())) {
            return new SquareImageElement(context, node, weight);
        }
        return createText(context, node, config);
    }

    /** Whether the element holds a row, an image or a block tag, rather than text and inline tags alone. */
    static boolean hasBlockChild(Element node) {
        for (Element child : node.children()) {
            if (child.isBlock() || child.hasClass("row") || "img".equals(child.tagName())) {
                return true;
            }
        }
        return false;
    }

    /** The element's text (its inline tags as styles, br as new lines) with its colour, size, alignment, line count and link. */
    static TextView createText(Context context, Element node, Config config) {
        TextView text = new TextView(context);
        CharSequence html = Html.fromHtml(node.html());
        int end = html.length();
        while (end > 0 && Character.isWhitespace(html.charAt(end - 1))) {
            end--;
        }
        text.setText(html.subSequence(0, end));
        Map<String, String> styles = Utils.getStyles(node);
        String color = styles.get("color");
        if (!TextUtils.isEmpty(color)) {
            text.setTextColor(CSSCompiler.parseCSSColor(color));
        }
        String size = styles.get("font-size");
        if (size != null && size.matches("\\d+(\\.\\d+)?(px|dp|sp)?")) {
            boolean px = size.endsWith("px");
            text.setTextSize(px ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(size.replaceAll("[a-z]", "")));
        }
        String align = styles.get("text-align");
        if ("center".equals(align)) {
            text.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("right".equals(align)) {
            text.setGravity(Gravity.END);
        }
        String lines = node.attr(BoxParser.ATTR_NUMBEROFLINES);
        if (lines.matches("[1-9]\\d*")) {
            text.setMaxLines(Integer.parseInt(lines));
            text.setEllipsize(TextUtils.TruncateAt.END);
        }
        final String href = node.attr(BoxParser.ATTR_DATA_HREF);
        if (!TextUtils.isEmpty(Utils.unescapeXml(href))) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performHrefClick(v, href);
                }
            });
        }
        return text;
    }

    /** Hands the data-href of a clicked element to the box's OnSpanClick2, else to its OnSpanClick. */
    public static void performHrefClick(View view, String href) {
        Config config = Config.getConfig(view);
        OnSpanClick2 onSpanClick2 = config.getOnSpanClick2();
        if (onSpanClick2 != null) {
            onSpanClick2.onClick(href, null);
            return;
        }
        OnSpanClick onSpanClick = config.getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(href);
        }
    }
}
