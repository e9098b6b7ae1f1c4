// Stand-in for the friend SDK's settings (the maker's friend SDK is not in the first commit): the friend server is
// the friend component's service setting FRIEND_URL.
package com.nd.im.friend.sdk.baseSupplier;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class FriendFactory {
    private FriendFactory() {
    }

    public static String getBaseUrl() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.friend");
        return bean == null ? null : bean.getProperty("FRIEND_URL", null);
    }
}
