package com.nd.android.weiboui.widget.weibo.moreAction;

import android.view.View;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * An item of a post's more-actions panel.
 */
public interface IMoreActionItemProxy {
    void setMicroblog(MicroblogInfoExt info);

    void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge);

    void setActionName(String actionName);

    void setIconSourceId(int resId);

    View getMoreActionItemView();
}
