package com.nd.im.friend.ui.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

/** The friend component's settings: the page that "add friend" opens (property im_friend_add_page), else null. */
public final class FriendConfigHelper {
    private FriendConfigHelper() {
    }

    public static PageUri getAddFriendPage() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.friend");
        String page = bean == null ? null : bean.getProperty("im_friend_add_page", null);
        return page == null || page.isEmpty() ? null : new PageUri(page);
    }
}
