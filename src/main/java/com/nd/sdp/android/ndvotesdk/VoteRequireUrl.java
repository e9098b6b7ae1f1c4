package com.nd.sdp.android.ndvotesdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The vote service's addresses: its host is the vote component's service setting ndvote_service_host.
 */
public final class VoteRequireUrl {
    public static final String COMPONENT_ID = "com.nd.social.component.ndvote";
    public static final String KEY_SERVICE_HOST = "ndvote_service_host";

    private VoteRequireUrl() {
    }

    /** The service host followed by the resource's path, such as "votes/ID". */
    public static String getResourceUri(String path) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        String host = bean == null ? "" : bean.getProperty(KEY_SERVICE_HOST, "");
        return host.endsWith("/") ? host + path : host + "/" + path;
    }
}
