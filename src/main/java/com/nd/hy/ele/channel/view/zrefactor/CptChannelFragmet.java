/*
 * Renders one channel page and forwards its user actions to a presenter built from the restored
 * argument fields. afterCreate registers a refresh receiver, parses the flag strings, finds the
 * views, wraps the list in a state view, binds refresh and scroll listeners, and registers plate
 * views under numeric keys in the provider factory, which it then hands to the presenter. The
 * presenter calls back either showPageInnerMode, which hides the list and hosts a page or web
 * fragment, or showPageCommonMode, which builds the recycler helper and requests data. The flags
 * isOnResume and isFragmentVisible, kept by the lifecycle and visibility callbacks, gate banner
 * auto play, event handling and deferred refreshes.
 */
package com.nd.hy.ele.channel.view.zrefactor;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.StickHeadClickInfoVo;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.CommUtil;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.base.MvpBaseLazyLifeFragment;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.channel.view.zrefactor.page.CptChannelUtil;
import com.nd.hy.ele.channel.view.zrefactor.page.CptTickyRecylerView;
import com.nd.hy.ele.channel.view.zrefactor.persenter.CptChannelPersenter;
import com.nd.hy.ele.channel.view.zrefactor.plateview.AbsBannerPlateView;
import com.nd.hy.ele.channel.view.zrefactor.plateview.AbsIconPlateView;
import com.nd.hy.ele.channel.view.zrefactor.plateview.AbsWindowView;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ChannelUtil;
import com.nd.hy.ele.channel.view.zrefactor.plateview.CoverNavigateViewX;
import com.nd.hy.ele.channel.view.zrefactor.plateview.FragmentExpandPlate;
import com.nd.hy.ele.channel.view.zrefactor.plateview.FragmentExpandUtil;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ItemVbProviderFactory;
import com.nd.hy.ele.channel.view.zrefactor.plateview.LibraryListView;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ListPlateView;
import com.nd.hy.ele.channel.view.zrefactor.plateview.NetErrorDialog;
import com.nd.hy.ele.channel.view.zrefactor.plateview.TopicGroupViewX;
import com.nd.hy.ele.channel.view.zrefactor.plateview.TopicViewX;
import com.nd.hy.ele.channel.view.zrefactor.pop.IItemClickItem;
import com.nd.hy.ele.channel.view.zrefactor.tag.TagDialogFrament;
import com.nd.hy.ele.channel.view.zrefactor.view.IcptChannelView;
import com.nd.hy.ele.stickly.recyclerview.ElRecyclerView;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.LoadingView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

import nd.sdp.elearning.studytasks.utils.ViewUtil;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the fragment and the IcptChannelView the presenter drives. setPageListData,
 * setMoreLoadStatus and the sticky-head callbacks call mCptTickyRecylerView without a null check,
 * so they must only be reached after showPageCommonMode has created it.
 */
public class CptChannelFragmet extends MvpBaseLazyLifeFragment<IcptChannelView, CptChannelPersenter> implements IcptChannelView {

    /**
     * Tag used for logcat, Ln and LogHandler messages from this page.
     */
    private static final String TAG = "CptChannelFragmet";

    /**
     * 内容区域
     */
    ElRecyclerView mRvChannelList;
    /**
     * TOPVIP
     */
    View mTopVip;
    /**
     * 自定义浮动tab滚动列表
     */
    CptTickyRecylerView mCptTickyRecylerView;
    /**
     * 顶部bar
     */
    SimpleHeader mSimpleHeader;
    /**
     * 下拉刷新
     */
    EuiSwipeRefreshLayout mSwipeRefresh;

    /**
     * 列表筛选排序PlateView
     */
    ListPlateView mListPlateViewLibrarys;

    /**
     * 推荐uiplateView;
     */
    AbsBannerPlateView mBannerPlateView, mBannerPlateViewNew;

    /**
     * ItemVbProviderFactory
     */
    ItemVbProviderFactory mItemVbProviderFactory;
    /**
     * 列表头栏PopupWindow
     */
    private ListPopupWindow mListPopupWindow;
    /**
     * 标签dialog
     */
    TagDialogFrament dialog;
    /**
     * 修改内容区域背景
     */
    RelativeLayout mRlListConent;
    /**
     * 频道id
     */
    @Restore(value = "channel_id")
    String mChannelId = "";
    /**
     * 是否显示工具条
     */
    @Restore(value = "toolbar")
    String toolbar = "false";
    /**
     * 详情标题
     */
    @Restore(value = "title")
    String title = "";
    /**
     * 资源库ID
     */
    @Restore(value = "library_id")
    String mLibraryId = "";
    /**
     * 列表状态
     */
    @Restore(value = "key_sort_status")
    int mSortStatus = -1;
    /**
     * 标签id
     */
    @Restore(value = "tag_id")
    String mSelectTagId;

    /**
     * 频道信息
     */
    @Restore(value = "key_channel_itemvo")
    ChannelItemVo mChannelItemVo;
    /**
     * 是否是聚合类型的频道
     */
    @Restore(value = "resourceMode")
    String resourceMode = "false";
    /**
     * 是否单页显示
     */
    @Restore(value = "single_page")
    boolean singlePage = false;

    /**
     * initParam parses this string into isShowBackBtn, passing the current value true as the
     * second argument, and initView then shows or hides the header's left view from it.
     */
    @Restore(value = "show_back_btn")
    String showBackBtn = "true";

    /**
     * 浮动列表
     */
    CplChannelStickyListInterMediary mCplChannelStickyListInterMediary;
    /**
     * 是否显示工具条
     */
    boolean isToolbar = false;
    /**
     * 显示左侧返回按钮
     */
    boolean isShowBackBtn = true;
    /**
     * 是否是聚合类型的频道
     */
    boolean isResourceMode = false;
    /**
     * 状态view
     */
    StateViewManager mStateViewManager;

