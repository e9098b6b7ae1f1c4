/*
 * Hosts the discussion list screen: a swipe-refresh container around a ViewPager whose pages come
 * from DiscussListPageAdapter, a TabLayout bound to that pager, a sort-order picker and a button
 * that opens the publish page. Setup runs once, in a fixed order, from onAfterCreated: the order
 * label is drawn and observed, click listeners are wired, the tab listener is created, the pager
 * adapter is set, then the order dialog is built. The sort order lives in DiscussOrderModel, where
 * the dialog writes 0 or 1 and the observer redraws the label. Pull-to-refresh and publishing go
 * through EventBus, for which this fragment stays registered until onDestroy.
 */
package com.nd.sdp.qa.discuss.views.list.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizMvpFragment;
import com.nd.sdp.qa.discuss.macro.BizConst;
import com.nd.sdp.qa.discuss.model.bo.DiscussOrderModel;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.utils.CmpUtils;
import com.nd.sdp.qa.discuss.views.common.listener.OnCustomTabSelectedListener;
import com.nd.sdp.qa.discuss.views.list.adapter.DiscussListPageAdapter;
import com.nd.sdp.qa.discuss.views.list.performer.DiscussListPageView;
import com.nd.sdp.qa.discuss.views.list.presenter.DiscussListPagePresenter;
import com.nd.sdp.qa.discuss.widgets.CommonSelectDialog;
import com.nd.sdp.qa.discuss.widgets.FadingEdgeTabLayout;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.annotate.BindViewModel;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 讨论帖列表承载Fragment
 */
