package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;

/**
 * A view of a hot item at the top of the square.
 */
public interface IHotTopView {
    void setHotWbTopInfo(HotWbTopInfo info, MicroblogScope microblogScope);

    void setShowBreakLine(boolean needDisplay);
}
