package com.nd.android.sdp.im.boxparser.library;

/**
 * Click callback of a box message: called with the data-href of the box tag that was clicked and its meta key.
 */
public interface OnSpanClick2 {
    void onClick(String href, String metaKey);
}
