/*
 * Shows the clock-in records of one ClockIn in three tabs (all, signed in, not signed in), each
 * titled with a count held in LiveData on ClockInRecordHomeViewModel. Toolbar menu items start the
 * export, search and add-user flows, and each list fragment reports supplementary sign-in taps
 * back here. Every server call follows one pattern: show the loading dialog, register an observer
 * on the matching view-model response, then fire the request. After a supplementary sign-in or an
 * add-user call succeeds, the tab counts are adjusted locally instead of queried again.
 */
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.DialogHelper;
import com.nd.social3.clockin.helper.NdCloudHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.ui.adapter.ClockInRecordViewBinder;
import com.nd.social3.clockin.ui.adapter.TabsRecordPagerAdapter;
import com.nd.social3.clockin.ui.fragment.ClockInRecordListFragment;
import com.nd.social3.clockin.view.ClockInToolBar;
import com.nd.social3.clockin.view.dialog.ProgressDialog;
import com.nd.social3.clockin.viewmodel.ClockInRecordHomeViewModel;

import java.util.List;

public class ClockInRecordListActivity extends BasicActivity {

    /**
     * Passed to the member selection screen and matched in onActivityResult to tell its result
     * apart from others.
     */
    public static final int REQUEST_CODE_MEMBERS_SELECTED = 3;

    /**
     * The extra is read back with getSerializableExtra in onCreate, so ClockIn travels as a
     * Serializable.
     */
    public static final String INTENT_KEY_CLOCK_IN = "clock_in";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabsRecordPagerAdapter mPagerAdapter;
    private ClockInRecordHomeViewModel mVm;
    private ProgressDialog mLoadingProgress;