public class DiscussListPageFragment extends BizMvpFragment<DiscussListPageView, DiscussListPagePresenter> implements

        DiscussListPageView,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = DiscussListPageFragment.class.getSimpleName();

    /**
     * Item keys the order dialog hands back; initDialog maps ACTION_NEWEST to order 0 and
     * ACTION_HOTTEST to order 1.
     */
    private static final String ACTION_NEWEST = "action_newest";
    private static final String ACTION_HOTTEST = "action_hottest";

    /**
     * Built once when the class loads, so both labels are read from AppContext at that moment and
     * the list is shared by every instance.
     */
    private static final List<CommonSelectDialog.ItemInfo> ACTION_OPTIONS = new ArrayList<CommonSelectDialog.ItemInfo>() {
        {
            add(new CommonSelectDialog.ItemInfo(AppContext.getString(R.string.eqa_discuss_newest), ACTION_NEWEST));
            add(new CommonSelectDialog.ItemInfo(AppContext.getString(R.string.eqa_discuss_hottest), ACTION_HOTTEST));
        }
    };

    /**
     * Filled from the argument key that newInstance writes, so the two strings must stay equal.
     */
    @BindData("discussOwner")
    private DiscussOwnerParam mDiscussOwner;

    @BindView("sv_swipe_refresh")
    private SwipeRefreshLayout mSwipeRefresh;
    @BindView("vp_discuss_page")
    private ViewPager mDiscussPage;
    @BindView("tl_discuss_tabs")
    private TabLayout mDiscussTabs;
    @BindView("tv_discuss_pick")
    private TextView mDiscussPick;
    @BindView("tv_discuss_send")
    private TextView mDiscussSend;

    // 列表展示排序规则
    @BindViewModel
    private DiscussOrderModel mOrderModel;

    private DiscussListPageAdapter mPageAdapter;
    private CommonSelectDialog mOrderDialog;
    /**
     * Created in initTabs and called directly by initPage, so initTabs must run before initPage.
     */
    private OnCustomTabSelectedListener mCustomTabSelectedListener;

    public static final DiscussListPageFragment newInstance(DiscussOwnerParam discussOwner) {
        return ContextUtils.buildFragment(DiscussListPageFragment.class, (bundle) -> {
            bundle.putSerializable("discussOwner", discussOwner);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_frag_discuss_list_page;
    }

    /**
     * Setup runs only when isFirstCreated() is true, so a recreated view does not register the
     * receiver or add listeners again. The order matters: initTabs creates the listener initPage
     * uses, and the pick button shows nothing until initDialog has built mOrderDialog.
     */
    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        if (isFirstCreated()) {
            EventBus.registerAnnotatedReceiver(this);
            initView();
            bindView();
            initTabs();
            initPage();
            initDialog();
        }
    }

    @Override
    public void onTrouble(Throwable e) {
        Log.e(TAG, null, e);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    /**
     * The spinner is cleared right after the event is posted, without waiting for any page to
     * finish reloading.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新会触发向MVP全部内部的Viewer发送通知事件
        // 收到发送通知事件的Viewer需作相应的响应处理
        EventBus.postEvent("$Evt_ListRefresh");
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Draws the label for the current order, then keeps it in step with later changes; nothing
     * happens when no order model was bound.
     */
    private void initView() {
        if (null != mOrderModel) {
            int orderType = mOrderModel.getOrderType().getValue();
            renderView(orderType);
            mOrderModel.getOrderType().observe(this, (localOrderType -> renderView(localOrderType)));
        }
    }

    private void bindView() {
        // 注册刷新监听器
        mSwipeRefresh.setOnRefreshListener(this);
        // 注册发起讨论按钮监听器
        mDiscussSend.setOnClickListener((view) -> {
            // A click that TouchUtils.isFastClick() reports as too quick is ignored; otherwise the
            // four placeholders of BizConst.CMP_DISCUSS_PUBLISH get the owner's context id, custom
            // id, custom type and target name, each passed through CmpUtils.encodeParam, and that
            // page is opened.
            if (!TouchUtils.isFastClick()) {
                String discusPublish = String.format(BizConst.CMP_DISCUSS_PUBLISH,
                        CmpUtils.encodeParam(mDiscussOwner.getContextId()),
                        CmpUtils.encodeParam(mDiscussOwner.getCustomId()),
                        CmpUtils.encodeParam(mDiscussOwner.getCustomType()),
                        CmpUtils.encodeParam(mDiscussOwner.getTargetName()));
                AppFactory.instance().getIApfPage().goPage(getContext(), discusPublish);
            }
        });
        // 注册排序选择按钮监听器
        mDiscussPick.setOnClickListener((view) -> {
            if (!TouchUtils.isFastClick() && null != mOrderDialog) {
                mOrderDialog.show();
            }
        });
    }

    private void initTabs() {
        mDiscussTabs.setHorizontalFadingEdgeEnabled(true);
        mDiscussTabs.setFadingEdgeLength(DimenUtils.dp(20.0F));
        if (mDiscussTabs instanceof FadingEdgeTabLayout) {
            ((FadingEdgeTabLayout) mDiscussTabs).setFadingType(2);
        }
        // 关键代码，绑定ViewPage和TabLayout
        mDiscussTabs.setupWithViewPager(mDiscussPage, false);
        // The listener is kept in a field so initPage can call it for tabs that are not selected.
        mDiscussTabs.addOnTabSelectedListener(
                mCustomTabSelectedListener = new OnCustomTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The order picker applies only to the first tab: position 0 shows it, any
                        // other position hides it.
                        if (tab.getPosition() != 0) {
                            mDiscussPick.setVisibility(View.GONE);
                        } else {
                            mDiscussPick.setVisibility(View.VISIBLE);
                        }
                        super.onTabSelected(tab);
                    }

                });
    }

    /**
     * On the first pass the adapter is created and set, then the tabs are read; every tab that is
     * not selected is passed to onTabUnselected once, because the listener added in initTabs only
     * hears later selection changes.
     */
    private void initPage() {
        // 初始化ViewPage适配器
        if (null != mPageAdapter) {
            mPageAdapter.notifyDataSetChanged();
        } else {
            mDiscussPage.setAdapter(mPageAdapter =
                    new DiscussListPageAdapter(getContext(), getChildFragmentManager(), mDiscussOwner));
            // 初始化ViewPager页
            int tabCount = mDiscussTabs.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = mDiscussTabs.getTabAt(i);
                if (null != tabAt && !tabAt.isSelected()) {
                    mCustomTabSelectedListener.onTabUnselected(tabAt);
                }
            }
        }
    }

    /**
     * Picking an item closes the dialog and writes the matching order code to the model; an
     * unknown key leaves the order unchanged, and with no model the dialog just closes.
     */
    private void initDialog() {
        mOrderDialog = CommonSelectDialog.newInstance(getContext());
        mOrderDialog.setItemList(ACTION_OPTIONS);
        mOrderDialog.setOnClickItemListener((key, value) -> {
            if (!TouchUtils.isFastClick()) {
                mOrderDialog.dismiss();
                if (null != mOrderModel) {
                    if (ACTION_NEWEST.equals(key)) {
                        mOrderModel.getOrderType().setValue(0);
                    } else if (ACTION_HOTTEST.equals(key)) {
                        mOrderModel.getOrderType().setValue(1);
                    }
                }
            }
        });
    }

    /**
     * Maps order 0 to the newest label and 1 to the hottest label; any other value leaves the
     * current text as it is.
     */
    private void renderView(int orderType) {
        if (null != mDiscussPick) {
            if (0 == orderType) {
                mDiscussPick.setText(AppContext.getString(R.string.eqa_discuss_newest));
            } else if (1 == orderType) {
                mDiscussPick.setText(AppContext.getString(R.string.eqa_discuss_hottest));
            }
        }
    }

    // 提交讨论帖后更新UI
    @ReceiveEvents(name = "$Evt_PublishDiscuss")
    private void onPublishDiscuss() {
        // After a publish the pager moves to page 1, skipping setCurrentItem when that page is
        // already shown.
        if (1 != mDiscussPage.getCurrentItem()) {
            mDiscussPage.setCurrentItem(1);
        }
    }

}
