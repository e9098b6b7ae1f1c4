/*
 * Share item: on click it lets the host handle sharing through the bridge, and otherwise runs a
 * share interaction for the current post.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博中部(微博内容以下)工具条，分享元素
 */
public class MoreActionItemShareView extends MoreActionItemView {
    /**
     * Built on the first click that reaches it and reused after that.
     */
    private ShareInteraction mShareInteraction;

    public MoreActionItemShareView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_share_to);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_share;
    }

    /**
     * A bridge returning true ends the click; with no post set nothing happens.
     */
    @Override
    void onMoreActionItemClick() {
        // 外部接管？
        if (mBridge != null && mBridge.onShareItemClicked()) {
            return;
        }

        // 数据是否有效
        if (mMicroblogInfo == null) {
            return;
        }

        // 分享
        if (mShareInteraction == null) {
            // The UI step starts the share event with this item's context and view config.
            mShareInteraction = new ShareInteraction() {

                @Override
                public void doUIJob() {
                    startShareEvent(MoreActionItemShareView.this.mContext, MoreActionItemShareView.this.mViewConfig);
                }
            };
        }
        mShareInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }
}
