package com.nd.android.weiboui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.PageCategoryFactory;
import com.nd.android.weiboui.business.TabBadgeManager;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 广场四合一bar
 */
public class SquareBar extends HorizontalScrollView {
    /**
     * Tabs per screen width. It comes from the XML attribute or the integer resource, and initView
     * swaps values of 0 or less for Default_Column.
     */
    private int mMaxColumn;//每一页显示的tab个数

    private static final int Default_Column = 4;//默认列数

    private List<TabView> mTabList = new ArrayList<TabView>();
    private TabContainer mTabContainer;

    /**
     * Copy of the last non-empty list passed to initView. getPageCategoryItems returns this live
     * list, not a copy.
     */
    private List<PageCategoryItem> mPageCategoryItems = new ArrayList<PageCategoryItem>();

    public SquareBar(Context context) {
        this(context, null);
    }

    public SquareBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareBar(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Stretches the tab container to the viewport when the tabs together are narrower than the
        // bar.
        setFillViewport(true);
        mTabContainer = new TabContainer(context);
        mTabContainer.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        mTabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(mTabContainer);

        //xml属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.weibo_IndicatorTabBar);
        mMaxColumn =
                ta.getInteger(R.styleable.weibo_IndicatorTabBar_weibo_tab_max_column,
                        getResources().getInteger(R.integer.weibo_hot_tab_max_column));
        ta.recycle();
    }

    public List<PageCategoryItem> getPageCategoryItems() {
        return mPageCategoryItems;
    }

    /**
     * A null list returns without touching CONFIGNEWS. An empty list keeps the existing tabs but
     * still sets CONFIGNEWS to false.
     */
    public void initView(List<PageCategoryItem> pageCategoryItems, boolean hideItem) {
        if (pageCategoryItems == null) {
            return;
        }
        initView(pageCategoryItems, mMaxColumn, hideItem);

        boolean configNewsSucess = false;
        for (PageCategoryItem categoryItem : pageCategoryItems) {
            if (categoryItem.getExtObj() != null) {
                if (categoryItem.getExtObj() instanceof PageCategoryFactory.PageCategoryNewsItem) {
                    configNewsSucess = true;
                    break;
                }
            }
        }
        // Global flag that is true only if at least one item's ext object is a
        // PageCategoryNewsItem.
        WeiboComponent.CONFIGNEWS = configNewsSucess;

    }

    /**
     * Rebuilds every tab from the list. A null or empty list leaves the current tabs and
     * mPageCategoryItems unchanged.
     */
    public void initView(List<PageCategoryItem> pageCategoryItems, int maxColumn, boolean hideItem) {
        if (pageCategoryItems == null || pageCategoryItems.isEmpty()) {
            return;
        }

        mPageCategoryItems.clear();
        mPageCategoryItems.addAll(pageCategoryItems);

        mTabContainer.removeAllViews();
        mTabList.clear();

        int column = maxColumn <= 0 ? Default_Column : maxColumn;

        int size = pageCategoryItems.size();
        // 少于4项时，按照3的列数划分屏幕宽度
        int adjustColumns = size < 4 ? 3 : column;
        // Uses the whole display width, so padding and margins are ignored. On a 1080 px screen, 2
        // items give 360 px each and leave blank space. 6 items with 4 columns give 270 px each,
        // and the bar scrolls.
        int tabWidth = Math.round((float) getScreenWidth(getContext()) / adjustColumns);

        for (int i = 0; i < size; i++) {
            addTabView(i, tabWidth, pageCategoryItems.get(i), hideItem);
        }
    }