    public static void start(Context context, ClockIn clockIn) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInRecordListActivity.class);
        intent.putExtra(INTENT_KEY_CLOCK_IN, clockIn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_clock_record_list);

        // The three tab counts and the export, add-user and supplementary sign-in responses all
        // come from this one view model.
        mVm = getViewModel(ClockInRecordHomeViewModel.class);

        ClockInToolBar clockInToolBar = new ClockInToolBar(this);
        clockInToolBar.setTitle(R.string.clockin_record_toolbar_title)
                .setNavigationOnClickListener(v -> finish());

        // Every item in this menu is dispatched through onMenuItemClick.
        clockInToolBar.getToolbar().inflateMenu(R.menu.clockin_menu_record_operation);
        clockInToolBar.getToolbar().setOnMenuItemClickListener(item -> onMenuItemClick(item));

        mTabLayout = (TabLayout) findViewById(R.id.tabs_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // initTabs must run first, because bindSupplyClickListener and the count observers below
        // both use mPagerAdapter.
        initTabs();
        bindSupplyClickListener();

        // Tab indexes are fixed: 0 is all, 1 is signed in, 2 is not signed in. A count of 12 here
        // becomes the formatted "all" label with 12 on tab 0.
        mVm.mAllCountResponse.observe(this, integer -> {
            String allTitle = getString(R.string.clockin_record_tab_label_all, integer);
            mPagerAdapter.setPageTitle(0, allTitle);
        });

        mVm.mSignInCountResponse.observe(this, integer -> {
            String signTitle = getString(R.string.clockin_record_tab_label_signin, integer);
            Log.e("TEST", signTitle);
            mPagerAdapter.setPageTitle(1, signTitle);
        });

        mVm.mUnSignInCountResponse.observe(this, integer -> {
            String unSignTitle = getString(R.string.clockin_record_tab_label_un_signin, integer);
            Log.e("TEST", unSignTitle);
            mPagerAdapter.setPageTitle(2, unSignTitle);
        });

        // The ClockIn from the launching intent is placed in the view model before the three count
        // queries are issued.
        ClockIn clockIn = (ClockIn) getIntent().getSerializableExtra(INTENT_KEY_CLOCK_IN);
        mVm.mClockInLiveData.setValue(clockIn);

        // A null status asks for the overall total; each query answers through one of the three
        // observers registered above.
        mVm.queryTotal(mBizContextId, null);
        mVm.queryTotal(mBizContextId, "1"); //1--已签到  0--未签到
        mVm.queryTotal(mBizContextId, "0"); //1--已签到  0--未签到
    }

    private void initTabs() {
        mPagerAdapter = new TabsRecordPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Gives every fragment the adapter holds the same listener, so supplementary sign-in taps from
     * any tab go to doSupply.
     */
    private void bindSupplyClickListener() {
        if (mPagerAdapter == null) return;
        for (ClockInRecordListFragment fragment : mPagerAdapter.getFragments()) {
            fragment.setOnSignSupplyListener(mOnSupplyClickListener);
        }
    }

    /**
     * Returns true for any non-null item, so ids not matched below are still consumed.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item == null) return false;
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.export) {
            onExport();
        } else if (menuItemId == R.id.search) {
            gotoRecordSearchActivity();
        } else if (menuItemId == R.id.add_user) {
            goSelectUserFromOrg();
        }
        return true;
    }

    /**
     * Export is offered only when the cloud disk component is registered; in the dialog only
     * choice 0 (cloud export) acts, and other choices close it with no effect.
     */
    private void onExport() {
        if (NdCloudHelper.isNdCloudComponentRegistered()){
            DialogHelper.createExportMenuDialog(this, which -> {
                if (which == 0) {
                    onExportToCloudDist();
                }
            }).show();
        } else {
            ToastUtil.show(mContext, R.string.clockin_cloud_disk_unregistered);
        }
    }

    /**
     * The observer is attached before the request, so the result reaches mGetRecordFileObserver
     * and closes the loading dialog.
     */
    private void onExportToCloudDist() {
        showLoading(R.string.clockin_common_loading);
        mVm.mGetRecordFileDentryResponse.observe(this, mGetRecordFileObserver);
        mVm.onExportToCloudDist(mBizContextId);
    }

    /**
     * A success only closes the dialog; only a failure shows the server message.
     */
    private Observer<BasicViewModel.Response> mGetRecordFileObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        }
    };

    private void goSelectUserFromOrg() {
        ClockInHelper.goMembersSelectActivity(this, null, REQUEST_CODE_MEMBERS_SELECTED);
    }

    /**
     * A null or empty selection returns before any loading dialog appears.
     */
    private void addUser(List<String> userIds) {
        if (userIds == null || userIds.size() == 0) return;

        showLoading(R.string.clockin_common_loading);

        mVm.mAddUserRecordResponse.observe(this, mAddUserRecordObserver);

        // The selector returns ids as strings; the add-user request takes them as Long values.
        List<Long> actorList = ClockInHelper.convertToLong(userIds);
        mVm.addUserRecord(mBizContextId, actorList);
    }

    /**
     * On success, Integer data is taken as the number of users added and passed to
     * notifyFragmentChange to adjust the counts.
     */
    private Observer<BasicViewModel.Response> mAddUserRecordObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        } else {
            ToastUtil.show(mContext, R.string.clockin_record_add_user_record_success);
            if (response.getData() instanceof Integer) {
                notifyFragmentChange((Integer) response.getData());
            }
        }
    };

    private ClockInRecordViewBinder.OnSignSupplyListener mOnSupplyClickListener = (v, clockInRecord) -> doSupply(clockInRecord);

    private void doSupply(ClockInRecord clockInRecord) {
        showLoading(R.string.clockin_record_supply_progress_title);
        mVm.mClockSupplyResponse.observe(this, mSignSupplyObserver);
        mVm.onSupply(mBizContextId, clockInRecord);
    }

    /**
     * On success, the counts are shifted first, then every fragment gets the returned record, or
     * null when the data is not a ClockInRecord.
     */
    private Observer<BasicViewModel.Response> mSignSupplyObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        } else {
            ToastUtil.show(mContext, R.string.clockin_record_supply_success);
            refreshTabAfterSupply();
            ClockInRecord clockInRecord = null;
            if (response.getData() instanceof ClockInRecord) {
                clockInRecord = (ClockInRecord) response.getData();
            }
            List<ClockInRecordListFragment> fragments = mPagerAdapter.getFragments();
            if (fragments != null){
                for (ClockInRecordListFragment fragment : fragments) {
                    fragment.refreshAfterSupply(clockInRecord);
                }
            }
        }
    };

    /**
     * Example: signed in 5 and not signed in 3 become 6 and 2. When the not-signed-in count is
     * already 0 it stays 0, while the signed-in count still grows.
     */
    private void refreshTabAfterSupply() {
        //1、补签一人， “已签到”数量+1
        int signInCount;
        signInCount = mVm.mSignInCountResponse.getValue() != null ? mVm.mSignInCountResponse.getValue() : 0;
        signInCount += 1;
        mVm.mSignInCountResponse.setValue(signInCount);
        //1、补签一人， “未签到”数量-1
        int unSignInCount;
        unSignInCount = mVm.mUnSignInCountResponse.getValue() != null ? mVm.mUnSignInCountResponse.getValue() : 0;
        if (unSignInCount > 0) {
            unSignInCount -= 1;
            mVm.mUnSignInCountResponse.setValue(unSignInCount);
        }
    }

    /**
     * New users count toward the total and the not-signed-in tab only. Example: all 10, not signed
     * in 4 and count 2 become 12 and 6, and the signed-in count is unchanged. Then the two
     * affected tabs are reloaded.
     */
    private void notifyFragmentChange(int count) {
        //总人数
        int allCount;
        allCount = mVm.mAllCountResponse.getValue() != null ? mVm.mAllCountResponse.getValue() : 0;
        allCount += count;
        mVm.mAllCountResponse.setValue(allCount);

        int unSignInCount;
        unSignInCount = mVm.mUnSignInCountResponse.getValue() != null ? mVm.mUnSignInCountResponse.getValue() : 0;
        unSignInCount += count;
        mVm.mUnSignInCountResponse.setValue(unSignInCount);

        mPagerAdapter.refreshAll();
        mPagerAdapter.refreshUnSign();
    }

    private void gotoRecordSearchActivity() {
        ClockInRecordSearchActivity.launch(this, mVm.getClockIn());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and a non-null data intent are handled; anything else is
        // ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_MEMBERS_SELECTED: {
                    //添加人员返回
                    List<String> userIds = (List<String>) data.getSerializableExtra(MEMBERS_KEY_UIDS);
                    // Reaches addUser, which does nothing for a null or empty list.
                    addUser(userIds);
                    break;
                }
            }
        }
    }

    /**
     * Extra key under which the member selection result carries the chosen user ids as a list of
     * strings.
     */
    private static final String MEMBERS_KEY_UIDS = "uids";

    /**
     * Any dialog already showing is dismissed first, so mLoadingProgress only ever tracks the
     * latest one.
     */
    private void showLoading(@StringRes int message) {
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(message)
                .build(this);
        mLoadingProgress.show();
    }

    /**
     * Does nothing when no dialog has been created or the last one is already closed.
     */
    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

}
