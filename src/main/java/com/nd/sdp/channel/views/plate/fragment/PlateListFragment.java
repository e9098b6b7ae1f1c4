/*
 * Shows one channel either as an embedded page or as a paged list of plates that can be pulled to
 * refresh, and turns taps on the list into page navigation plus click reports. onAfterCreated
 * registers the refresh receiver, turns the restored string flags into booleans, builds the nav
 * bar and state views, and binds the listeners. onFirstVisible then picks web or list mode and, in
 * list mode, asks the presenter for plates. The presenter answers through the PlateListView
 * callbacks (plates, tags, library pages, channel code). Adapter clicks come back through
 * goPageListener into the two click handlers, which build a link, open it with executeGoPage and
 * report a point. The noMore and isMoreLoading fields gate load-more paging.
 */
package com.nd.sdp.channel.views.plate.fragment;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.CommUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.CommUtils;
import com.nd.hy.ele.channel.view.zrefactor.CptAbsAllChannelFragmet;
import com.nd.hy.ele.channel.view.zrefactor.StateViewUtil;
import com.nd.hy.ele.channel.view.zrefactor.plateview.NetErrorDialog;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.LoadingView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager;
import com.nd.sdp.channel.base.page.BizMvpFragment;
import com.nd.sdp.channel.macro.BizConst;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.model.bo.PlateWrapper;
import com.nd.sdp.channel.utils.ChannelUtils;
import com.nd.sdp.channel.utils.UrlUtils;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.channel.views.plate.adapter.PlateListAdapter;
import com.nd.sdp.channel.views.plate.assemble.PlateBinderConfig;
import com.nd.sdp.channel.views.plate.performer.PlateListView;
import com.nd.sdp.channel.views.plate.presenter.PlateListPresenter;
import com.nd.sdp.channel.widgets.CommonSimpleNavbar;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.enhance.MoreRecyclerScrollListener;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlateListFragment extends BizMvpFragment<PlateListView, PlateListPresenter> implements PlateListView {
    @Restore(value = "channel_id")
    private String channelId;

    @Restore(value = "key_channel_itemvo")
    private ChannelItemVo channelItemVo;

    @BindView(value = "nav_bar")
    private CommonSimpleNavbar navbar;

    @BindView(value = "swipe_refresh")
    private EuiSwipeRefreshLayout swipeRefresh;

    @BindView(value = "rv_container")
    private RecyclerView rvContainer;

    @BindView(value = "fl_web")
    private FrameLayout flWeb;
    /**
     * 列表容器吸顶视图
     */
    @BindView(value = "fl_sticky_head")
    private FrameLayout flStickyHead;

    /**
     * Kept as a string ("true"/"false") and turned into isToolbar by initParam, which passes the
     * current boolean as the second argument of the parse call.
     */
    @Restore(value = "toolbar")
    private String toolbar = "false";

    /**
     * Parsed into isResourceMode by initParam.
     */
    @Restore(value = "resourceMode")
    private String resourceMode = "false";

    @Restore(value = "key_sort_status")
    private int sortStatus = -1;

    @Restore(value = "single_page")
    private boolean singlePage = false;

    /**
     * Parsed into isShowBackBtn by initParam, and read only when the toolbar is shown.
     */
    @Restore(value = "show_back_btn")
    private String showBackBtn = "true";

    @Restore(value = "title")
    private String title;

    @Restore(value = "ui_type")
    private String uiType;

    @Restore(value = "library_id")
    private String libraryId;

    @Restore(value = "sdp_org_id")
    private String sdpOrgId;

    @Restore(value = "site_code")
    private String siteCode;

    @Restore(value = "tag_id")
    private String selectTagId;

    /**
     * Set only through the tab factory's setter and never written into the arguments bundle, so it
     * stays null for single-page instances; isSwitchTabIntercept treats null as "do not
     * intercept".
     */
    private CptAbsAllChannelFragmet.IswitchTabChannel switchTabFunc;

    private boolean isToolbar = false;
    private boolean isShowBackBtn = true;
    private boolean isResourceMode = false;

    private GoPageListener goPageListener;
    private StateViewManager stateViewManager;

    /**
     * Taken when the instance is constructed; the back button subtracts it from the click time to
     * report how long the page stayed open.
     */
    private long initTime = System.currentTimeMillis();
    private PlateListAdapter plateListAdapter;

    /**
     * Starts true, so scrolling cannot request more library items until getLibListSuccess has seen
     * a full page.
     */
    private boolean noMore = true;
    /**
     * True from a scroll-triggered loadLibraryList until its result or onTrouble; it also tells
     * getLibListSuccess whether the result is appended or not.
     */
    private boolean isMoreLoading;

    //状态切换
    private ImageView ivStateIcon;
    /**
     * Both views are found only when StateViewUtil supplies a load-fail view; getPlateFailure
     * checks ivStateIcon for null before it uses either one.
     */
    private TextView tvStateText;
    /**
     * Counts plate-load failures caused by the network; the dialog in getPlateFailure appears only
     * from the second such failure onward.
     */
    private int networkErrCount = 0;

    public static PlateListFragment newInstance(String channelId, ChannelItemVo channelItemVo, CptAbsAllChannelFragmet.IswitchTabChannel switchTabFunc,String uiType,String sdpOrgId,String siteCode) {
        PlateListFragment fragment = new PlateListFragment();
        Bundle bundle = new Bundle();
        fragment.setSwitchTabFunc(switchTabFunc);
        bundle.putSerializable("channel_id", channelId);
        bundle.putSerializable("key_channel_itemvo", channelItemVo);
        bundle.putSerializable("ui_type", uiType);
        bundle.putSerializable("sdp_org_id", sdpOrgId);
        bundle.putSerializable("site_code",siteCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param singlePage 单独打开一个板块pageUri的标识
     */
    public static PlateListFragment newInstance(boolean singlePage) {
        // Factory for a single plate page that only stores the single_page flag; no channel id is
        // given, so onFirstVisible skips the channel code query.
        PlateListFragment fragment = new PlateListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("single_page", singlePage);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.el_channel_fragment_plate_list;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // The receiver is a field initializer, so it already exists here; onDestroy removes it
        // again.
        EventBus.registerReceiver(eventReceiver, "event_bus_el_channel_refresh");

        // initParam must run before initView, which reads isToolbar and isShowBackBtn.
        // bindListener creates goPageListener, which must exist before onFirstVisible builds the
        // adapter, or the adapter would receive a null listener.
        initParam();
        initView();
        bindListener();

        Log.d(getClass().getSimpleName(), "page start, orientation = " + getResources().getConfiguration().orientation);
    }

    /**
     * @param throwable 其他错误提示
     */
    @Override
    public void onTrouble(Throwable throwable) {
        // Clearing the flag lets the next scroll retry the load; a placeholder row already set to
        // "loading" is not reset here.
        isMoreLoading = false;
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebinding every row lets the items redraw for the new orientation; the adapter is null
        // in web mode and before the first visible pass.
        if (plateListAdapter != null) {
            plateListAdapter.notifyDataSetChanged();
        }

        Log.d(getClass().getSimpleName(), "page configuration changed, orientation = " + newConfig.orientation);
    }

    @Override
    protected void onFirstVisible() {
        // Decides between web mode and list mode, and in list mode starts the first plate load.
        handlePageShowMode();

        // 查询频道对应的统计code，结果回调中上报页面埋点
        if (!TextUtils.isEmpty(channelId)) {
            // The result arrives in queryChannelCodeSuccess, which sends the page-view point.
            awakePresenter().queryChannelCode(channelId);
        }
    }

    /**
     * @param trustVisible true显示 false隐藏
     */
    @Override
    protected void onChangeVisible(boolean trustVisible) {
        // The adapter exists only in list mode after onFirstVisible; the call passes the inverted
        // visibility flag.
        if(plateListAdapter != null) {
            // 根据可见状态切换Banner自动播放
            plateListAdapter.instructBannerAutoPlay(!trustVisible);
        }
    }

    private void initParam() {
        // Each flag falls back on the boolean's initial value through the second argument: toolbar
        // hidden, resource mode off, back button shown.
        isToolbar = StringUtil.parseStringToBool(toolbar, isToolbar);
        isResourceMode = StringUtil.parseStringToBool(resourceMode, isResourceMode);
        isShowBackBtn = StringUtil.parseStringToBool(showBackBtn, isShowBackBtn);
    }

    private void initView() {
        // The title and the back button matter only when the toolbar is visible; otherwise the
        // whole nav bar is hidden.
        if (isToolbar) {
            navbar.setVisibility(View.VISIBLE);
            navbar.setCenterTitle(title);
            navbar.getBackView().setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
        } else {
            navbar.setVisibility(View.GONE);
        }

        swipeRefresh.setColorSchemeResources(R.color.el_channel_color_primary_x);

        // The state manager switches rvContainer between loading, empty, fail and content; a null
        // view from StateViewUtil for this uiType simply leaves that state off the builder.
        StateViewManager.Builder builder = StateViewManager.with(rvContainer);

        LoadingView loadingView = StateViewUtil.getLoadingViewByType(getContext(), uiType);
        if (loadingView != null) {
            builder = builder.loading(loadingView);
        }

        EmptyView emptyView = StateViewUtil.getEmptyViewByType(getContext(), uiType);
        if (emptyView != null) {
            builder = builder.empty(emptyView);
        }

        // The retry lambda reads the stateViewManager field, which is assigned below; it runs only
        // on a later tap, after build() has stored it.
        LoadFailView loadFailView = StateViewUtil.getLoadFailViewByType(getContext(), uiType,
                view -> {
                    stateViewManager.showLoading();
                    awakePresenter().loadChannelPlates();
                });
        if (loadFailView != null) {
            // The load-fail view's icon and text are kept so that getPlateFailure can tell network
            // errors from service errors.
            ivStateIcon = loadFailView.getView().findViewById(R.id.iv_status);
            tvStateText = loadFailView.getView().findViewById(R.id.tv_value);
            builder = builder.loadFail(loadFailView);
        }

        stateViewManager = builder.build();
        // The loading state shows until the first plate result; handlePageShowMode shows it again
        // before loading.
        stateViewManager.showLoading();
    }


    /**
     * Handles the broadcast refresh event the same way as a pull-to-refresh, except that it posts
     * no tab event; the null check covers web mode, where no adapter is built.
     */
    private EventReceiver<Map> eventReceiver = (event, extra) -> {
        if ("event_bus_el_channel_refresh".equals(event)) {
            awakePresenter().loadChannelPlates();
            if (plateListAdapter != null) {
                plateListAdapter.notifyExpandRefresh();
            }
        }
    };

    private void bindListener() {
        // The page closes first and the duration is reported afterwards, using the title restored
        // from the arguments.
        navbar.getBackView().setOnClickListener(view -> {
            getActivity().finish();
            long duration = System.currentTimeMillis() - initTime;
            CloudAtlasUtils.courseToSecondPageDuration(duration, title);
        });

        // Posts event_refresh_tab and reloads the plates; getPlateSuccess turns the spinner off
        // again.
        swipeRefresh.setOnRefreshListener(() -> {
                EventBus.postEvent("event_refresh_tab");
                awakePresenter().loadChannelPlates();

                if (plateListAdapter != null) {
                    plateListAdapter.notifyExpandRefresh();
                }
            }
        );

        // Passed to the adapter in initPlateListAdapter and routes the adapter's taps into the two
        // click handlers below.
        goPageListener = new GoPageListener() {
            @Override
            public void onCellClick(int viewType, int position, GoParam goParam, Map<String, String> eventDataMap) {
                handleGoPageCellClick(viewType, position, goParam, eventDataMap);
            }

            @Override
            public void onMoreClick(int viewType, int position, GoParam goParam, Map<String, String> eventDataMap) {
                handleGoPageMoreClick(viewType, position, goParam, eventDataMap);
            }
        };

        // More items load only when the adapter allows it, the last page was full, no load-more is
        // running and no pull-to-refresh is in progress; this keeps two requests from overlapping.
        rvContainer.addOnScrollListener(new MoreRecyclerScrollListener() {
            @Override
            public void onScrollMore() {
                //ignore Loading events
                if (plateListAdapter != null && plateListAdapter.enableLoadMore() && !noMore && !isMoreLoading
                    && !swipeRefresh.isRefreshing()) {
                    isMoreLoading = true;

                    // The last row is the placeholder footer when its item type is 999; it is
                    // switched to "loading", and getLibListSuccess later sets it to "none" or
                    // "init".
                    int position = plateListAdapter.getItemCount() - 1;
                    PlateWrapper placeHolder = plateListAdapter.getData(position);
                    if (placeHolder.getItemType() == 999) {
                        placeHolder.updateData("loading");
                    }

                    // The presenter is expected to answer through getLibListSuccess, or through
                    // onTrouble on failure.
                    awakePresenter().loadLibraryList();
                }
            }
        });
    }

    /**
     * Builds the link for a tapped cell by view type: 1 opens the resource list, 2 opens a
     * resource, 3 opens the cell's mobile URL. Other types do nothing and report nothing.
     */
    private void handleGoPageCellClick(int viewType, int position, GoParam goParam, Map<String, String> eventDataMap) {
        if (viewType == 1) {
            StringBuilder sb = new StringBuilder("cmp://com.nd.sdp.component.ele-channel/nresources?");
            if (!TextUtils.isEmpty(goParam.getChannelId())) {
                sb.append("channel_id=").append(goParam.getChannelId());
            } else {
                sb.append("library_id=").append(goParam.getLibraryId());
            }

            sb.append("&sort_type=").append(goParam.getSortType());

            if (!TextUtils.isEmpty(goParam.getTagId())) {
                sb.append("&tag_id=").append(goParam.getTagId());
            }

            if (!TextUtils.isEmpty(uiType)) {
                sb.append("&ui_type=").append(uiType);
            }

            if(!TextUtils.isEmpty(sdpOrgId)) {
                sb.append("&sdp_org_id=").append(sdpOrgId);
            }

            if(!TextUtils.isEmpty(siteCode)) {
                sb.append("&site_code=").append(siteCode);
            }

            if (!TextUtils.isEmpty(goParam.getTitle())) {
                sb.append("&title=").append(Uri.encode(goParam.getTitle()));
            }

            String res = sb.toString();

            executeGoPage(res);
            // The empty channel type makes triggerCellPoint resolve the channel code in the
            // background before reporting.
            triggerCellPoint(position, goParam, eventDataMap, res, "");
        } else if (viewType == 2) {
            String res;
            // For xstudy with a site code, the link is built at once with the area service name
            // and reported as "localChannel". Without one, the library catalog is looked up on the
            // IO scheduler while the loading view shows.
            if ("xstudy".equals(uiType)) {
                Map<String, String> customParams = new HashMap<>();
                if (!TextUtils.isEmpty(goParam.getLibraryId())) {
                    customParams.put("libraryId", goParam.getLibraryId());
                }
                if (!TextUtils.isEmpty(siteCode)) {
                    customParams.put("areaCode", siteCode);
                }

                if (!TextUtils.isEmpty(siteCode)) {
                    String serviceName = SdpConfigUtil.getAreaCsServiceName();
                    res = XstCmpManager.INSTANCE.genCmpLink(goParam.getResourceType(),
                            goParam.getResourceId(), null, serviceName, customParams);
                    executeGoPage(res);
                    triggerCellPoint(position, goParam, eventDataMap, res, "localChannel");
                } else {
                    showLoading();
                    // The pair carries the catalog as the channel code for the report and the link
                    // to open.
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Pair<String, String>>() {
                        @Override
                        public void subscribe(ObservableEmitter<Pair<String, String>> e) throws Exception {
                            String catalog = SdpConfigUtil.getLibCatalog(goParam.getLibraryId());
                            String urlRes = XstCmpManager.INSTANCE.genCmpLink(
                                    goParam.getResourceType(), goParam.getResourceId(), catalog, null, customParams);
                            e.onNext(Pair.create(catalog, urlRes));
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(pair -> {
                                hideLoading();
                                executeGoPage(pair.second);
                                triggerCellPoint(position, goParam, eventDataMap, pair.second, pair.first);
                            }, throwable -> {
                                hideLoading();
                                executeGoPage("");
                            });
                    // The same disposer is also handed to the adapter in initPlateListAdapter.
                    mRxDisposer.add(disposable);
                }
            } else if (!TextUtils.isEmpty(goParam.getMobileUrl())) {

                // Outside xstudy, a cell with a mobile URL opens that URL through the encoded cmp
                // form; otherwise a resource page link is built from id, type, title and extra.
                res = UrlUtils.getEncodeCmp(goParam.getMobileUrl());

                executeGoPage(res);
                triggerCellPoint(position, goParam, eventDataMap, res, "");

            } else {
                res = CommUtils.goResourcePage(goParam.getResourceId(), goParam.getResourceType(), goParam.getTitle(), goParam.getExtra());
                executeGoPage(res);
                triggerCellPoint(position, goParam, eventDataMap, res, "");
            }
        } else if (viewType == 3) {
            // Icon cells open their mobile URL directly.
            String res = UrlUtils.getEncodeCmp(goParam.getMobileUrl());
            executeGoPage(res);
            triggerCellPoint(position, goParam, eventDataMap, res, "");
        }
    }

    /**
     * Handles the "more" button: 1 opens a list, 2 opens the mobile URL, 3 opens a channel page.
     * The more point is reported for every view type, including ones that match no branch.
     */
    private void handleGoPageMoreClick(int viewType, int position, GoParam goParam, Map<String, String> eventDataMap) {
        if (viewType == 1) {

            // With a site code, an H5 list URL is built:
            // host/siteCode/micro/list?channelId=..&sectionId=..&libraryId=..[&contentTypes=..][&catalogId=..]&showType=..;
            // none of the values are encoded.
            if (!TextUtils.isEmpty(siteCode)) {
                StringBuilder sb = new StringBuilder(SdpConfigUtil.getAreaEduH5Host());
                sb.append("/").append(siteCode);
                sb.append("/micro/list");
                sb.append("?");
                sb.append("channelId").append("=").append(goParam.getChannelId());
                sb.append("&").append("sectionId").append("=").append(goParam.getPlateId());
                sb.append("&").append("libraryId").append("=").append(goParam.getLibraryId());
                // 资源类型
                if (!CollectionUtils.isEmpty(goParam.getContentTypes())) {
                    sb.append("&").append("contentTypes").append("=");
                    for (int i = 0; i < goParam.getContentTypes().size(); i++) {
                        if (i != 0) {
                            sb.append(",");
                        }
                        sb.append(goParam.getContentTypes().get(i));
                    }
                }
                // 课程分类
                if (!TextUtils.isEmpty(goParam.getCatalogId())) {
                    sb.append("&").append("catalogId").append("=");
                    sb.append(goParam.getCatalogId());
                }

                sb.append("&").append("showType").append("=").append(goParam.getShowType());

                executeGoPage(sb.toString());
            } else {
                // Without a site code, the resource list is opened by library id through
                // goChannelPage.
                goChannelPage(goParam, true);
            }

        } else if (viewType == 2) {
            String res = UrlUtils.getEncodeCmp(goParam.getMobileUrl());
            executeGoPage(res);
        } else if (viewType == 3) {
            goChannelPage(goParam, false);
        }

        triggerMorePoint(goParam, eventDataMap);
    }

    /**
     * isResources selects the newresources page keyed by library_id; otherwise the newchannel page
     * keyed by channel_id is used. Both then get sort_type, the non-empty page ids and an encoded
     * title, for example ...newchannel?channel_id=c1&sort_type=0&ui_type=xstudy.
     */
    private void goChannelPage(final GoParam goParam, boolean isResources) {
        final StringBuilder sb = new StringBuilder();
        if (isResources) {
            sb.append("cmp://com.nd.sdp.component.ele-channel/newresources?");
            sb.append("library_id").append("=").append(goParam.getLibraryId());
        } else {
            sb.append("cmp://com.nd.sdp.component.ele-channel/newchannel?");
            sb.append("channel_id").append("=").append(goParam.getChannelId());
        }

        sb.append("&").append("sort_type").append("=").append(goParam.getSortType());

        if (!TextUtils.isEmpty(uiType)) {
            sb.append("&").append("ui_type").append("=").append(uiType);
        }

        if (!TextUtils.isEmpty(sdpOrgId)) {
            sb.append("&").append("sdp_org_id").append("=").append(sdpOrgId);
        }

        if (!TextUtils.isEmpty(siteCode)) {
            sb.append("&").append("site_code").append("=").append(siteCode);
        }

        if (!TextUtils.isEmpty(goParam.getTitle())) {
            sb.append("&title=").append(Uri.encode(goParam.getTitle()));
        }

        executeGoPage(sb.toString());
    }

    /**
     * Finds the channel code off the main thread, in this order: a site code gives "localChannel",
     * a library id gives its catalog, and otherwise the channel type of the channel id. A missing
     * id is filled from this fragment's channelId and written back into goParam and dataMap.
     */
    private void triggerMorePoint(final GoParam goParam, final Map<String, String> dataMap) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) e -> {
            String channelCode;
            if(!TextUtils.isEmpty(siteCode)) {
                channelCode = "localChannel";
            } else if(!TextUtils.isEmpty(goParam.getLibraryId())) {
                channelCode = SdpConfigUtil.getLibCatalog(goParam.getLibraryId());
            } else {
                String channelId = goParam.getChannelId();
                if (TextUtils.isEmpty(channelId)) {
                    goParam.setChannelId(this.channelId);
                    dataMap.put("channel_id", this.channelId);
                    channelId = this.channelId;
                }

                channelCode = XstChannelManager.INSTANCE.getChannelType(channelId, null);
            }
            e.onNext(channelCode);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelCode -> {
                    dataMap.put("channel_code", channelCode);

                    // A caller-supplied point_name replaces the default point and is removed from
                    // the map before the map is sent as the report's data.
                    String pointName = dataMap.get("point_name");
                    if (!TextUtils.isEmpty(pointName)) {
                        dataMap.remove("point_name");
                        BuryPointHelper.triggerCollect(pointName, dataMap);
                    } else {
                        BuryPointHelper.triggerCollect("edu_Platform_channelMore_click", dataMap);
                    }
                });

        mRxDisposer.add(disposable);
    }

    /**
     * The position argument picks the point name: 1 is a banner click and adds banner_URL, 2 or 3
     * is an icon navigation click and adds icon_url, and anything else stays a content click.
     */
    private void triggerCellPoint(int position, final GoParam goParam, final Map<String, String> dataMap, String targetUrl, final String channelType) {
        int viewType = position;
        String pointName = "edu_Platform_content_click";
        if (viewType == 1) {
            dataMap.put("banner_URL", targetUrl);
            pointName = "edu_Platform_banner_click";
        } else if (viewType == 2 || viewType == 3) {
            dataMap.put("icon_url", targetUrl);
            pointName = "edu_Platform_iconNavigation_click";
        }

        // A known channel type is reported at once. clickPage_type is added only for non-icon
        // points, so "localChannel" gives "channel_page_localChannel".
        if(!TextUtils.isEmpty(channelType)) {
            dataMap.put("channel_code", channelType);

            if (viewType != 2 && viewType != 3) {
                dataMap.put("clickPage_type", String.format("channel_page_%s", channelType));
            }

            BuryPointHelper.triggerCollect(pointName, dataMap);
        } else {
            // pointName is reassigned above and so cannot be captured by the lambda; this final
            // copy can.
            String finalPointName = pointName;
            // Resolves the code with the same order as triggerMorePoint, then adds the same fields
            // as the synchronous branch.
            Disposable disposable = Observable.create((ObservableOnSubscribe<String>) e -> {
                String code;
                if(!TextUtils.isEmpty(siteCode)) {
                    code = "localChannel";
                } else if(!TextUtils.isEmpty(goParam.getLibraryId())) {
                    code = SdpConfigUtil.getLibCatalog(goParam.getLibraryId());
                } else {
                    String channelId = goParam.getChannelId();
                    if(TextUtils.isEmpty(channelId)) {
                        goParam.setChannelId(this.channelId);
                        dataMap.put("channel_id", this.channelId);
                        channelId = this.channelId;
                    }

                    code = XstChannelManager.INSTANCE.getChannelType(channelId, null);
                }

                e.onNext(code);
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(code -> {
                        dataMap.put("channel_code", code);
                        if (viewType != 2 && viewType != 3) {
                            dataMap.put("clickPage_type", String.format("channel_page_%s", code));
                        }

                        BuryPointHelper.triggerCollect(finalPointName, dataMap);
                    });

            mRxDisposer.add(disposable);
        }
    }

    /**
     * Empty links are ignored, and links claimed by the switch-tab callback are not opened. xstudy
     * pages open through XstCmpManager; everything else goes through AppFactory's page router.
     */
    private void executeGoPage(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (isSwitchTabIntercept(link)) {
            return;
        }
        if ("xstudy".equals(uiType)) {
            XstCmpManager.INSTANCE.goPage(getContext(), link);
        } else {
            AppFactory.instance().getIApfPage().goPage(getContext(), link);
        }
    }

    /**
     * Only links containing isSwitchTab=true are checked; their channel_id is handed to the tab
     * callback, whose answer decides. A failed parse or a missing callback leaves the link to
     * normal navigation.
     */
    private boolean isSwitchTabIntercept(String link) {
        if (link.contains("isSwitchTab=true")) {
            Map<String, String> paramsMap = CommUtil.parseParam(link);
            if (paramsMap != null) {
                String channelId = paramsMap.get("channel_id");

                if (switchTabFunc != null) {
                    return switchTabFunc.isSwitchTab(channelId);
                }
            }

        }
        return false;
    }

    private void setSwitchTabFunc(CptAbsAllChannelFragmet.IswitchTabChannel switchTabFunc) {
        this.switchTabFunc = switchTabFunc;
    }

    private void handlePageShowMode() {
        if (channelItemVo != null
            && channelItemVo.getSourceType() == BizConst.SOURCE_TYPE_WEB
            && channelItemVo.getUrlRedirectMode() == BizConst.REDIRECT_MODE_INNER) {

            swipeRefresh.setVisibility(View.GONE);
            flWeb.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(channelItemVo.getMobileUrl()) && channelItemVo.getMobileUrl().startsWith("cmp://")) {
                Fragment fragment = null;
                PageUri uri = new PageUri(channelItemVo.getMobileUrl());
                try {
                    fragment = AppFactory.instance().getIApfPage().getFragment(getContext(), uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (fragment != null) {
                    ChannelUtils.showFragment(R.id.fl_web, fragment, channelItemVo.getId(), getChildFragmentManager());
                }

            } else {
                ChannelUtils.showWebFragment(R.id.fl_web, channelItemVo.getMobileUrl(), channelItemVo.getId(), getChildFragmentManager(), getContext(), getActivity().getIntent());
            }
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            flWeb.setVisibility(View.GONE);
            initPlateListAdapter();
            // The ids must reach the presenter before loadChannelPlates, which uses them for the
            // request.
            awakePresenter().setNecessaryParams(channelId, libraryId, sdpOrgId, siteCode);
            stateViewManager.showLoading();
            awakePresenter().loadChannelPlates();
        }
    }

    /**
     * Builds the adapter with this page's ids, click listener, child fragment manager and
     * disposer, then attaches it to the list with the sticky header container.
     */
    private void initPlateListAdapter() {
        PlateBinderConfig config = new PlateBinderConfig();
        plateListAdapter = new PlateListAdapter.Builder(config)
                .setChannelId(channelId)
                .setUiType(uiType)
                .setSdpOrgId(sdpOrgId)
                .setSiteCode(siteCode)
                .setGoPageListener(goPageListener)
                .setFragmentManager(getChildFragmentManager())
                .setRxDisposer(mRxDisposer)
                .setTagUpdateListener(tagMap -> {
                    // A tag change stores the new selection, resets paging to page 0 and reloads
                    // the library list; since isMoreLoading is false, getLibListSuccess then
                    // passes true to addLibListData.
                    awakePresenter().updateSelectMap(tagMap);
                    awakePresenter().setPageIndex(0);
                    awakePresenter().loadLibraryList();
                })
                .build();
        plateListAdapter.bindRecyclerView(getContext(), rvContainer, flStickyHead);
    }

    @Override
    public void getPlateSuccess(List<ChannelSectionVoV2> channelSectionVoList) {
        // Stops the pull-to-refresh spinner. An empty list shows the empty state but is still
        // passed to the adapter, so old plates are replaced.
        swipeRefresh.setRefreshing(false);
        if (channelSectionVoList.isEmpty()) {
            stateViewManager.showEmpty();
        } else {
            stateViewManager.showContent();
        }
        plateListAdapter.setPlateData(channelSectionVoList);
    }

    @Override
    public void getPlateFailure(Throwable e) {
        boolean isNetworkErr = StateViewUtil.isNetWorkErr(e);
        // Only the xstudy UI type has a failure view of its own (icon and text); other types show the state
        // manager's own failure view as it is.
        if (ivStateIcon != null) {
            if (isNetworkErr) {
                ivStateIcon.setImageResource(R.drawable.el_channel_fail_image_network_err_x);
                tvStateText.setText(getString(R.string.el_channel_network_lost));
            } else {
                ivStateIcon.setImageResource(R.drawable.el_channel_fail_image_service_err_x);
                tvStateText.setText(getString(R.string.el_channel_service_lost));
            }
        }
        stateViewManager.showLoadFail();

        // The count is checked before it is raised, so the first network failure shows only the
        // fail view and the second or later one also opens the dialog, if the page is visible.
        // Nothing in this class resets the count.
        if (networkErrCount >= 1 && isNetworkErr && this.isVisible() && this.isTrustVisible()) {
            NetErrorDialog.showDialog(getChildFragmentManager(), "NetErrorDialog");
        }

        if (isNetworkErr) {
            networkErrCount++;
        }
    }

    @Override
    public void getLibTagSuccess(TagVo tagVo) {
        // The presenter's current selection is passed along so the adapter can mark the selected
        // tags.
        plateListAdapter.setLibTagData(tagVo, awakePresenter().getSelectMap());
    }

    @Override
    public void getLibListSuccess(List<ChannelResItem> channelResItems) {
        // A short page means the end. With a page size of 20, getting 12 items sets noMore, while
        // getting exactly 20 leaves it false, so one more request may return nothing.
        this.noMore = channelResItems.size() < awakePresenter().getPageSize();

        // Only a scroll-triggered load updates the footer placeholder: to "none" at the end, or
        // back to "init" so it can load again.
        if (isMoreLoading) {
            int position = plateListAdapter.getItemCount() - 1;
            PlateWrapper placeHolder = plateListAdapter.getData(position);
            if (placeHolder.getItemType() == 999) {
                placeHolder.updateData(noMore ? "none" : "init");
            }
        }

        // The second argument is true when the result did not come from a load-more, such as a tag
        // change; the flag is cleared only after the adapter has used it.
        plateListAdapter.addLibListData(channelResItems, !isMoreLoading, noMore);
        isMoreLoading = false;
    }


    /**
     * 查询频道对应的统计code之后，回调，打入pv
     */
    @Override
    public void queryChannelCodeSuccess(String channelCode) {
        // The restored title wins, and the channel item's title is used when it is empty. A site
        // code replaces the queried code with "localChannel" in the page-view point.
        String title = this.title;
        if (TextUtils.isEmpty(title) && channelItemVo != null) {
            title = channelItemVo.getTitle();
        }

        BuryPointHelper.triggerCollect("edu_Platform_articlechannel_page",
            BizPoint.collectPlateList(channelId, !TextUtils.isEmpty(siteCode) ? "localChannel" : channelCode , title, siteCode));
    }
}
