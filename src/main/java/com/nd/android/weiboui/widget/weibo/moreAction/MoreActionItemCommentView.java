/*
 * Comment-switch item: its label and icon mirror the post's comment switch, and clicks go only to
 * the host through the bridge.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博中部(微博内容以下)工具条，是否允许评论元素
 */
public class MoreActionItemCommentView extends MoreActionItemView {

    public MoreActionItemCommentView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_disable_comment);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_comment_forbid;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt info) {
        super.setMicroblog(info);

        // When the post or its counter is null, the label and icon keep their last values, which
        // start as the "disable comment" pair. Switch on shows "disable comment" with the forbid
        // icon; switch off shows "enable comment" with the allow icon.
        if (mMicroblogInfo != null && mMicroblogInfo.getObjectCount() != null) {
            CmtIrtObjectCounter objectCount = mMicroblogInfo.getObjectCount();
            String hintText = mContext.getResources().getString(R.string.weibo_enable_comment);
            setActionName(objectCount.isCommentSwitch() ? mContext.getResources().getString(R.string.weibo_disable_comment) : hintText);
            setIconSourceId(objectCount.isCommentSwitch() ? R.drawable.general_weibo_button_comment_forbid : R.drawable.general_weibo_button_comment_allow);
        }
    }

    /**
     * The bridge's return value is ignored; with no bridge a click does nothing.
     */
    @Override
    void onMoreActionItemClick() {
        // 交由外部处理
        if (mBridge != null) {
            mBridge.onIsEnableCommentItemClicked();
        }
    }
}
