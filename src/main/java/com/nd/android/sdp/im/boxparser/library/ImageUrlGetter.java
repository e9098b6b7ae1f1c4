package com.nd.android.sdp.im.boxparser.library;

/** Turns a box image's src into the address to load, and names the image shown until it loads. */
public interface ImageUrlGetter {
    /** The drawable resource shown for this src until it loads, or 0 for the config's default. */
    int getDefaultImg(String src);

    /** The address to load for this src at the given width in pixels. */
    String getImageUrl(String src, int width);
}
