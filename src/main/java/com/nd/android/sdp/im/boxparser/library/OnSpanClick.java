package com.nd.android.sdp.im.boxparser.library;

/**
 * Click callback of a box message: called with the data-href of the box tag that was clicked.
 */
public interface OnSpanClick {
    void onClick(String href);
}
