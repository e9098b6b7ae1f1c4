package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * An action on a post from its menu or footer (collect, share, praise).
 */
public interface IAbstractInterAction {
    void doBussiness(Context context, MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig);
}
