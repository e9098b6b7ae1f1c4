/*
 * Builds a horizontal row of microblog footer actions inside a given LinearLayout and keeps the
 * item proxies in mFooterItems for later data updates. The constructor sizes the container and
 * creates each enabled item, in the order given by getBottomItems, through an overridable factory
 * method. Each item becomes an equal-weight cell, with thin dividers between cells. Callers then
 * push data with setMicroblog or one of its narrower variants, which pass it to all items or to
 * selected ones. The Bridge given at construction goes to the forward, praise and up/tread items
 * and decides whether a container click disables item clicks.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制微博底部功能视图
 */
public class CustomFooterView {
    protected Context mContext;
    protected LinearLayout mFooterContainerLl;
    protected ViewConfig mViewConfig;
    /**
     * Number of items actually created, not of names listed; it also drives the divider rule and
     * the 1-based positions below.
     */
    public int itemCount = 0; // 一共有多少个功能项可显示
    protected MicroblogInfoExt mMicroblogInfo;
    protected Bridge mBridge;

    /**
     * 1-based index of the praise item among created items, and 0 when none was created.
     */
    private int praiseViewPosition = 0; // 点赞按钮显示顺序位置
    private int mUpStepViewPosition = 0; // 顶踩按钮显示顺序位置
    private FooterItemPraiseView praiseView = null;
    private FooterItemUpStepView mUpStepView = null;

    /**
     * Filled once during construction, in display order; the setMicroblog methods iterate it.
     */
    protected List<IFooterItemProxy> mFooterItems = new ArrayList<IFooterItemProxy>();

    public int getPraiseViewPosition() {
        return praiseViewPosition;
    }

    public CustomFooterView(Context context, LinearLayout footerContainerLl, Bridge bridge, ViewConfig viewConfig) {
        this.mContext = context;
        this.mFooterContainerLl = footerContainerLl;
        this.mBridge = bridge;
        this.mViewConfig = viewConfig;

        // Runs during construction, so an overridden setHeight or factory method in a subclass
        // executes before that subclass's own field initializers.
        initViews();
    }

