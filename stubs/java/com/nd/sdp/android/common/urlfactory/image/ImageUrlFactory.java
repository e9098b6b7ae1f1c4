// Stand-in for the maker's image URL factory (not served by any registry): it appends the
// image-service query to a content-service download URL.
package com.nd.sdp.android.common.urlfactory.image;

import android.text.TextUtils;

public final class ImageUrlFactory {
    private final StringBuilder url;
    private boolean hasQuery;

    private ImageUrlFactory(String url) {
        this.url = new StringBuilder(url);
        hasQuery = url.contains("?");
    }

    /**
     * @throws IllegalArgumentException for an empty URL
     */
    public static ImageUrlFactory appendUpon(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }
        return new ImageUrlFactory(url);
    }

    /**
     * Asks for the image in its own format (ext=auto).
     */
    public ImageUrlFactory ext() {
        url.append(hasQuery ? '&' : '?').append("ext=auto");
        hasQuery = true;
        return this;
    }

    public String url() {
        return url.toString();
    }
}
