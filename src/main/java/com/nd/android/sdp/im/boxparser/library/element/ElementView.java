package com.nd.android.sdp.im.boxparser.library.element;

/** A box element that holds others: it makes its children's views once it stands in the box. */
public interface ElementView {
    void parseChildren();
}
