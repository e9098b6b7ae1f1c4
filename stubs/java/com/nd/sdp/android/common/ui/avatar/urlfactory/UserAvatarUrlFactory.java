// Stand-in for the maker's avatar URL factory (com.nd.sdp.android.common.ui.avatar.urlfactory): it names the user
// avatar service, which can't be had, so it gives no address and the loader shows the placeholder.
package com.nd.sdp.android.common.ui.avatar.urlfactory;

public class UserAvatarUrlFactory implements UrlFactory {
    @Override
    public String getId() {
        return "com.nd.sdp.common.avatar.user";
    }

    @Override
    public String getUrl(String uid, int size) {
        return "";
    }
}
