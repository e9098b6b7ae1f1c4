/*
 * Chooses the header view: the group-based view when a config with a non-empty component key is
 * given and the app is not in guest mode, otherwise the plain avatar-and-name view.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

public class UserContainerViewFactory {

    public static IUserInfoView getUserContainerView(Context context, ViewConfig viewConfig){
        if(viewConfig != null && !TextUtils.isEmpty(viewConfig.componentKey)
                && !GlobalSetting.isGuestMode())
            return new UserConfigContainerView(context);
        else
            return new UserNormalContainerView(context);
    }
}
