package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.Configable;

import org.jsoup.nodes.Element;

/** A row of a box (class "row"): its columns side by side, each as wide as its weight of the box's six. */
public class RowElement extends LinearLayout implements ElementView {
    private final Element mNode;
    private final Config mConfig;

    public RowElement(Context context, Element node, Config config) {
        super(context);
        mNode = node;
        mConfig = config;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void parseChildren() {
        // A box whose width is auto is as wide as its widest row; else a row is six columns wide.
        if (!isInAutoWidthBox()) {
            setWeightSum(ElementFactory.COLUMNS);
        }
        for (Element child : mNode.children()) {
            ColElement col = new ColElement(getContext(), child, mConfig);
            addView(col, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, ColElement.getWeight(child)));
            col.parseChildren();
        }
    }

    private boolean isInAutoWidthBox() {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof Configable) {
                return ((Configable) p).isAutoWidth();
            }
        }
        return false;
    }
}
