package com.nd.android.socialshare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The menus that a caller adds to one share panel: apps to share into and components to share to.
 */
public class SocialShareCustomMenu implements Serializable {
    private List<SocialShareMenu> customSocialMenuList;
    private List<SocialShareMenu> customCmpMenuList;

    public SocialShareCustomMenu(List<SocialShareMenu> customSocialMenuList, List<SocialShareMenu> customCmpMenuList) {
        this.customSocialMenuList = customSocialMenuList;
        this.customCmpMenuList = customCmpMenuList;
    }

    public List<SocialShareMenu> getCustomSocialMenuList() {
        return customSocialMenuList;
    }

    public List<SocialShareMenu> getCustomCmpMenuList() {
        return customCmpMenuList;
    }
}
