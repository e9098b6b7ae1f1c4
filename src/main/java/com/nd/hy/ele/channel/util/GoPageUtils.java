package com.nd.hy.ele.channel.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/** Opens a page address of the channel's plates. */
public class GoPageUtils {
    public static final GoPageUtils INSTANCE = new GoPageUtils();

    public void goPage(Context context, String url) {
        if (!StringUtil.isBlank(url)) {
            AppFactory.instance().goPage(context, new PageUri(url));
        }
    }
}
