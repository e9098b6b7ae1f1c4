package com.nd.android.sdp.im.boxparser.library.element;

/** An image of a box: the address it shows and its place among its column's elements. */
public interface ImageElement {
    String getSrc();

    void setPosition(int position);
}
