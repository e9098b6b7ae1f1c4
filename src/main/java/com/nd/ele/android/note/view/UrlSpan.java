package com.nd.ele.android.note.view;

import android.text.style.URLSpan;

/**
 * A link in a note's text; a tap opens its address.
 */
public class UrlSpan extends URLSpan {
    public UrlSpan(String url) {
        super(url);
    }
}
