package com.nd.android.weiboui.widget.userConfig;

import android.view.View;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The view of a post's author, as the app's configuration wants it.
 */
public interface IUserInfoView {
    void bindMicroblogInfo(MicroblogInfoExt info, ViewConfig viewConfig, View divider);

    void bindMicroblogInfo(MicroblogInterActionExt foward, ViewConfig viewConfig, View divider);

    View getView();
}
