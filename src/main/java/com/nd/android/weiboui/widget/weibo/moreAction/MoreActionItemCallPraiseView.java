/*
 * Call-praise item: on click it lets the host take over through the bridge, and otherwise runs a
 * call-praise interaction for the current post.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博中部(微博内容以下)工具条，点赞元素
 */
public class MoreActionItemCallPraiseView extends MoreActionItemView {
    /**
     * Created on the first click that reaches it and reused for later clicks.
     */
    private CallPraiseInteraction mCallPraiseInteraction;

    public MoreActionItemCallPraiseView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_call_praise);
    }

    @Override
    int getIconResId() {
        return R.drawable.weibo_selector_bottompopup_icon_praise;
    }

    /**
     * Without a bridge the item handles the click itself; with no post set it does nothing.
     */
    @Override
    void onMoreActionItemClick() {
        // 外部接管？
        if (mBridge != null && mBridge.onCallPraiseItemClicked()) {
            return;
        }

        // 数据是否有效
        if (mMicroblogInfo == null) {
            return;
        }

        // 点赞
        if (mCallPraiseInteraction == null) {
            // The UI step starts the call-praise event with this item's context.
            mCallPraiseInteraction = new CallPraiseInteraction() {
                @Override
                public void doUIJob() {
                    startCallPraiseEvent(MoreActionItemCallPraiseView.this.mContext);
                }
            };
        }
        mCallPraiseInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }
}