    private void initViews() {
        mFooterContainerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bridge is consulted only when info is present and not local; in any of the
                // three cases every item loses its click listener, and nothing in this class
                // restores them.
                if (mMicroblogInfo == null || WeiboUtil.isLocalMicroblog(mMicroblogInfo) || (mBridge != null && mBridge.onFooterViewClick())) {
                    for (IFooterItemProxy proxy : mFooterItems) {
                        proxy.setOnClickListener(null);
                    }
                }

            }
        });

        setHeight();
        mFooterContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContainerLl.setGravity(Gravity.CENTER_VERTICAL);

        initFooterItemViews();
    }

    protected void setHeight() {
        // Requires the container to already carry layout params, since it writes their height in
        // place.
        mFooterContainerLl.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);
    }

    /**
     * 更新微博数据
     *
     * @param info 微博数据
     */
    public final void setMicroblog(MicroblogInfoExt info) {
        // The forward item's visibility is re-evaluated after its own setMicroblog, so the global
        // forward switch wins: a visible item is hidden when forwarding is off, and a non-visible
        // one is shown when it is on.
        for (IFooterItemProxy iFooterItemProxy : mFooterItems) {
            iFooterItemProxy.setMicroblog(info); // 设置微博数据
            if (iFooterItemProxy instanceof FooterItemForwardView) { // 转发按钮，如果需要隐藏需在微博可转发条件，否则需要显示
                if (iFooterItemProxy.getFooterItemView().getVisibility() == View.VISIBLE) {
                    if (!BottomMenuManager.isNeedForwardFunction()) {
                        iFooterItemProxy.getFooterItemView().setVisibility(View.GONE);
                    }
                } else {
                    if (BottomMenuManager.isNeedForwardFunction()) {
                        iFooterItemProxy.getFooterItemView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 赞的数据不用更新
     *
     * @param info 微博
     */
    public final void setMicroblogWithoutPraise(MicroblogInfoExt info) {
        // Skipping the praise item keeps its current state from being replaced with this info's
        // values.
        for (IFooterItemProxy iFooterItemProxy : mFooterItems) {
            if (iFooterItemProxy instanceof FooterItemPraiseView) {
                continue;
            }
            iFooterItemProxy.setMicroblog(info);
        }
    }

    /**
     * 只更新转发的数据
     *
     * @param info 微博
     */
    public final void setMicroblogForForward(MicroblogInfoExt info) {
        for (IFooterItemProxy iFooterItemProxy : mFooterItems) {
            if (iFooterItemProxy instanceof FooterItemForwardView) {
                iFooterItemProxy.setMicroblog(info);
                // Only the first forward item is updated.
                break;
            }
        }
    }

    // ################################## 创建底部功能项接口 ################################## //

    protected IFooterItemProxy createFooterItemForwardView(Context context) {
        return new FooterItemForwardView(mContext);
    }

    protected IFooterItemProxy createFooterItemFavoriteView(Context context) {
        return new FooterItemFavoriteView(mContext);
    }

    protected IFooterItemProxy createFooterItemCommentView(Context context) {
        return new FooterItemCommentView(mContext);
    }

    protected IFooterItemProxy createFooterItemPraiseView(Context context) {
        return new FooterItemPraiseView(mContext);
    }

    protected IFooterItemProxy createFooterItemRewardView(Context context) {
        return new FooterItemRewardView(mContext);
    }

    protected IFooterItemProxy createFooterItemShareView(Context context) {
        return new FooterItemShareView(mContext);
    }

    protected IFooterItemProxy createFooterItemUpStepView(Context context) {
        return new FooterItemUpStepView(mContext);
    }
    // ################################## 创建底部功能项接口 ################################## //

    /**
     * 获取要显示的底部功能项
     *
     * @return 功能项操作名称
     */
    protected List<String> getBottomItems() {
        // Subclasses can override this to change which items appear and in what order; it is read
        // once, during construction.
        return BottomMenuManager.getWeiboBottomMenuItems();
    }

    /**
     * 初始化底部功能项
     * <p>注意：必须创建对应的功能实现类，并且添加到mFooterItems队列中</p>
     *
     */
    private void initFooterItemViews() {
        List<String> items = getBottomItems();

        itemCount = 0;

        // One params instance is shared by all cells; width 0 with weight 1 splits the row equally
        // among created items.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        for (int i = 0, size = items.size(); i < size; i++) {
            String operateName = items.get(i);
            IFooterItemProxy itemView = null;
            // 创建功能项视图
            if ("forward".equals(operateName) && mViewConfig.isNeedForward) {//转发
                itemView = createFooterItemForwardView(mContext);
                itemView.setCallback(mBridge);
            } else if ("favorite".equals(operateName) && BottomMenuManager.isNeedFavoriteFunction()) {//收藏
                itemView = createFooterItemFavoriteView(mContext);
            } else if ("comment".equals(operateName)) {//评论
                itemView = createFooterItemCommentView(mContext);
            } else if ("praise".equals(operateName)) {//赞
                itemView = createFooterItemPraiseView(mContext);
                itemView.setCallback(mBridge);
                praiseView = (FooterItemPraiseView) itemView;
                // Example: for the names comment, favorite and praise with favorites disabled,
                // comment becomes item 1, favorite is skipped, and praise gets position 2.
                praiseViewPosition = itemCount + 1;
            } else if ("reward".equals(operateName)) {//赞赏
                itemView = createFooterItemRewardView(mContext);
            } else if ("share".equals(operateName) && BottomMenuManager.isNeedShareFunction() && mViewConfig.isNeedShare) {//分享
                itemView = createFooterItemShareView(mContext);
            } else if ("top_tread".equalsIgnoreCase(operateName)) {//顶踩
                itemView = createFooterItemUpStepView(mContext);
                itemView.setCallback(mBridge);

                mUpStepView = (FooterItemUpStepView) itemView;
                mUpStepViewPosition = itemCount + 1;
            }
            if (itemView != null) {
                // 统一设置配置
                itemView.setViewConfig(mViewConfig);
                mFooterItems.add(itemView);
                // The divider test uses the number of created items, so a divider only goes
                // between two created items.
                if (itemCount > 0) {
                    addBreakLine(mFooterContainerLl);
                }
                mFooterContainerLl.addView(itemView.getFooterItemView(), params);
                itemCount++;
            }
        }
    }

    /**
     * Adds a 1-pixel-wide colored view whose height comes from a dimension resource; it is a plain
     * view added directly to the row with no weight.
     */
    protected void addBreakLine(LinearLayout linearLayout) {
        View v = new View(mContext);
        v.setBackgroundColor(mContext.getResources().getColor(R.color.general_list_divider_light));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height));
        linearLayout.addView(v, params);
    }

    public int getItemCount() {
        return itemCount;
    }

    public FooterItemPraiseView getPraiseView() {
        return praiseView;
    }

    public FooterItemUpStepView getUpStepView() {
        return mUpStepView;
    }

    public int getUpStepViewPosition() {
        return mUpStepViewPosition;
    }

    public interface Bridge {
        /**
         * Returning true makes a click on the container remove every item's click listener.
         */
        boolean onFooterViewClick();

        /**
         * 是否需要发送本地转发广播
         */
        boolean isNeedLocalForwardBroadcast();

        /**
         * 赞数量改变
         * @param newPraiseCount
         * @param newIsPraise 赞是否需要显示为高亮
         */
        void notifyChangePraiseCount(int newPraiseCount, int newIsPraise);

        void notifyChangeTreadCount(int newTreadCount, int newIsTread);
    }
}