    /**
     * 网页展示鸿节点
     */
    FrameLayout mFfWeb;
    /**
     * 浮动头鸿节点
     */
    FrameLayout mFfStickyHead;
    /**
     * 是否清除标签选项
     */
    boolean cleanTagFlag = false;
    /**
     * 列表页大小
     */
    public int mPageSize = 10; // 分页大小
    /**
     * 列表在窗口中的顶部位置
     */
    int listTop = 0;
    /**
     * ui类型
     */
    @Restore(value = "ui_type")
    private String mUiType;
    /**
     * 机构ID
     */
    @Restore(value = "sdp_org_id")
    private String sdpOrgId;
    /**
     * 站点编码
     */
    @Restore(value = "site_code")
    private String siteCode;
    /**
     * 多维度筛选项
     */
    LibraryListView libraryListView;
    /**
     * 断网状态
     */
    ImageView mIvStatus;
    /**
     * Set together with mIvStatus from the custom load-fail view in createStateView; showErr
     * changes the error image and text only when both are non-null, that is, when StateViewUtil
     * supplied a LoadFailView for the ui type.
     */
    TextView mTvValue;

    /**
     * 当前吸附头的标识
     */
    String showKey = "";

    /**
     * Set once when the fragment object is created; the header back button reports the
     * milliseconds elapsed since then.
     */
    private long mCardClickTime = System.currentTimeMillis();

    /**
     * 切换tab回调
     */
    CptAbsAllChannelFragmet.IswitchTabChannel mIswitchTabChannel;

    /**
     * Kept only in this field, not in the arguments bundle, so an instance rebuilt from its
     * arguments has a null callback, and isSwitchTab then always returns false.
     */
    public void setIswitchTabChannel(CptAbsAllChannelFragmet.IswitchTabChannel mIswitchTabChannel) {
        this.mIswitchTabChannel = mIswitchTabChannel;
    }

