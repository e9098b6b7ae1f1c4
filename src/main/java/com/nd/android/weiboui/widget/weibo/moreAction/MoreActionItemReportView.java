/*
 * Report item with a fixed label and icon, added by the bottom view only for posts whose uid
 * differs from the current user's. Clicks go to the host's onReportItemClicked, whose return value
 * is ignored, and do nothing without a bridge.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博中部(微博内容以下)工具条，举报元素
 */
public class MoreActionItemReportView extends MoreActionItemView {

    public MoreActionItemReportView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_report);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_report;
    }

    @Override
    void onMoreActionItemClick() {
        // 交由外部处理
        if (mBridge != null) {
            mBridge.onReportItemClicked();
        }
    }
}
