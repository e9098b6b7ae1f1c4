package com.nd.module_im.viewInterface.common;

import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.smartcan.content.CsManager;

/**
 * A person's avatar, by the user's uid, as the avatar loader gives a user's avatar (its own URL factory).
 */
public class PersonAvatarManager extends AbstractAvatarManager {

    public PersonAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
    }

    @Override
    protected UrlFactory getUrlFactory() {
        return null;
    }

    @Override
    public String getDisplayUri(String uri) {
        return getDisplayUri(uri, getDefaultAvatarSize());
    }

    @Override
    public String getDisplayUri(String uri, CsManager.CS_FILE_SIZE csFileSize) {
        return new com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory().getUrl(uri, csFileSize.getSize());
    }
}
