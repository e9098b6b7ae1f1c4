/*
 * Hosts the live list screen: live, replay and subscribe tabs in a ViewPager, kept in step with a
 * RadioGroup. initComponent binds the views, reads the business type and calls initTab. initTab
 * waits for login data from LoginDataManager and then asks the presenter for the RBAC layout. The
 * presenter replies through loadFragmentSuccess, which builds the pages, or through
 * loadFragmentFail, which shows the retry controls. A local network-change broadcast and the retry
 * controls both rerun initTab. On resume, the intent's business type is pushed to
 * SmartLiveEnvironment, and cached login data is cleared when it changed.
 */
package com.nd.sdp.live.impl.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.net.network.NetworkChecker;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.list.presenter.imp.SmartListMainPresenter;
import com.nd.sdp.live.core.mmyzone.dao.resp.LoginResp;
import com.nd.sdp.live.core.util.LoginDataManager;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.list.fragment.SmartLivePartAddBannerFragment;
import com.nd.sdp.live.impl.list.fragment.SmartReplayPartFragment;
import com.nd.sdp.live.impl.list.fragment.SmartSubscibePartFragment;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 列表界面.
 */
public class SmartLiveListActivity extends BaseFragmentActivity
        implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener,
        SmartListMainContract.View {

    /**
     * Intent extra that decides whether the toolbar shows an up button; start() always sets it.
     */
    public static final String INTENT_CAN_BACK = "INTENT_CAN_BACK";

    /**
     * Fallback extra: if INTENT_CAN_BACK is absent, the mere presence of this key enables the up
     * button.
     */
    private static final String PAGE_LEVEL = "pagelevel";

    private ViewPager vpContainer;
    private ImageView menuSearch;
    private ImageView menuUser;

    private RadioGroup rgLiveTab;

    /**
     * Order matters: index 0 is live, 1 is replay and 2 is subscribe, matching the pager positions
     * used in onCheckedChanged and onPageSelected.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private ListTabFragmentAdapter mListTabFragmentAdapter;

    private SmartListMainContract.Presenter presenter;

    private ProgressBar pbLoading;
    private TextView tvFailRetry;
    private Button btnReload;

    private String bizType = "";

    /**
     * Kept so initTab skips a second subscription while one is still active, and so onDestroy can
     * cancel it.
     */
    private Subscription loginSub;//登录监听

    //region 监听网络
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload happens only when the failure text is showing and the device is online,
            // so a network change after a good load does not rebuild the tabs.
            if ((new NetworkChecker(context.getApplicationContext()).isOnline(SmartLiveListActivity.this.getApplicationContext())) && tvFailRetry.getVisibility() == View.VISIBLE) {
                initTab();
            }
        }
    };
    private LocalBroadcastManager localBroadcastManager;
    //endregion

    public static void start(Context context, boolean canBack) {
        Intent intent = new Intent(context, SmartLiveListActivity.class);
        intent.putExtra(INTENT_CAN_BACK, canBack);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        vpContainer = ((ViewPager) findViewById(R.id.vpContainer));
        rgLiveTab = ((RadioGroup) findViewById(R.id.rgLiveTab));
        menuSearch = ((ImageView) findViewById(R.id.menu_search));
        menuUser = ((ImageView) findViewById(R.id.menu_user));
        pbLoading = (ProgressBar) findViewById(R.id.pbLoadProgress);
        tvFailRetry = (TextView) findViewById(R.id.tvFailRetry);
        tvFailRetry.setOnClickListener(this);
        btnReload = (Button) findViewById(R.id.btn_reload);
        btnReload.setOnClickListener(this);
        menuSearch.setOnClickListener(this);
        menuUser.setOnClickListener(this);
        presenter = new SmartListMainPresenter(this);
        // A hidden user menu also stops displayUserImage from loading an avatar, because that
        // method checks visibility first.
        if (!SmartLiveComConfig.getVlcUserCenterEnable()) {
            menuUser.setVisibility(View.GONE);
        }
        bizType = getIntent().getStringExtra(SmartLiveEnvironment.SDP_BIZ_TYPE);
        // A missing extra becomes "", so the bizType.equals call in onResume never sees null.
        if (bizType == null) {
            bizType = "";
        }
        initTab();
    }

    private void initTab() {
        // Clears any earlier failure state and shows the spinner before a new attempt.
        tvFailRetry.setVisibility(View.GONE);
        btnReload.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        // Example: tapping retry while the first login request is still pending only logs, because
        // loginSub is still subscribed.
        if (loginSub == null || loginSub.isUnsubscribed()) {
            loginSub = LoginDataManager.getLoginResp().subscribe(new Action1<LoginResp>() {
                @Override
                public void call(LoginResp loginResp) {
                    // The presenter's answer arrives later through loadFragmentSuccess or
                    // loadFragmentFail.
                    presenter.getRbacLayout();
                    // The listener is removed during the programmatic check of rbLive so that
                    // onCheckedChanged does not fire, then it is reattached for user taps.
                    rgLiveTab.setOnCheckedChangeListener(null);
                    rgLiveTab.check(R.id.rbLive);
                    rgLiveTab.setOnCheckedChangeListener(SmartLiveListActivity.this);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On login failure, the spinner is replaced by the error text and a reload
                    // button.
                    pbLoading.setVisibility(View.GONE);
                    String errMsg = throwable.getMessage();
                    setFailMessage(errMsg);
                    btnReload.setVisibility(View.VISIBLE);
                    Logger.e("SmartLiveListActivity", "LoginDataManager失败");
                    // The toolbar is still set up on failure, so the up button works even when no
                    // tabs loaded.
                    initActionBar();
                }
            });
        } else {
            Logger.i("SmartLiveListActivity", "initTab already subscribe");
        }
    }

    private void setFailMessage(String errMsg) {
        // Falls back to the live_load_fail string when the error has no message.
        if (!TextUtils.isEmpty(errMsg)) {
            tvFailRetry.setText(errMsg);
        } else {
            tvFailRetry.setText(R.string.live_load_fail);
        }
        tvFailRetry.setVisibility(View.VISIBLE);
    }

    private void displayUserImage() {
        if (menuUser.getVisibility() == View.VISIBLE) {
            NDAvatarLoader.with(this)
                    .placeHolder(getResources().getDrawable(R.drawable.live_avatar_ic_circle_default))
                    .uid(UCManager.getInstance().getCurrentUserId())
                    .into(menuUser);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayUserImage();
        // Example: if the intent carried "x" and SDP_BIZ_TYPE_VALUE is "", the value becomes "x"
        // and login data is cleared. With equal values nothing happens.
        if (!bizType.equals(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE = bizType;
            //业务类型变化时清空登录数据
            LoginDataManager.clearLoginData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("live_net_work_change");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (loginSub != null) {
            loginSub.unsubscribe();
        }
        //region 监听网络
        localBroadcastManager.unregisterReceiver(localReceiver);
        //endregion
        super.onDestroy();
    }

    public void initActionBar() {
        boolean canBack = false;
        // INTENT_CAN_BACK wins when present, even if it is false. Otherwise PAGE_LEVEL enables
        // back, and with neither extra back stays disabled.
        if (getIntent().hasExtra(INTENT_CAN_BACK)) {
            canBack = getIntent().getBooleanExtra(INTENT_CAN_BACK, false);
        } else if (getIntent().hasExtra(PAGE_LEVEL)) {
            canBack = true;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(canBack);
            supportActionBar.setHomeButtonEnabled(canBack);
            supportActionBar.setTitle("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.v(getClass().getSimpleName(), item.getTitle() + "");
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchSearchWidget() {
        // 大数据埋点
        VLCEventDao.onEvent("vlc_live_search", "搜索");
        SearchManager.INSTANCE.startSearchActivity(SmartLiveListActivity.this, "im_broadcasts_tag_list");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_search) {
            launchSearchWidget();
        } else if (id == R.id.menu_user) {
            startActivity(new Intent(this, LiveUserCenterActivity.class));
        } else if (id == R.id.tvFailRetry || id == R.id.btn_reload) {
            initTab();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbLive) {
            vpContainer.setCurrentItem(0);
        } else if (checkedId == R.id.rbReplay) {
            vpContainer.setCurrentItem(1);

            //切换到回放直接刷新
            if (fragments.size() > 1) {
                Fragment smartLiveFragment = fragments.get(1);
                if (smartLiveFragment instanceof SmartReplayPartFragment) {
                    ((SmartReplayPartFragment) smartLiveFragment).refreshData();
                }
            }

        } else if (checkedId == R.id.rbSubscibe) {
            vpContainer.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons in step when the user swipes the pager; positions outside 0 to 2
        // are ignored.
        switch (position) {
            case 0:
                rgLiveTab.check(R.id.rbLive);
                break;
            case 1:
                rgLiveTab.check(R.id.rbReplay);
                break;
            case 2:
                rgLiveTab.check(R.id.rbSubscibe);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean canOperateView() {
        // Reports false once the activity is finishing, so the presenter can skip touching dead
        // views.
        return !isFinishing();
    }

    @Override
    public void loadFragmentSuccess(boolean isLive, boolean isAudio) {
        pbLoading.setVisibility(View.GONE);
        // The pages are appended in the fixed live, replay, subscribe order that the tab handlers
        // rely on.
        fragments.add(SmartLivePartAddBannerFragment.newInstance());
        fragments.add(SmartReplayPartFragment.newInstance());
        fragments.add(SmartSubscibePartFragment.newInstance());
        mListTabFragmentAdapter = new ListTabFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContainer.setAdapter(mListTabFragmentAdapter);
        vpContainer.addOnPageChangeListener(this);
        // With fewer than two pages there is nothing to switch between, so the tab bar is hidden.
        if (rgLiveTab != null && (fragments.size() < 2)) {
            rgLiveTab.setVisibility(View.GONE);
        }
        initActionBar();
    }

    @Override
    public void loadFragmentFail(String msg) {
        pbLoading.setVisibility(View.GONE);
        setFailMessage(msg);
        btnReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProducts(List<Product> sProduct) {
        // Stores the product list in a static field of ProductDao.ProductConfig, where it outlives
        // this activity.
        ProductDao.ProductConfig.sProducts = sProduct;
    }

    @Override
    public String getThisActivityName() {
        return "直播组件首页";
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
