/*
 * Favorite item: shows collect or cancel-collect depending on the post's favorite state. On click
 * it runs a collect interaction unless the host takes over through the bridge.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博中部(微博内容以下)工具条，收藏元素
 */
public class MoreActionItemFavoriteView extends MoreActionItemView {
    private CollectInterction mCollectInteraction;

    /**
     * Favorite state of the current post; false when no post or no favorite info is set.
     */
    private boolean mIsFavorited;

    public MoreActionItemFavoriteView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_collect);
    }

    /**
     * Also runs from the base constructor while mIsFavorited is still false, so a new item starts
     * with the collect icon.
     */
    @Override
    int getIconResId() {
        int favoriteBtnResId = mIsFavorited ? R.drawable.general_bottom_button_nocollect : R.drawable.general_bottom_button_collect;
        return favoriteBtnResId;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt info) {
        super.setMicroblog(info);

        if (mMicroblogInfo != null && mMicroblogInfo.getFavoriteInfo() != null) {
            mIsFavorited = mMicroblogInfo.getFavoriteInfo().isFavorite();
        } else {
            mIsFavorited = false;
        }

        refreshViewWithStatus();
    }

    /**
     * True shows the cancel-collect label with the nocollect icon, false the collect pair. This
     * replaces what getHintText and getIconResId set at construction.
     */
    protected void refreshViewWithStatus() {
        if (mIsFavorited) {
            setActionName(mContext.getString(R.string.weibo_cancel_collect));
            setIconSourceId(R.drawable.general_bottom_button_nocollect);
        } else {
            setActionName(mContext.getString(R.string.weibo_collect));
            setIconSourceId(R.drawable.general_bottom_button_collect);
        }
    }

    @Override
    void onMoreActionItemClick() {
        // 外部接管？
        if (mBridge != null && mBridge.onFavoriteItemClicked()) {
            return;
        }

        // 数据是否有效
        if (mMicroblogInfo == null) {
            return;
        }

        if (mCollectInteraction == null) {
            // The UI step is empty, so the label does not change here after a click; it is
            // refreshed only by a later setMicroblog.
            mCollectInteraction = new CollectInterction() {
                @Override
                public void doUIJob() {

                }
            };
        }
        mCollectInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }
}
