/*
 * Builds and styles the tab strip of the all-channels page and its loading, failure and empty
 * state views. intTablayoutBySpecial binds the tab wrapper and filter button. It adds a listener
 * that restyles tabs as they are selected and reports each switch off the main thread, then reads
 * colors and a menu icon from a key-value provider. setTabLayoutItemView gives every tab the
 * custom item layout in tabTextColor, so it relies on intTablayoutBySpecial having set that color
 * first. createStateView keeps the fail view's image and text views, which showErr then fills, and
 * errNum carries the count of network failures between showErr calls.
 */
package com.nd.hy.ele.channel.view.zrefactor;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.IdentityUtils;
import com.nd.hy.ele.channel.view.wighet.FadingEdgeTabLayout;
import com.nd.hy.ele.channel.view.zrefactor.plateview.NetErrorDialog;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.LoadingView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 综合_全部频道(新)
 */
public class CptAllChannelFragmetx extends CptAbsAllChannelFragmet {


    private static final String TAG = CptAllChannelFragmetx.class.getSimpleName();
    /**
     * Color of the selected tab's text, read from the provider's selected_color key or the
     * el_channel_color_1 resource.
     */
    private int tabSelectColor;
    /**
     * Color of unselected tab text, from the normal_color key or the same resource default; also
     * applied to every tab by setTabLayoutItemView.
     */
    private int tabTextColor;
    LinearLayout llTabWrapper;
    ImageView ivFilter;
    private int indicatorColor;
    private int tabBgColor;
    private String arrowUrl;
    /**
     * Number of network errors passed to showErr; it is checked before it is incremented, so the
     * dialog is skipped on the first one.
     */
    int errNum=0;

    @Override
    protected int getLayoutId() {
     return R.layout.el_channel_zrefacter_tab_channel_x;
    }

    @Override
    public void intTablayoutBySpecial() {
        llTabWrapper=(LinearLayout) findViewCall(R.id.ll_tab_wrapper);
        ivFilter=(ImageView) findViewCall(R.id.iv_filter);
        // Tapping the filter button sends the tab-setting event with the current sort list, the
        // selected channel and the button's on-screen bounds in a MapScriptable.
        ivFilter.setOnClickListener(view->{

                MapScriptable mMapAdapter=new MapScriptable();
                // An empty or null sort list is sent as an empty string rather than as JSON.
                mMapAdapter.put("tab_sort",!CollectionUtils.isEmpty(IdentityUtils.newSortList)?JsonUtils.toJson(IdentityUtils.newSortList):"");
                // pageIndex is clamped to the last tab, e.g. 5 tabs and pageIndex 7 give index 4.
                mMapAdapter.put("selected_tab",mList.get(pageIndex>=mList.size()?mList.size()-1:pageIndex).getId());
                mMapAdapter.put("selected_tab_url",mList.get(pageIndex>=mList.size()?mList.size()-1:pageIndex).getMobileUrl());
                int[] location = new int[2];
                ivFilter.getLocationOnScreen(location);
                // The rectangle is in screen coordinates, e.g. location (900,120) and a 48x48
                // button give Rect(900,120,948,168).
                mMapAdapter.put("filter_btn_rect",new Rect(location[0],location[1],location[0]+ivFilter.getWidth(),location[1]+ivFilter.getHeight()));
                Log.d(TAG, "Constant.CHANNEL_TAB_SORT = " + mMapAdapter.get("tab_sort"));
                Log.d(TAG, "Constant.CHANNEL_SELECTED_TAB = " + mMapAdapter.get("selected_tab"));
                Log.d(TAG, "Constant.CHANNEL_SELECTED_TAB_URL = " + mMapAdapter.get("selected_tab_url"));
                Log.d(TAG, "Constant.CHANNEL_FILTER_BTN_RECT = " + mMapAdapter.get("filter_btn_rect"));
                AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "event_el_channel_open_tab_setting_page", mMapAdapter);

        });

