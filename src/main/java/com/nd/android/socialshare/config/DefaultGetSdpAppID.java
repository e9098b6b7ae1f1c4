/*
 * Supplies the app id from the app factory environment, URI-encoded so it can sit in a URL; a
 * missing id yields an empty string.
 */
package com.nd.android.socialshare.config;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

public class DefaultGetSdpAppID implements IGetSdpAppID {
    @Override
    public String getSdpAppID(Context context) {
        String appid = AppFactory.instance().getEnvironment("appid", "");
        String encoding = Uri.encode(appid);
        return encoding;
    }
}
