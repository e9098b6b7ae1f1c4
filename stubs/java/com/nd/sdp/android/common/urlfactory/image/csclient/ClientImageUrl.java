// Stand-in for the maker's image URL factory (com.nd.sdp.android.common.urlfactory.image.csclient), not served by any
// registry: the address of a picture at a path of a content service, whole or of a size, as the content SDK
// (CSClient) gives it; an empty address where the service holds no file there.
package com.nd.sdp.android.common.urlfactory.image.csclient;

import com.nd.smartcan.content.obj.CSClient;

public final class ClientImageUrl {
    private final String mService;
    private String mPath;
    private int mSize;

    private ClientImageUrl(String service) {
        mService = service;
    }

    /** The picture whole. */
    public static ClientImageUrl downOriginUrl(String service) {
        return new ClientImageUrl(service);
    }

    /** The picture of a size (size()). */
    public static ClientImageUrl downUrl(String service) {
        return new ClientImageUrl(service);
    }

    public ClientImageUrl path(String path) {
        mPath = path;
        return this;
    }

    public ClientImageUrl size(int size) {
        mSize = size;
        return this;
    }

    public String url() {
        try {
            String url = CSClient.getDownloadUrlByPath(mService, mPath, mSize, null);
            return url == null ? "" : url;
        } catch (Exception e) {
            return "";
        }
    }
}