    public static CptChannelFragmet newInstance(String channelId, ChannelItemVo vo, CptAbsAllChannelFragmet.IswitchTabChannel mIswitchTabChannel, String uitype, String sdpOrgId, String siteCode) {
        final CptChannelFragmet contentFragment = new CptChannelFragmet();
        Bundle bundle = new Bundle();
        contentFragment.setIswitchTabChannel(mIswitchTabChannel);
        bundle.putSerializable("channel_id", channelId);
        bundle.putSerializable("key_channel_itemvo", vo);
        bundle.putSerializable("ui_type", uitype);
        bundle.putSerializable("sdp_org_id", sdpOrgId);
        bundle.putSerializable("site_code", siteCode);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Creates an instance with no arguments bundle and no switch-tab callback.
     */
    public static CptChannelFragmet newInstance() {
        return new CptChannelFragmet();
    }

    /**
     * Only single_page is put; lazyLoadData then forces isFragmentVisible to true, so a standalone
     * page passes the visibility checks without a setUserVisibleHint call.
     */
    public static CptChannelFragmet newInstance(boolean singlePage) {
        CptChannelFragmet fragmet = new CptChannelFragmet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("single_page", singlePage);
        fragmet.setArguments(bundle);
        return fragmet;
    }

    @Override
    protected CptChannelPersenter createPresenter() {
        // Passes the field values as they are when the base class asks for the presenter; the
        // presenter receives mPageSize, while the list loader configuration below sets its own
        // literal page size of 10.
        return new CptChannelPersenter(mUiType, mChannelId, sdpOrgId, siteCode, title, mLibraryId,
                mSortStatus, isResourceMode, mSelectTagId, mChannelItemVo, mPageSize);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView and showPageInnerMode look up, such as
        // ff_sticky_head, ff_web, rv_channel_list_initer and swipe_refresh.
        return R.layout.el_channel_zrefactor_main_initer_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registered first so a refresh event can be received from here on; onDestroy removes the
        // same receiver.
        EventBus.registerReceiver(mEventReceiver, "event_bus_el_channel_refresh");
        // The order matters: initParam sets isToolbar and isShowBackBtn before initView reads
        // them, initStateView wraps mRvChannelList only after initView finds it, and initRigter
        // creates mItemVbProviderFactory before it is handed to the presenter, which would
        // otherwise receive null.
        initParam(); //参数
        initView();//view
        initStateView();
        bindlinster();//绑定事件
        initRigter();//绑定对应
        mPresenter.setChannelTypeUiPoll(mItemVbProviderFactory);
        Log.d(TAG, "page start, orientation = " + getResources().getConfiguration().orientation);
    }

    private void initParam() {
        // Each string flag is parsed with the boolean field's current value as the second
        // argument, so the boolean initializers act as the starting values.
        isToolbar = StringUtil.parseStringToBool(toolbar, isToolbar);
        isResourceMode = StringUtil.parseStringToBool(resourceMode, isResourceMode);
        isShowBackBtn = StringUtil.parseStringToBool(showBackBtn, isShowBackBtn);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mFfStickyHead = (FrameLayout) findViewCall(R.id.ff_sticky_head);
        mRlListConent = (RelativeLayout) findViewCall(R.id.rl_list_conent);
        // The ui type alone picks one of two backgrounds for the list container.
        if (ChannelUtil.isXui(mUiType)) {
            mRlListConent.setBackgroundResource(R.drawable.el_channel_refactor_bg_jb_x);
        } else {
            mRlListConent.setBackgroundResource(R.drawable.el_channel_refactor_bg_jb);
        }
        mFfWeb = (FrameLayout) findViewCall(R.id.ff_web);

        mRvChannelList = (ElRecyclerView) findViewCall(R.id.rv_channel_list_initer);
        mTopVip = findViewCall(R.id.top_vip);
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.header);
        mSimpleHeader.setCenterText(title);

        if (isToolbar) {
            mSimpleHeader.setVisibility(View.VISIBLE);
        } else {
            mSimpleHeader.setVisibility(View.GONE);
        }

        // The back button finishes the host activity and then reports the time since
        // mCardClickTime together with the title.
        mSimpleHeader.bindLeftView("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                CloudAtlasUtils.courseToSecondPageDuration(System.currentTimeMillis() - mCardClickTime, title);
            }
        });
        // 是否显示返回按钮
        if (isShowBackBtn) {
            mSimpleHeader.getLeftView().setVisibility(View.VISIBLE);
        } else {
            mSimpleHeader.getLeftView().setVisibility(View.GONE);
        }
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        // The popup is built once per view creation with no data; its dismiss listener resets the
        // filter header's highlight and redraws the list so the header shows the reset state.
        mListPopupWindow = new ListPopupWindow(getActivity());
        mListPopupWindow.initCompPop(null);
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListPlateViewLibrarys.resestSticklyHead();
                mCptTickyRecylerView.notifyDataSetChanged();
            }
        });
        // The callback reports the list's scrolled content offset; only the sign matters. The
        // background of the filter header changes only on the first callback or when the scrolled
        // state flips, e.g. offsets 0, 0, 35, 80, 0 set color7, then transparent at 35, nothing at
        // 80, and color7 again at 0.
        mRvChannelList.setInterfaceMovDistance(new ElRecyclerView.interfaceMovDistance() {
            @Override
            public void interfaceMovDistance(int recyclerViewContentY, int recyclerViewHeight) {
                boolean isistbigger100 = recyclerViewContentY > 0;
                // 仅在首次或滚动状态变化时更新背景
                if (isisDistaneFitst || !(isistbigger100 == isisDistanePosNext)) {
                    // In xstudy mode mListPlateViewLibrarys is never created, so this guard also
                    // keeps the null field from being touched.
                    if (!"xstudy".equals(mUiType)) {
                        if (isistbigger100) {
                            mListPlateViewLibrarys.setBackBg(getResources().getColor(R.color.el_channel_transparent));
                        } else {
                            mListPlateViewLibrarys.setBackBg(getResources().getColor(R.color.color7));
                        }
                    }
                }
                isisDistaneFitst = false;
                isisDistanePosNext = isistbigger100;
            }
        });
    }

    /**
     * True until the first scroll callback so the header background is set once on the first
     * report; isisDistanePosNext holds the scrolled state seen last.
     */
    boolean isisDistaneFitst = true;
    boolean isisDistanePosNext = false;


    private void initStateView() {
        // The loading view is shown at once and stays until the presenter reports content, an
        // empty result or a failure.
        createStateView();
        mStateViewManager.showLoading();
    }

    public void createStateView() {
        // Loading and empty views are added only when StateViewUtil returns one for the ui type;
        // otherwise the builder keeps its own.
        StateViewManager.Builder builder = StateViewManager.with(mRvChannelList);
        LoadingView loadingView = StateViewUtil.getLoadingViewByType(getContext(), mUiType);
        if (loadingView != null) {
            builder = builder.loading(loadingView);
        }
        EmptyView emptyView = StateViewUtil.getEmptyViewByType(getContext(), mUiType);
        if (emptyView != null) {
            builder = builder.empty(emptyView);
        }
        // The lambda reads mStateViewManager only when retry is pressed, after the assignment
        // below has run; it shows loading again and re-requests the channel sections.
        LoadFailView loadFailView = StateViewUtil.getLoadFailViewByType(getContext(), mUiType, retryView -> {
            mStateViewManager.showLoading();
            mPresenter.refreshChannelSections();
        });
        if (loadFailView != null) {
            View v = loadFailView.getView();
            // These two views belong to the custom fail view and are kept so showErr can switch
            // between the network and service error messages.
            mIvStatus = (ImageView) v.findViewById(R.id.iv_status);
            mTvValue = (TextView) v.findViewById(R.id.tv_value);
            mStateViewManager = builder.loadFail(loadFailView).build();
        } else {
            // Without a custom fail view, the builder's default fail view gets a listener that
            // does the same as the custom retry: show loading and refresh the sections.
            mStateViewManager = builder.retry(new RetryListener() {
                @Override
                public void onRetry() {
                    mStateViewManager.showLoading();
                    mPresenter.refreshChannelSections();
                }
            }).build();
        }
    }

    /**
     * 绑定事件
     */
    private void bindlinster() {
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Marks the next setPageListData to clear the xstudy tag selection, since a pull
                // refresh reloads unfiltered sections.
                cleanTagFlag = true;
                // Broadcasts a tab refresh, then reloads the sections and the expand plates
                // through the presenter.
                EventBus.postEvent("event_refresh_tab");
                mPresenter.refreshChannelSections();
                mPresenter.notifyExpandRefresh();
            }
        });
        mRvChannelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager is assumed to be a LinearLayoutManager; the cast fails for
                // any other kind.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                // The presenter receives the first visible position on every scroll callback.
                mPresenter.doFindFirstVisibleItemPosition(position);
                // Pushes the sticky head up as the next page-data item reaches it: with a 120 px
                // head and the item after the first visible one at top 80, the head moves to -40;
                // at top 150 it returns to 0. The same calculation runs for either scroll
                // direction.
                int y1 = mFfStickyHead.getHeight();
                boolean isSticklyData = mPresenter.getIsSticklyData(position + 1) instanceof ChanelPageData;
                // findViewByPosition returns null when that item is not laid out, which resets the
                // head to 0.
                View view = linearLayoutManager.findViewByPosition(position + 1);
                if (dy > 0) {
                    if ((view != null) && isSticklyData) {
                        int y = view.getTop();
                        if (y <= y1) {
                            mFfStickyHead.setY(-(y1 - y));
                        } else {
                            mFfStickyHead.setY(0);
                        }
                    } else {
                        mFfStickyHead.setY(0);
                    }
                } else {
                    if ((view != null) && isSticklyData) {
                        int y = view.getTop();
                        if (y <= y1) {
                            mFfStickyHead.setY(-(y1 - y));
                        } else {
                            mFfStickyHead.setY(0);
                        }
                    } else {
                        mFfStickyHead.setY(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // No work is done on scroll-state changes beyond the base call.
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 初始化元件
     */
    protected void initRigter() {
        // The intermediary is created first and linked to the same provider factory at the end of
        // this method.
        mCplChannelStickyListInterMediary = new CplChannelStickyListInterMediary(getContext());
        /**
         * 列表注册器
         */
        mItemVbProviderFactory = ItemVbProviderFactory.get();
        // In resource mode none of the plate views below are registered, so only key 9 is
        // available, and both banner fields stay null, making the auto-play calls do nothing.
        if (!isResourceMode) {
            // Both banner instances are kept in fields so startAutoPlay and stopAutoPlay can reach
            // them; each is picked from the ui type and shares mOnGoPageClickListener for
            // navigation.
            mBannerPlateView = AbsBannerPlateView.getRealBannerPlateView(getUIType(), mOnGoPageClickListener, sdpOrgId, siteCode);
            mItemVbProviderFactory.rigter(1, mBannerPlateView);

            mBannerPlateViewNew = AbsBannerPlateView.getRealBannerPlateView(getUIType(), mOnGoPageClickListener, sdpOrgId, siteCode);
            mItemVbProviderFactory.rigter(11, mBannerPlateViewNew);

            //兼容老样式
            mItemVbProviderFactory.rigter(3
                    , AbsIconPlateView.getRealIconPlateView(getUIType(), sdpOrgId, siteCode, mChannelId, mOnGoPageClickListener));
            //兼容新样式
            mItemVbProviderFactory.rigter(13
                    , AbsIconPlateView.getRealIconPlateView(getUIType(), sdpOrgId, siteCode, mChannelId, mOnGoPageClickListener));

            //封面导航
            mItemVbProviderFactory.rigter(913, new CoverNavigateViewX(mOnGoPageClickListener, sdpOrgId, siteCode));
            //主题内容
            mItemVbProviderFactory.rigter(21, new TopicViewX(mOnGoPageClickListener, sdpOrgId, siteCode));
            //分组主题
            mItemVbProviderFactory.rigter(22, new TopicGroupViewX(mOnGoPageClickListener, sdpOrgId, siteCode));
            mItemVbProviderFactory.rigter(2, AbsWindowView.getRealWindowView(mUiType, sdpOrgId, siteCode, mChannelId, title, mOnGoPageClickListener));
            mItemVbProviderFactory.rigter(12, AbsWindowView.getRealWindowView(mUiType, sdpOrgId, siteCode, mChannelId, title, mOnGoPageClickListener));

            // Receives the child fragment manager, the same one whose fragments
            // notifyChildUserVisibleHint updates.
            mItemVbProviderFactory.rigter(20, new FragmentExpandPlate(getContext(), getChildFragmentManager(), sdpOrgId, siteCode));
        }

        // Key 9 is filled either way: xstudy uses LibraryListView and leaves
        // mListPlateViewLibrarys null, which is why the list-status setters and
        // setFilterOnclickSelect check for it.
        if ("xstudy".equals(mUiType)) {
            libraryListView = new LibraryListView(siteCode);
            // A tag choice in the library list stores the selection in the presenter, shows the
            // spinner and reloads the plate list.
            libraryListView.setTagSelectUpdate(mSelectMap -> {
                mPresenter.setmSelectMap(mSelectMap);
                //旋转滚动
                setSwipeRefreshStatus(true);
                mPresenter.getPlateListRemate();
            });
            mItemVbProviderFactory.rigter(9, libraryListView);
        } else {
            // Sticky-head clicks from this plate go to mOnStickyHeadViewCilck.
            mListPlateViewLibrarys = new ListPlateView(getContext(), 9).setOnStickyHeadViewCilck(mOnStickyHeadViewCilck);
            mItemVbProviderFactory.rigter(9, mListPlateViewLibrarys);
        }

        /**
         * 关联元件
         */
        mCplChannelStickyListInterMediary.setItemVbProviderFactory(mItemVbProviderFactory);
    }

    @Override
    protected void lazyLoadData() {
        // Returns when the base class has not created the presenter yet.
        if (mPresenter == null) {
            return;
        }
        mPresenter.initParam();
        if (singlePage) {
            // A single page has no pager to call setUserVisibleHint, so the flag is set here
            // before data loads.
            isFragmentVisible = true;
        }
        mPresenter.loadDataMayInitModel();
    }

    /**
     * 显示界面
     */
    @Override
    public void showPageInnerMode(ChannelItemVo mChannelItemVo) {
        // Swaps the list for the web container; the two visibilities are the reverse of
        // showPageCommonMode.
        mSwipeRefresh.setVisibility(View.GONE);
        mFfWeb.setVisibility(View.VISIBLE);
        /**
         * 通过地址确定谁有自己处理
         */
        if (mChannelItemVo.getMobileUrl() != null && mChannelItemVo.getMobileUrl().startsWith("cmp://")) {
            PageUri pageUri = new PageUri(mChannelItemVo.getMobileUrl());
            Fragment fragment = null;
            try {
                fragment = AppFactory.instance().getIApfPage().getFragment(getContext(), pageUri);
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            if (fragment != null) {
                CptChannelUtil.showFragment(R.id.ff_web, mChannelItemVo.getId(), fragment, getChildFragmentManager());
            }
        } else {
            // Any other address, including a null one, is handed to the web fragment helper
            // together with the channel id and the activity intent.
            CptChannelUtil.showWebFragment(R.id.ff_web, mChannelItemVo.getId(), mChannelItemVo.getMobileUrl(), getChildFragmentManager(), getContext(), getActivity().getIntent());
        }
    }

    /**
     * 显示普通模式列表界面
     */
    @Override
    public void showPageCommonMode() {
        mSwipeRefresh.setVisibility(View.VISIBLE);
        mFfWeb.setVisibility(View.GONE);
        // Each call creates a fresh helper and initialises it on the same RecyclerView and
        // intermediary.
        mCptTickyRecylerView = new CptTickyRecylerView();
                /*
                加载配置
                 */
        CptTickyRecylerView.LoaderConfiguration loaderConfiguration = new CptTickyRecylerView.LoaderConfiguration.Builder().
                setisLoadMore(true).setPageSize(10).setBackgroundColor(R.color.el_channel_transparent).build();
        /**
         * 初始化配置
         */
        mCptTickyRecylerView.initRecyclerView(loaderConfiguration, null, mRvChannelList, null, mCplChannelStickyListInterMediary);
        /**
         * 加载远程数据
         */
        mCptTickyRecylerView.setLoadGetDataLinster((page, pageSize, param) ->
                mPresenter.getListMoreDataByRemote(page, pageSize, param));
        //初始化事件
        mPresenter.showChannelDetailData();
    }

    /**
     * 刷新列表状态
     *
     * @param pagelist
     */
    @Override
    public void refreshPageState(boolean isRefresh, List<ChanelPageData> pagelist) {
        // Stops the spinner and shows the empty view for a null or empty list, the content
        // otherwise.
        setStateViewManager(isRefresh, pagelist);
    }

    /**
     * 刷新过滤按钮状态
     *
     * @param isSelect
     */
    @Override
    public void setFilterOnclickSelect(boolean isSelect) {
        // xstudy pages have no ListPlateView, so the filter state is ignored there.
        if (!"xstudy".equals(mUiType)) {
            mListPlateViewLibrarys.setFilterOnclickSelect(isSelect);
        }

    }

    /**
     * 接口是否符合条件
     *
     * @param mobileUrl
     * @return
     */
    public boolean isSwitchTab(String mobileUrl) {
        // Returns true only when all of these hold: the url is not blank, contains the literal
        // text isSwitchTab=true, parses to a non-null map, a callback is set, and the callback
        // accepts the channel_id value, which may be null if the parameter is missing. A url with
        // isSwitchTab=false returns false without parsing.
        if (StringUtil.isBlank(mobileUrl)) {
            return false;
        }
        if (mobileUrl.contains("isSwitchTab=true")) {//处理切换tab
            Map<String, String> maps = CommUtil.parseParam(mobileUrl);
            if (maps != null) {
                String channelId = maps.get("channel_id");
                if (mIswitchTabChannel != null) {
                    return mIswitchTabChannel.isSwitchTab(channelId);
                }
            }
        }
        return false;
    }

    /**
     * Shared by every plate view registered in initRigter; empty urls are ignored, urls accepted
     * as a tab switch stop here, and any other url is opened through the app factory.
     */
    OnGoPageClickListener mOnGoPageClickListener = (context, mobileUrl, pageTitle, studyhostParam, params) -> {
        if (TextUtils.isEmpty(mobileUrl)) {
            return;
        }
        if (isSwitchTab(mobileUrl)) {
            return;
        }
        EleAppFactory.getInstance().goPage(context, mobileUrl);
    };

    /**
     * 筛选器点击事件
     */
    ListPlateView.onStickyHeadViewCilck mOnStickyHeadViewCilck = new ListPlateView.onStickyHeadViewCilck() {
        // Position 4 opens the tag dialog and returns without touching the popup; any other
        // position fills the popup through the presenter, shows it below the header item,
        // highlights that item and redraws the list.
        @Override
        public void onViewCilck(final View v, int position, StickHeadClickInfoVo mSctickInfo) {
            /*
            点击列表
            */
            if (position == 4) {//筛点击
                showTagDialog();
                return;
            }
            if (mListPopupWindow != null) {
                mPresenter.createPopData(position);
                // The list's window Y is measured once and cached; a value of 0 or less is
                // measured again on the next click.
                if (listTop <= 0) {
                    int[] location = new int[2];
                    mRvChannelList.getLocationInWindow(location);
                    listTop = location[1];
                }
                int topY = 0;
                // The clicked view may carry a Rect tag; its bottom gives the popup's vertical
                // offset, otherwise 0 is used.
                if (v.getTag() != null && (v.getTag() instanceof Rect)) {
                    topY = ((Rect) v.getTag()).bottom;
                }
                // The popup height is the item count times 44 dp as converted by
                // DensityUtil.dip2px; if that conversion gives 88 px, five items ask for 440 px.
                mListPopupWindow.showPopupWindow(mTopVip, 0, topY, topY + listTop,
                        mListPopupWindow.getDataListSize() * DensityUtil.dip2px(getContext(), 44));
            }
            //设置标签Select
            setHeadSticklySelect(position);
            //重新刷新
            mCptTickyRecylerView.notifyDataSetChanged();
        }
    };

    /**
     * 设置标题栏链状态
     *
     * @param position
     */
    private void setHeadSticklySelect(int position) {
        // Positions 1, 2 and 3 highlight the time, sort and price items; any other position
        // changes nothing.
        if (position == 1) {
            mListPlateViewLibrarys.setLlTimeOnclickSelect(true);
        } else if (position == 2) {
            mListPlateViewLibrarys.setLlSortOnclickSelect(true);
        } else if (position == 3) {
            mListPlateViewLibrarys.setLlPriceOnclickSelect(true);
        }
    }

    /**
     * 设置显示状态
     *
     * @param listData
     */
    @Override
    public void setPopupWindowDataList(List<IItemClickItem> listData, int position) {
        // Hands the presenter's items and the clicked position to the popup.
        mListPopupWindow.setDataList(listData, position);
    }

    /**
     * 显示扩展浮动头
     *
     * @param dataVo
     */
    @Override
    public void showExpandStickyHead(Setting.Data dataVo, ChannelSectionVo sectionVo) {
        // If the adsorb fragment for this data and section is already the shown one, only
        // visibility is restored, so the same fragment is not added again.
        if (!StringUtil.isBlank(showKey) && showKey.equals(FragmentExpandUtil.getExpandAdsorbFragmentTag(dataVo, sectionVo))) {
            mFfStickyHead.setVisibility(View.VISIBLE);
            LogHandler.w(TAG, "showExpandStickyHead showStickyHead VISIBLE");
            return;
        }
        Fragment fragment = FragmentExpandUtil.createExpandFragment(dataVo.getProviderName(),
                dataVo.getProviderObjectKey(), dataVo.getExtParam(), mChannelId, sectionVo);
        // A null result from createExpandFragment hides the head and leaves showKey unchanged.
        if (fragment == null) {
            LogHandler.w(TAG, "showStickyHead createExpandFragment GONE");
            mFfStickyHead.setVisibility(View.GONE);
            return;
        }
        mFfStickyHead.setVisibility(View.VISIBLE);
        LogHandler.w(TAG, "showStickyHead-->showKey-before:" + showKey);
        // The key is recorded before the adsorb fragment is added, so a later call with the same
        // data takes the early return above.
        showKey = FragmentExpandUtil.getExpandAdsorbFragmentTag(dataVo, sectionVo);
        FragmentExpandUtil.showAddExpandAdsorbFragment(R.id.ff_sticky_head, dataVo.getAdsorbProviderName(), dataVo.getAdsorbProviderObjectKey()
                , dataVo.getAdsorbExtParam(), showKey, getChildFragmentManager(), mChannelId, sectionVo);
        // The layout request is posted so it runs on a later pass of the main thread, after the
        // current one has finished.
        mFfStickyHead.post(new Runnable() {
            @Override
            public void run() {
                mFfStickyHead.requestLayout();
            }
        });
        LogHandler.w(TAG, "showStickyHead-->showKey-after:" + showKey);
    }

    /**
     * 隐藏扩展浮动头
     *
     * @param dataVo
     */
    @Override
    public void hideExpandStickyHead(Setting.Data dataVo) {
        LogHandler.w(TAG, "hideStickyHead GONE");
        // Hides only a container that holds at least one child; showKey is kept, so a later show
        // with the same key just makes the head visible again.
        if (mFfStickyHead != null && mFfStickyHead.getChildCount() > 0) {
            mFfStickyHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToPosition(int posiotion) {
        // Scrolling is ignored unless the fragment is attached, visible and marked visible to the
        // user; position 0 or below is also ignored.
        if (getActivity() == null || !isAdded() || !isVisible() || !isFragmentVisible) {
            return;
        }
        if (posiotion > 0 && mRvChannelList != null) {
            mRvChannelList.scrollToPosition(posiotion);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvChannelList.getLayoutManager();
            // The offset of 0 aligns the item's top with the top of the list.
            linearLayoutManager.scrollToPositionWithOffset(posiotion, 0);
        }
    }

    /**
     * 显示标签
     */
    private void showTagDialog() {
        // Nothing opens while the presenter has no tag data; the builder callback creates or
        // updates the single dialog instance and returns it.
        if (mPresenter.getTagVo() != null) {
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    createTagDialog();
                    return dialog;
                }
            }, TagDialogFrament.TAG);
        }
    }

    public void createTagDialog() {
        // The dialog is created once with the presenter's tag data, type and selected ids; later
        // calls reuse it and only refresh its type and tags, passing an empty string and null for
        // the other two arguments.
        if (dialog == null) {
            dialog = TagDialogFrament.newInstance(mPresenter.getTagVo(), mPresenter.getTagType(), mPresenter.getSelectTagId(), mPresenter.getRemoteSelectTagIds());
            dialog.setOnTagSelectClickListener(new TagDialogFrament.OnTagSelectClickListener() {
                @Override
                public void OnTagSelectClickListener(HashMap<String, ArrayList<TagVo>> mSelectMap) {
                    // A confirmed selection is stored in the presenter, the filter icon is
                    // updated, and the spinner runs while the plate list is reloaded.
                    mPresenter.setmSelectMap(mSelectMap);
                    setFreshTagStatus(); // 修改标题栏图标
                    //重新请求
                    //旋转滚动
                    setSwipeRefreshStatus(true);
                    mPresenter.getPlateListRemate();
                }
            });
        } else {
            dialog.setTagType(mPresenter.getTagType());
            dialog.setTagVo(mPresenter.getTagVo(), "", null);
        }
    }


    /**
     * 修改标题栏图标
     */
    private void setFreshTagStatus() {
        // The filter icon mirrors the presenter's isSelectFilter, then the list is redrawn so the
        // sticky header shows it.
        if (mPresenter.isSelectFilter()) {
            setFilterOnclickSelect(true);
        } else {
            setFilterOnclickSelect(false);
        }
        mCptTickyRecylerView.notifyDataSetChanged();
    }

    /**
     * 异常处理
     */
    public void setStateViewManagerErr(boolean isRefresh, List<ChanelPageData> pagelist, Throwable e) {
        // The error screen replaces the list only when no data is shown; with existing data the
        // list stays and only the spinner stops.
        if (pagelist == null || pagelist.size() == 0) {
            showErr(StateViewUtil.isNetWorkErr(e));
        }
        setSwipeRefreshStatus(false);
    }

    /**
     * 展示异常信息
     *
     * @param isNetWork
     */
    public void showErr(boolean isNetWork) {
        // errNum counts network failures and is not reset in this class: the first network failure
        // shows no dialog and sets it to 1; every later network failure while visible shows the
        // dialog. Service failures change only the text and image. The fail view is shown in every
        // case.
        if (mIvStatus != null && mTvValue != null) {
            if (isNetWork) {
                mIvStatus.setImageResource(R.drawable.el_channel_fail_image_network_err_x);
                mTvValue.setText(getString(R.string.el_channel_network_lost));
            } else {
                mIvStatus.setImageResource(R.drawable.el_channel_fail_image_service_err_x);
                mTvValue.setText(getString(R.string.el_channel_service_lost));
            }
            if (errNum >= 1 && isNetWork && isVisible() && isFragmentVisible) {
                NetErrorDialog.showDialog(getChildFragmentManager(), "NetErrorDialog");
            }
            if (isNetWork) {
                errNum++;
            }
        }
        mStateViewManager.showLoadFail();
    }

    /**
     * 刷新列表状态Err
     *
     * @param pagelist
     */
    @Override
    public void refreshPageStateErr(boolean isRefresh, List<ChanelPageData> pagelist, Throwable e) {
        setStateViewManagerErr(isRefresh, pagelist, e);
    }

    /**
     * 封装状态view
     *
     * @param pagelist
     */
    public void setStateViewManager(boolean isRefresh, List<ChanelPageData> pagelist) {
        // The spinner stops before the state changes, so both empty and content results end a
        // running refresh.
        setSwipeRefreshStatus(false);
        if (pagelist == null || pagelist.size() == 0) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
        }
    }

    /**
     * 选择变更
     * 列表筛选器
     */
    @ReceiveEvents(
            name = {"event_filter_click"}
    )
    private void event_filter_click(String key, final String status) {
        // Only a fragment that is attached, visible and marked visible reacts, and a blank status
        // is ignored; the status then goes to the presenter, the list reloads with the spinner
        // running, and the choice is reported.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (StringUtil.isBlank(status)) {
            return;
        }
        if (!isVisible() || !isFragmentVisible) {
            return;
        }
        setSwipeRefreshStatus(true);
        mPresenter.setListHeadtatus(status);
        mPresenter.getPlateListRemate();
        CloudAtlasUtils.courseFilterStatusAndSortAndPrice(status);
    }

    /**
     * 设置支付状态
     *
     * @param status
     */
    @Override
    public void setListPayStatus(int status) {
        // Null in xstudy mode, in which case the status is dropped.
        if (mListPlateViewLibrarys != null) {
            mListPlateViewLibrarys.setPAY_STATUS(status);
        }
    }

    /**
     * 设置排序状态
     *
     * @param status
     */
    @Override
    public void setListSortStatus(int status) {
        if (mListPlateViewLibrarys != null) {
            mListPlateViewLibrarys.setSORT_STATUS(status);
        }
    }

    /**
     * 设置时间状态
     *
     * @param status
     */
    @Override
    public void setListTimeStatus(int status) {
        if (mListPlateViewLibrarys != null) {
            mListPlateViewLibrarys.setTIME_STATUS(status);
        }
    }

    @Override
    public void setPageListData(List pageListData, boolean isLoadMore) {
        // The flag is one-shot: set by a pull refresh and cleared by the first data delivery after
        // it; only the xstudy library view has a tag selection to clear.
        if (cleanTagFlag) {
            cleanTagFlag = false;
            if (libraryListView != null) {
                libraryListView.clearSelectTag();
            }
        }
        // A null or empty pageListData switches the state view to empty after the list receives
        // it.
        mCptTickyRecylerView.setListData(pageListData, isLoadMore);
        setStateViewManager(isLoadMore, pageListData);
    }

    @Override
    public void setMoreLoadStatus(boolean isFirstLoad, boolean isBackgroundLoad, boolean isHaveData) {
        // Requires showPageCommonMode to have run, as mCptTickyRecylerView is used without a
        // check.
        mCptTickyRecylerView.setMoreLoadStatus(isFirstLoad, isBackgroundLoad, isHaveData);
    }

    @Override
    public void setMoreLoadStatusFail() {
        // Null-checked, so a failure reported before the list helper exists does nothing.
        if (mCptTickyRecylerView != null) {
            mCptTickyRecylerView.setMoreLoadStatusFail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes refresh events arriving while paused set eventRefresh instead of
        // reloading.
        isOnResume = false;
        setSwipeRefreshStatus(false);
        stopAutoPlay();
    }

    private void setSwipeRefreshStatus(boolean isSwipeRefresh) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(isSwipeRefresh);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners start only when the fragment is the user-visible one; the orientation check
        // follows on every resume.
        if (getUserVisibleHint()) {
            startAutoPlay();
        }
        doScreenAdaptationResume(false);
        isOnResume = true;
        // Consumes a refresh deferred by mEventReceiver. It is checked only here, so a resumed but
        // hidden page keeps the flag until its next onResume, not until it becomes visible.
        if (eventRefresh) {//onresume后刷新
            eventRefresh = false;
            mPresenter.refreshChannelSections();
            mPresenter.notifyExpandRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks show and hide transactions, while setUserVisibleHint tracks pager visibility;
        // both write the same flag.
        isFragmentVisible = !hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        // Before the first onResume only the flag is recorded; after it, banners are started or
        // stopped and child fragments receive the same hint.
        if (isOnResume) {
            if (isVisibleToUser) {
                startAutoPlay();
            } else {
                stopAutoPlay();
            }
            notifyChildUserVisibleHint(isVisibleToUser);
        }
    }

    private void notifyChildUserVisibleHint(boolean isVisibleToUser) {
        // Child fragments are only reached while this fragment is added and not detached.
        if (!isDetached() && isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    /**
     * Both banners are null in resource mode, so nothing happens then.
     */
    public void stopAutoPlay() {
        //banner自动滚动关闭
        if (mBannerPlateView != null) {
            mBannerPlateView.stopAutoPlay();
        }
        if (mBannerPlateViewNew != null) {
            mBannerPlateViewNew.stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        //banner自动滚动开启
        if (mBannerPlateView != null) {
            mBannerPlateView.startAutoPlay();
        }
        if (mBannerPlateViewNew != null) {
            mBannerPlateViewNew.startAutoPlay();
        }
    }

    /**
     * Returns the restored ui type, the same value initRigter passes to the banner and icon
     * factories.
     */
    public String getUIType() {
        return mUiType;
    }

    @ReceiveEvents(
            name = {"Vtevent_click"}
    )
    public void onCardClick(String key, Object obj) {
        // Only the visible page reports the click, so hidden channel pages ignore the broadcast.
        if (getActivity() == null || !isAdded() || !isVisible() || !isFragmentVisible) {
            return;
        }
        try {
            // The event object is written to JSON with the shared mapper and unit_id is read from
            // it; a missing key or a failed write throws and is only logged.
            String unitId = new JSONObject(ObjectMapperUtils.getMapperInstance().writeValueAsString(obj)).getString("unit_id");
            CloudAtlasUtils.clickResourceList(unitId, "", title, mChannelId);
        } catch (Exception e) {
            e.printStackTrace();
            LogHandler.w(TAG, "onCardClick error, " + e.getMessage());
        }
    }

    /**
     * Network failure count used by showErr to decide when to show the network dialog.
     */
    int errNum = 0;
    /**
     * Set when a refresh event arrives while the page is paused or not visible, and consumed in
     * onResume.
     */
    private boolean eventRefresh;
    boolean isOnResume = false;
    /**
     * Starts false, so visibility-gated actions are ignored until setUserVisibleHint(true),
     * onHiddenChanged(false) or singlePage sets it.
     */
    boolean isFragmentVisible = false;
    /**
     * Reloads sections and expand plates at once when resumed and visible; otherwise the refresh
     * waits for onResume.
     */
    private EventReceiver<Map> mEventReceiver = (key, state) -> {
        if ("event_bus_el_channel_refresh".equals(key)) {
            /**
             * 页面在前台且可见时立即刷新，否则延后到onResume刷新
             */
            if (isOnResume && isFragmentVisible) {
                mPresenter.refreshChannelSections();
                mPresenter.notifyExpandRefresh();
            } else {
                eventRefresh = true;
            }
        }
    };
    /**
     * Starts as portrait whatever the device state, so a first onResume in landscape sees a
     * mismatch and redraws the list.
     */
    int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "page configuration changed, orientation = " + newConfig.orientation);
        mOrientation = newConfig.orientation;
        // Both portrait and landscape redraw the list; any other orientation value is only
        // recorded.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            notifyDataSetChangedByCatch();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            notifyDataSetChangedByCatch();
        }
    }

    /**
     * Set to true when doScreenAdaptationResume finds an orientation change and not cleared in
     * this class.
     */
    boolean isDoScreenAdaptationResume = false;


    /**
     * 屏幕方向变化时刷新列表
     */
    public void doScreenAdaptationResume(boolean isDispathcNotifyDataSetChanged) {
        try {
            int screenOrientation = DensityUtil.getOrientation(getContext()); //判断手机方向
            Ln.d(TAG + ":screenOrientation:" + screenOrientation);
            Ln.d(TAG + ":mOrientation:" + mOrientation);
            // Redraws only when the measured orientation differs from the stored one: stored
            // portrait, device landscape redraws and stores landscape; the next resume in
            // landscape does nothing.
            if (screenOrientation != mOrientation) {
                mOrientation = screenOrientation;
                isDispathcNotifyDataSetChanged = true;
                Ln.d(TAG + ":11notifyDataSetChanged:" + isDispathcNotifyDataSetChanged);
                //处理分发
                isDoScreenAdaptationResume = true;
                if (mRvChannelList != null) {
                    notifyDataSetChangedByCatch();
                }
            }
        } catch (Exception e) {
            Ln.d(TAG + ":doScreenAdaptationResume:" + e.getMessage());
        }
    }

    /**
     * notifyDataSetChangedByCatch
     */
    private void notifyDataSetChangedByCatch() {
        // The redraw is wrapped because mCptTickyRecylerView is null until showPageCommonMode
        // runs, for example in inner page mode; the resulting exception is only logged.
        try {
            mCptTickyRecylerView.notifyDataSetChanged();
        } catch (Exception e) {
            Ln.d(TAG + ":doScreenAdaptationResume:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so the receiver no longer calls into the
        // presenter afterwards.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroy();
    }

    @Override
    public int getVersion() {
        // Always reports version 0.
        return 0;
    }

    @Override
    public void onStageResult(int i, Object o) {

    }
}
