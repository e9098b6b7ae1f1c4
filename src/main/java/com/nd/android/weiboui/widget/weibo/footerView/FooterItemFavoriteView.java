/*
 * Footer item for marking a microblog as favorite. It shows the favorite count, highlights its
 * icon when the microblog is a favorite, and on click hands the toggle to a CollectInterction.
 * Clicks on microblogs with a non-zero publish type only show a message.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

/**
 * 操作项,收藏
 * 
 */
public class FooterItemFavoriteView extends FooterItemView {
    /**
     * 收藏交互业务
     */
    private CollectInterction mCollectInteraction;

    protected String hintText = mContext.getString(R.string.weibo_collect);
    protected int iconResId = R.drawable.social_weibo_icon_collect_normal;
    protected int iconSelectResId = R.drawable.social_weibo_icon_collect_chose;

    public FooterItemFavoriteView(Context context) {
        super(context);
    }

    @Override
    public void setMicroblog(MicroblogInfoExt info) {
        super.setMicroblog(info);
        // A missing favorite info is treated as not favorite, so the normal icon shows.
        updateStatus(mMicroblogInfo.getFavoriteInfo() != null ? mMicroblogInfo.getFavoriteInfo().isFavorite() : false);
    }

    protected String getHintText() {
        return hintText;
    }

    protected int getIconResId() {
        return iconResId;
    }

    protected int getSelectIconResId() {
        return iconSelectResId;
    }

    @Override
    protected long getNum() {
        // Count is 0 when no favorite info is attached.
        if (mMicroblogInfo.getFavoriteInfo() != null) {
            return mMicroblogInfo.getFavoriteInfo().getCount();
        } else {
            return 0;
        }
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId = "com.nd.social.weibo")
    protected void onFooterItemClick() {
        if (mMicroblogInfo.getPublishType() != 0) {
            // 微博的发表状态非状态可见，提示：当前微博不可收藏
            ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_collect));
            return;
        }
        // Created on first click and reused; its doUIJob re-applies the current mMicroblogInfo so
        // the icon and count reflect whatever state the interaction left.
        if (mCollectInteraction == null) {
            mCollectInteraction = new CollectInterction() {
                @Override
                public void doUIJob() {
                    FooterItemFavoriteView.this.setMicroblog(FooterItemFavoriteView.this.mMicroblogInfo);
                }
            };
        }
        mCollectInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }

    @Override
    public void updateStatus(boolean isHighlight) {
        super.updateStatus(isHighlight);
        // Runs after the superclass update so the favorite icon is the last image set on mIconIv.
        mIconIv.setImageResource(isHighlight ? getSelectIconResId() : getIconResId());
    }
    
}
