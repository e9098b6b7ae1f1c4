package com.nd.android.sdp.im.boxparser.library.span;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.element.ElementFactory;

/** A click on an image of a box's text: hands its data-href to the box's click callback. */
public class ImageClickSpan extends ClickableSpan {
    private final String mHref;

    public ImageClickSpan(String href) {
        mHref = href;
    }

    @Override
    public void onClick(View widget) {
        if (TextUtils.isEmpty(mHref)) {
            return;
        }
        ElementFactory.performHrefClick(widget, mHref);
    }
}
