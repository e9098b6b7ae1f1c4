package com.nd.hy.ele.android.search.util;

import com.nd.smartcan.core.restful.ClientResourceUtils;

public class ResourceUtil {

    /** The app's language (its accept-language, such as zh-CN or en). */
    public static String getLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }
}
