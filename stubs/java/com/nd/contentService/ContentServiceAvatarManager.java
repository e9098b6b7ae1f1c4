// Stand-in for the maker's content-service avatar helper (com.nd.contentService), whose server can't
// be had: the address of a user's avatar on the content service, built like the other content
// addresses of CsManager.
package com.nd.contentService;

import com.nd.smartcan.content.CsManager;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return "http://127.0.0.1:9/avatar/" + uid + "/avatar.jpg?size=" + size.getSize();
    }
}
