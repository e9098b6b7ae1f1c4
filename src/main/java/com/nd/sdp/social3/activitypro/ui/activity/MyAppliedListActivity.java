package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.MyAppliedPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.MyAppliedActivityViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的报名列表
 */
public class MyAppliedListActivity extends BasicActivity {

    public static final String TAG = "MyAppliedListActivity";

    /**
     * The adapter's pages must start detail screens with this code, or their results are dropped
     * below.
     */
    public static final int REQUEST_CODE_DETAIL = 1;

    private TabLayout mStatusTabsLayout;
    private ViewPager mViewPager;

    private MyAppliedActivityViewModel mActivityVM;
    private MyAppliedPagerAdapter mPagerAdapter;

    public static void start(Context context, String bizContextId, String scopes) {
        // Without the apply permission, the screen never opens and only a toast is shown.
        if (RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.apply")) {
            Intent intent = new Intent(context, MyAppliedListActivity.class);
            intent.putExtra("bizContextId", bizContextId);
            intent.putExtra("scopes", scopes);
            context.startActivity(intent);
        } else {
            ToastUtil.show(context, R.string.act_rbac_no_auth);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_list);

        String scopes = getIntent().getStringExtra("scopes");
        // A missing scopes value defaults to "0" before it reaches the pager adapter.
        if (scopes == null) {
            scopes = "0";
        }
        // initView creates the ViewModel, which initTabsAndViewPager reads, so the order matters.
        initView();
        initTabsAndViewPager(scopes);
    }

    private void initView() {
        new ActToolBar(this)
                .setTitle(R.string.act_mine_sign_up)
                .setNavigationOnClickListener(view -> finish());
        mStatusTabsLayout = (TabLayout) findViewById(R.id.publish_list_tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_act);

        // 报名viewmodel
        mActivityVM = getViewModel(MyAppliedActivityViewModel.class);
        mActivityVM.mExitResponseLiveData.observe(this, this::exitAppliedCallback);
    }

    private void initTabsAndViewPager(String scope) {
        // The tab titles and statuses are read once, when the adapter is built. Later changes to
        // these LiveData are not picked up.
        List<String> titleList = mActivityVM.mTabsLiveData.getValue();
        List<Integer> statusList = mActivityVM.mStatusLiveData.getValue();
        // 报名
        mPagerAdapter = new MyAppliedPagerAdapter(getSupportFragmentManager(), mBizContextId, titleList, statusList, scope);
        mViewPager.setAdapter(mPagerAdapter);
        mStatusTabsLayout.setupWithViewPager(mViewPager);
    }

    //取消报名或者退出活动结果回调
    private void exitAppliedCallback(BasicViewModel.Response response) {
        // The response does not say which action ran, so both loading dialogs are dismissed.
        DialogHelper.dismissLoadingDialog(this, "exitingDialogTag"); // 退出活动 loading 窗
        DialogHelper.dismissLoadingDialog(this, "cancelingDialogTag"); // 取消报名 loading 窗
        if (response.isSuccess()) {
            if (mPagerAdapter == null) {
                return;
            }
            mPagerAdapter.onExitAppliedActCallback(mActivityVM.mExitAppliedActivity);
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful detail results carrying an ActivityEntity are forwarded, through the
        // same path as a successful exit.
        if (requestCode != REQUEST_CODE_DETAIL || resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        Serializable serializable = data.getSerializableExtra("activity_entity");
        if (serializable instanceof ActivityEntity) {
            ActivityEntity activity = (ActivityEntity) serializable;
            if (mPagerAdapter == null) {
                return;
            }
            mPagerAdapter.onExitAppliedActCallback(activity);
        }
    }
}