        mTabApp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v;
                // The custom item layout is attached lazily, so tabs that setTabLayoutItemView has
                // not reached can still be styled here.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.ele_channel_tab_item_x);
                }
                v = tab.getCustomView();
                final TextView textView = (TextView) v.findViewById(R.id.textView);
                if (textView != null) {
                    textView.setText(tab.getText());
                    // A selected tab is 17dip and bold; onTabUnselected puts it back to 15dip
                    // normal.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(tabSelectColor);
                }


                // The report runs only while the inherited isTabSelected flag is set; the styling
                // above happens either way.
                if (isTabSelected) {
                    final int position = tab.getPosition();
                    Disposable disposable=Observable
                            .<Pair<String, String>>create(emitter -> {
                                // The tab position is read when the tab was selected, not when
                                // the io work runs.
                                ChannelItemVo channelItemVo = mList.get(position);
                                // The channel type lookup runs on the io scheduler, and its result
                                // comes back to the main thread for reporting.
                                String borderId = XstChannelManager.INSTANCE.getChannelType(channelItemVo.getId(), channelItemVo.getTitle());

                                emitter.onNext(new Pair<>(borderId, channelItemVo.getTitle()));
                                emitter.onComplete();
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(idAndTabName -> {
                                // An empty channel type skips both the analytics call and the
                                // collect point.
                                if (!TextUtils.isEmpty(idAndTabName.first)) {
                                    CloudAtlasUtils.tabSwitchSensors(idAndTabName.first, idAndTabName.second);
                                    BuryPointHelper.triggerCollect("edu_Platform_channel_click", BizPoint.collectTabSwitch(idAndTabName.first, siteCode));
                                }
                            }, throwable -> Log.w(TAG, "tab switch report failed", throwable));
                    // The subscription is added to mRxDisposer so it can be disposed along with
                    // the fragment's other subscriptions.
                    mRxDisposer.add(disposable);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v;
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.ele_channel_tab_item_x);
                }
                v = tab.getCustomView();
                final TextView textView = (TextView) v.findViewById(R.id.textView);

                if (textView != null) {
                    textView.setText(tab.getText());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(tabTextColor);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab jumps the pager to that position without a smooth scroll.
                if (mVpApp != null) {
                    mVpApp.setCurrentItem(tab.getPosition(), false);
                }
            }
        });

        // Fading type 2 applies only when the tab layout is a FadingEdgeTabLayout; the edge length
        // below is set for any TabLayout.
        if (mTabApp instanceof FadingEdgeTabLayout) {
            ((FadingEdgeTabLayout) mTabApp).setFadingType(2);
        }
        mTabApp.setHorizontalFadingEdgeEnabled(true);
        // A 20dp fade length is converted to pixels for the current screen density.
        mTabApp.setFadingEdgeLength(DensityUtil.dip2px(getContext(),20));
        IKvDataProvider provider = AppFactory.instance().getIApfData()
                .getDataCenter().getKvProvider("com.nd.sdp.component.x-cloud-assemble.channel_tab_provider");
        // Only a KvDataProviderBase offers getObject; any other or missing provider leaves both
        // text colors at the resource default.
        if (provider instanceof KvDataProviderBase) {

            try {
                // Each key is read once to test for null and again to cast. A stored value that is
                // not an Integer throws, and the catch below handles it.
                if (((KvDataProviderBase) provider).getObject("normal_color", null) == null) {
                    tabTextColor = getContext().getResources().getColor(R.color.el_channel_color_1);//默认字体颜色
                } else {
                    tabTextColor = ((int) ((KvDataProviderBase) provider).getObject("normal_color", null));//字体颜色
                }
                if (((KvDataProviderBase) provider).getObject("selected_color", null) == null) {
                    tabSelectColor = getContext().getResources().getColor(R.color.el_channel_color_1);//默认选中颜色
                } else {
                    tabSelectColor = ((int) ((KvDataProviderBase) provider).getObject("selected_color", null));//选中颜色
                }
                if (((KvDataProviderBase) provider).getObject("indicator_color", null) == null) {
                    // This opaque ARGB value is used when no indicator color is provided.
                    indicatorColor = 0xFF2063EC;//默认指示器颜色
                } else {
                    indicatorColor = ((int) ((KvDataProviderBase) provider).getObject("indicator_color", null));//指示器颜色
                }

                if (((KvDataProviderBase) provider).getObject("bg_color", null) == null) {
                    // Zero is fully transparent in ARGB, so without bg_color the wrapper shows
                    // what lies behind it.
                    tabBgColor = 0;//默认背景颜色
                } else {
                    tabBgColor = ((int) ((KvDataProviderBase) provider).getObject("bg_color", null));//背景颜色
                }
                if (((KvDataProviderBase) provider).getObject("menu_icon", null) == null) {
                    arrowUrl = "";
                } else {
                    arrowUrl = ((String) ((KvDataProviderBase) provider).getObject("menu_icon", null));//菜单图标地址
                }

              // The indicator and background are applied only if every read above succeeded.
              mTabApp.setSelectedTabIndicatorColor(indicatorColor);
                llTabWrapper.setBackgroundColor(tabBgColor);
                // Without a menu icon URL, the filter button keeps the image from the layout.
                if(!TextUtils.isEmpty(arrowUrl)){
                    EduPictureLoader.with(getActivity()).load(arrowUrl).into(ivFilter);
                }


            } catch (Exception ex) {
                // After a failed read only the two text colors fall back. The indicator,
                // background and icon steps after it are skipped.
                tabTextColor = getContext().getResources().getColor(R.color.el_channel_color_1);//字体颜色
                tabSelectColor = getContext().getResources().getColor(R.color.el_channel_color_1);//选中颜色
            }

        } else {

            tabTextColor = getContext().getResources().getColor(R.color.el_channel_color_1);//字体颜色
            tabSelectColor = getContext().getResources().getColor(R.color.el_channel_color_1);//选中颜色
        }

    }

    @Override
    public void initStateView() {
        super.initStateView();
    }


    @Override
    public void createStateView() {
        // The state views are layered over ll_all. Retrying from the fail view shows loading again
        // and calls refreshChannelData(false).
        StateViewManager.Builder stateView = StateViewManager.with(ll_all);
        LoadingView loadingView = StateViewUtil.getAllLoadingViewX(getContext());
        LoadFailView loadFailView = StateViewUtil.getLoadFailViewX(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateViewManager.showLoading();
                mPresenter.refreshChannelData(false);
            }
        });

        View failView = loadFailView.getView();
        // These two views are kept for showErr, so createStateView must run before any error is
        // shown.
        mIvStatus = failView.findViewById(R.id.iv_status);
        mTvValue = failView.findViewById(R.id.tv_value);

        EmptyView emptyView = StateViewUtil.getEmptyViewX(getContext());

        mStateViewManager = stateView.loading(loadingView).loadFail(loadFailView).empty(emptyView).build();
    }


    ImageView mIvStatus;
    TextView mTvValue;

    @Override
    public void showErr(boolean isNetworkErr) {
        // A network error and a service error each get their own image and message, but both use
        // the same fail view.
        if (isNetworkErr) {
            mIvStatus.setImageResource(R.drawable.el_channel_fail_image_network_err_x);
            mTvValue.setText(getString(R.string.el_channel_network_lost));
        } else {
            mIvStatus.setImageResource(R.drawable.el_channel_fail_image_service_err_x);
            mTvValue.setText(getString(R.string.el_channel_service_lost));
        }
        mStateViewManager.showLoadFail();
        // 网络错误再次出现时弹窗提示
        if (errNum>=1) {
            if (isNetworkErr) {
                NetErrorDialog.showDialog(getChildFragmentManager(), "NetErrorDialog");

            }
        }

        // Only network errors are counted. For example, the first call finds errNum 0 and shows no
        // dialog, then errNum becomes 1, so the second network error opens NetErrorDialog.
        if(isNetworkErr){
            this.errNum+=1;

        }
    }

    @Override
    public void setTabLayoutItemView() {
        if(mTabApp!=null) {
            int tabSize = mTabApp.getTabCount();
            // Every tab gets the item layout, its text and the unselected color; size and typeface
            // stay as the layout defines them until the selection listener restyles a tab.
            for (int k = 0; k < tabSize; k++) {
                TabLayout.Tab tab = mTabApp.getTabAt(k);
                if (tab != null) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.ele_channel_tab_item_x);
                    }
                    View v = tab.getCustomView();
                    final TextView textView = (TextView) v.findViewById(R.id.textView);
                    if (textView != null) {
                        textView.setText(tab.getText());
                        textView.setTextColor(tabTextColor);
                    }
                }

            }
        }
    }


}
