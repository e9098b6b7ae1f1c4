package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A column of a row (class "col-N", N of the box's six columns): its elements one under another. */
public class ColElement extends LinearLayout implements ElementView {
    private static final Pattern COL_CLASS = Pattern.compile("col-(?:[a-z]+-)?(\\d+)");

    private final Element mNode;
    private final Config mConfig;
    private final int mWeight;

    public ColElement(Context context, Element node, Config config) {
        super(context);
        mNode = node;
        mConfig = config;
        mWeight = getWeight(node);
        setOrientation(VERTICAL);
    }

    /** The N of the element's class col-N (col-xs-N too); 1 for an element without one. */
    public static int getWeight(Element node) {
        for (String name : node.classNames()) {
            Matcher matcher = COL_CLASS.matcher(name);
            if (matcher.matches()) {
                return Integer.parseInt(matcher.group(1));
            }
        }
        return 1;
    }

    @Override
    public void parseChildren() {
        // A column of text and inline tags is one text; else each child element is one element of the column.
        if (!ElementFactory.hasBlockChild(mNode)) {
            addView(ElementFactory.createText(getContext(), mNode, mConfig));
            return;
        }
        int position = 0;
        for (Element child : mNode.children()) {
            View view;
            try {
                view = ElementFactory.createElement(getContext(), child, mConfig, mWeight);
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            if (view instanceof ImageElement) {
                ((ImageElement) view).setPosition(position);
            }
            position++;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            addView(view);
            if (view instanceof ElementView) {
                ((ElementView) view).parseChildren();
            }
        }
    }
}
