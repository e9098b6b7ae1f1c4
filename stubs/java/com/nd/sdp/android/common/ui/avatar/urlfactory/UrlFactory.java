// Stand-in for the maker's avatar URL factory (com.nd.sdp.android.common.ui.avatar.urlfactory): what names an avatar
// service (its id) and the address of a user's avatar of a size there.
package com.nd.sdp.android.common.ui.avatar.urlfactory;

public interface UrlFactory {
    String getId();

    String getUrl(String uid, int size);
}