    /**
     * Matches tabs by identity, so item must be the same instance given to initView. Only the
     * first match is updated. A non-null ext object must implement IPageCategoryAction.
     */
    public void refreshUnread(PageCategoryItem item) {
        for (TabView tabView : mTabList) {
            if (tabView.getTag() == item) {
                tabView.mViewUnread.setVisibility(item.getMsgCount() > 0 ? View.VISIBLE : View.GONE);
                if (item.getExtObj() != null) {
                    if (((PageCategoryFactory.IPageCategoryAction) item.getExtObj()).isShowCount()) {
                        // Stored globally so refreshNewsUnread can apply the count to tabs later.
                        TabBadgeManager.WEIBO_NEWS_COUNT = item.getMsgCount();

                        tabView.setUnreadNumText(StringUtil.getUnreadDisplayText(getContext(), item.getMsgCount()));
                        TabBadgeManager.refreshTabBadgetState(getContext());
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the shared news count on the first tab whose action shows counts. A count of 0 does
     * not hide a badge that is already shown.
     */
    public void refreshNewsUnread() {
        for (TabView tabView : mTabList) {
            if (tabView.getTag() instanceof PageCategoryItem) {
                PageCategoryItem item = (PageCategoryItem) tabView.getTag();
                if (item.getExtObj() != null) {
                    if (((PageCategoryFactory.IPageCategoryAction) item.getExtObj()).isShowCount() && TabBadgeManager
                            .WEIBO_NEWS_COUNT > 0) {
                        tabView.mViewUnread.setVisibility(View.VISIBLE);
                        tabView.setUnreadNumText(StringUtil.getUnreadDisplayText(getContext(), TabBadgeManager
                                .WEIBO_NEWS_COUNT));
                        break;
                    }
                }
            }
        }
    }

    private void addTabView(int index, int tabWidth, PageCategoryItem categoryItem, boolean hideItem) {
        TabView tabView = new TabView(getContext());
        // handleTabClick and both refresh methods read the item back from this tag.
        tabView.setTag(categoryItem);
        tabView.setIndex(index);
        tabView.setTabWidth(tabWidth);
        tabView.setSingleLine(hideItem);
        tabView.setSquareName(categoryItem.getItemName());
        handleLeftIcon(categoryItem, tabView);
        tabView.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab) {
                handleTabClick(tab);
            }
        });
        mTabList.add(tabView);

        // Fixed width from initView, full bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabView.getTabWidth(),
                LayoutParams.MATCH_PARENT);
        mTabContainer.addView(tabView, layoutParams);
    }

    private void handleTabClick(TabView clickTabView) {
        mTabContainer.postInvalidate();

        PageCategoryItem squareItem = (PageCategoryItem) clickTabView.getTag();
        PageCategoryItem.TargetType targetType = squareItem.getTargetType();
        String targetUri = squareItem.getTargetUri();
        // An item without a target only shows a not-yet-available toast and does not navigate.
        if (TextUtils.isEmpty(targetUri)) {
            ToastUtils.display(getContext(), R.string.weibo_square_future_function);
            return;
        }

        // User macros are filled in only for signed-in users. Component-level replacement runs in
        // every mode.
        if (!GlobalSetting.isGuestMode()) {
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = GlobalSetting.getUid();
            urlParamValue.displayName = GlobalSetting.getCurrentUserDisplayName();
            targetUri = UrlMacroparameterUtils.replaceUrlParam(targetUri, urlParamValue);
        }
        targetUri = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(getContext(), targetUri);

        // 打开对应项
        switch (targetType) {
            case WEB:
                if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
                    ToastUtils.display(getContext(), R.string.weibo_square_network_not_available);
                    return;
                }

                if (!WebViewActivity.isValidUrl(targetUri)) {
                    ToastUtils.display(getContext(), R.string.weibo_square_invalid_http_url);
                    return;
                }
                WeiboActivityUtils.toWebviewActivity(getContext(), targetUri, squareItem.getItemName());
                break;

            case CMP:
                // The registration check runs only for URIs that pass isValidCmpUrl. Other URIs go
                // straight to goPage.
                if (WebViewActivity.isValidCmpUrl(targetUri)) {
                    //验证该页面是否存在
                    boolean result =
                            squareItem.getExtObj() != null &&
                            ((PageCategoryFactory.IPageCategoryAction) squareItem.getExtObj()).isCmpRegister(targetUri);
                    if (!result) {
                        ToastUtils.display(getContext(), R.string.weibo_square_cmp_unregister);
                        return;
                    }
                }
                AppFactory.instance().goPage(getContext(), targetUri);
                // The red dot is cleared on every CMP click. The shared news count is reset only
                // for items whose action has isShowBadget.
                clickTabView.mViewUnread.setVisibility(View.GONE);
                if (squareItem.getExtObj() != null
                        && ((PageCategoryFactory.IPageCategoryAction) squareItem.getExtObj()).isShowBadget()) {
                    TabBadgeManager.WEIBO_NEWS_COUNT = 0;
                    TabBadgeManager.refreshTabBadgetState(getContext());
                }
                break;
            default:
                // Passes the item's stored URI, not the macro-replaced targetUri.
                AppFactory.instance().goPage(getContext(), squareItem.getTargetUri());
                break;
        }
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

    /**
     * 处理模块图标
     */
    private void handleLeftIcon(PageCategoryItem categoryItem, TabView tabView) {
        // Without an icon URL, a bundled drawable is picked by substring of the target URI. The
        // first match wins. With no match, the layout's default image stays.
        String itemIcon = categoryItem.getItemIcon();
        if (android.text.TextUtils.isEmpty(itemIcon)) {
            int iconId = 0;
            String targetUri = categoryItem.getTargetUri();
            if (targetUri == null) {
                return;
            }
            if (targetUri.indexOf("com.nd.social.forum") != -1) {
                iconId = R.drawable.weibo_social_system_icon_bbs;
            } else if (targetUri.indexOf("com.nd.social.news") != -1) {
                iconId = R.drawable.weibo_social_system_icon_news;
            } else if (targetUri.indexOf("com.nd.social.activity") != -1) {
                iconId = R.drawable.weibo_social_system_icon_action;
            } else if (targetUri.indexOf("cmp://com.nd.social.weibo/weiboTopicsPartition") != -1) {
                iconId = R.drawable.social_system_icon_topic;
            }
            if (iconId != 0) {
                tabView.mSquareIv.setImageResource(iconId);
            }
        } else {
            // 网络拉取图标
            ImageLoader.getInstance().displayImage(
                    WbCsUtils.getDownloadUrl(itemIcon, WbCsUtils.ImageSize.SIZE_240), tabView.mSquareIv,
                    GlobalSetting.getWeiboCacheOpt());
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab);
    }

    /**
     * Tab容器
     */
    private static class TabContainer extends LinearLayout {
        public TabContainer(Context context) {
            this(context, null);
        }

        public TabContainer(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // ViewGroups skip onDraw by default. This lets the postInvalidate in handleTabClick
            // redraw the container.
            setWillNotDraw(false);
        }
    }

    private static class TabView extends RelativeLayout {
        private int mIndex;
        private OnTabSelectedListener mOnTabSelectedListener;
        private int mTabWidth;

        private ImageView mSquareIv;
        private TextView mSquareNameTv;
        private SquareCircleView mViewUnread;

        public TabView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.weibo_list_item_square, this, true);
            mSquareIv = (ImageView) findViewById(R.id.iv_square);
            mSquareNameTv = (TextView) findViewById(R.id.tv_square_name);
            mViewUnread = (SquareCircleView) findViewById(R.id.view_unread_num);
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public int getTabWidth() {
            return mTabWidth;
        }

        public void setTabWidth(int tabWidth) {
            mTabWidth = tabWidth;
        }

        public void setSquareName(String name) {
            mSquareNameTv.setText(name);
        }

        public void setUnreadNumText(String numText) {
            mViewUnread.setNumText(numText);
        }

        public void setSquareImage(int resId) {
            mSquareIv.setImageResource(resId);
        }

        /**
         * Only adds single-line ellipsizing. Passing false does not undo a previous true or the
         * layout's own settings.
         */
        public void setSingleLine(boolean hideItem) {
            if (hideItem) {
                mSquareNameTv.setEllipsize(TextUtils.TruncateAt.END);
                mSquareNameTv.setSingleLine();
            }
        }

        public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
            mOnTabSelectedListener = tabSelectedListener;
        }

        public void performSelectAction() {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabSelected(this);
                // Logged only when a listener is set, after the click has been handled.
                EventAspect.statisticsEvent(getContext(), "social_weibo_square_view_four_in_one", null);
            }
        }

        /**
         * Returning true on ACTION_DOWN keeps the later events coming here. If the scroll view
         * takes over a horizontal drag, this view gets ACTION_CANCEL instead of UP, so scrolling
         * does not select a tab.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    performSelectAction();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
