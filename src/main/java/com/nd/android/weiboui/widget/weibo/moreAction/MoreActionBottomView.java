/*
 * Builds a horizontal row of action items under a microblog post and keeps them in step with the
 * post they act on. The constructor fills mMoreActionItems in a set order: share first, then the
 * items named by the action-menu configuration, then delete or report, then the comment switch.
 * Only after that does it add each item's view to the container, left to right. Every item gets
 * the shared bridge for click handling, but sees the post only after setMicroblogInfo pushes it to
 * them.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博中部(微博内容以下)工具条，含有分享,收藏,求赞,删除/举报,是否允许评论
 */
public class MoreActionBottomView {
    protected Context mContext;
    protected LinearLayout mContainerLl;
    protected ViewConfig mViewConfig;

    protected MicroblogInfoExt mMicroblogInfo;

    /**
     * Items in display order, filled once during construction; nothing removes them, so the row's
     * contents stay fixed.
     */
    protected List<IMoreActionItemProxy> mMoreActionItems = new ArrayList<IMoreActionItemProxy>();
    protected IMoreActionBridge mBridge;


    /**
     * A null container or post throws IllegalArgumentException. The post is read during
     * construction to choose delete or report and to decide whether to add the comment switch.
     */
    public MoreActionBottomView(Context context, MicroblogInfoExt microblogInfo, LinearLayout containerLl,
                                IMoreActionBridge bridge, ViewConfig viewConfig) {
        if (containerLl == null || microblogInfo == null) {
            throw new IllegalArgumentException();
        }
        mContext = context;
        mContainerLl = containerLl;
        mBridge = bridge;
        mMicroblogInfo = microblogInfo;
        mViewConfig = viewConfig;

        initViews();
    }

    /**
     * Items get no post until this runs, so their click handlers that need data return early
     * before then. The existing views are kept, not rebuilt, when a new post is set.
     */
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        mMicroblogInfo = microblogInfo;

        for (IMoreActionItemProxy item : mMoreActionItems) {
            item.setMicroblog(mMicroblogInfo);
        }
    }

    private void initViews() {
        mContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        initMoreActionItemViews();
    }

    private void initMoreActionItemViews() {
        //添加前置有顺序要求的元素（分享）
        addFirstFixedActionItems();

        // 根据ActionMenu配置来显示相应的元素
        List<String> actionItems = ActionMenuManager.INSTANCE.getActionMenuItems();
        // Only "favorite" and "callTop" make items, and each is also gated by its own flag. Other
        // names are skipped, and a repeated name adds a repeated item.
        for (String actionName : actionItems) {
            MoreActionItemView actionItemView = null;
            switch (actionName) {
                case "favorite":
                    if (ActionMenuManager.isFavoriteBottomMenuConfig()) {
                        actionItemView = new MoreActionItemFavoriteView(mContext, mViewConfig);
                    }
                    break;
                case "callTop":
                    if (mViewConfig.isNeedCallPraise) {
                        actionItemView = new MoreActionItemCallPraiseView(mContext, mViewConfig);
                    }
                    break;
                default:
                    break;
            }
            if (actionItemView != null) {
                mMoreActionItems.add(actionItemView);
            }
        }

        addLastFixedActionItems();
        addIsEnableCommentView();
        attachToContainerView();
    }

    private void addFirstFixedActionItems() {
        // （分享？）
        if (BottomMenuManager.INSTANCE.isNeedShareFunction() && mViewConfig.isNeedShare) {
            MoreActionItemShareView shareItemView = new MoreActionItemShareView(mContext, mViewConfig);
            mMoreActionItems.add(shareItemView);
        }
    }

    /**
     * Adds exactly one item: delete when the post's uid equals GlobalSetting's uid, report
     * otherwise.
     */
    private void addLastFixedActionItems() {
        // （举报/删除）
        MoreActionItemView deleteOrReportItemView = mMicroblogInfo.getUid() == GlobalSetting.getUid() ?
                new MoreActionItemDeleteView(mContext, mViewConfig) : new MoreActionItemReportView(mContext, mViewConfig);
        mMoreActionItems.add(deleteOrReportItemView);
    }

    private void attachToContainerView() {
        for (IMoreActionItemProxy item : mMoreActionItems) {
            item.setMoreActionBridge(mBridge);
            // Zero width with equal weight splits the row evenly; four items give a total weight
            // of 8, so each gets a quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 2;
            mContainerLl.addView(item.getMoreActionItemView(), lp);
        }
    }

    private void addIsEnableCommentView() {
        if (mMicroblogInfo.isShowEnableComment()) {
            MoreActionItemView isEnableCommentItemView = new MoreActionItemCommentView(mContext, mViewConfig);
            mMoreActionItems.add(isEnableCommentItemView);
        }
    }

    /**
     * For share, call-praise and favorite, a true return stops the item's own handling. For the
     * comment switch, report and delete, the return value is ignored.
     */
    public interface IMoreActionBridge {
        /**
         *
         * @return true表示由外部自行处理分享点击事件
         */
        boolean onShareItemClicked();
        /**
         *
         * @return true表示由外部自行处理点赞点击事件
         */
        boolean onCallPraiseItemClicked();
        /**
         *
         * @return true表示由外部自行处理收藏点击事件
         */
        boolean onFavoriteItemClicked();

        /**
         *
         * @return true表示由外部自行处理是否允许评论点击事件
         */
        boolean onIsEnableCommentItemClicked();

        /**
         *
         * @return true表示由外部自行处理举报点击事件
         */
        boolean onReportItemClicked();

        /**
         *
         * @return true表示由外部处理删除点击
         */
        boolean onDeleteItemClicked();
    }
}
