/*
 * Hosts the user's published activities as tabs in a ViewPager, one page per entry of the view
 * model's tab and status lists. The view model's delete LiveData is forwarded to the pager adapter
 * and also closes the deleting dialog. An edited activity returned from the edit screen is handed
 * to the adapter. The scope extra passes through to the adapter and defaults to "0".
 */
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
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.MyPublishPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.PublishActivityViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的活动列表页
 */

public class MyPublishListActivity extends BasicActivity {

    public static final String TAG = "MyPublishListActivity";
    /** 编辑活动返回  */
    public static final int EDIT_ACTIVITY_REQUEST_CODE = 1;
    private TabLayout mStatusTabsLayout;
    private ViewPager mViewPager;
    private MyPublishPagerAdapter mPagerAdapter;
    private PublishActivityViewModel mActivityVM;

    /**
     * Extras are stored as "bizContextId" and "scopes"; onCreate reads "scopes" back.
     */
    public static void start(Context context, String bizContext, String scope){
        Intent intent = new Intent(context, MyPublishListActivity.class);
        intent.putExtra("bizContextId", bizContext);
        intent.putExtra("scopes", scope);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_list);

        String scope = getIntent().getStringExtra("scopes");
        // A missing scope extra falls back to "0" before it reaches the pager adapter.
        if(scope == null){
            scope = "0";
        }

        // initView must run first, because initTabsAndViewPager reads mActivityVM, which initView
        // assigns.
        initView();
        initTabsAndViewPager(scope);
    }

    private void initView() {
        new ActToolBar(this)
                .setTitle(R.string.act_my_publish_title)
                .setNavigationOnClickListener((v -> finish()));
        mStatusTabsLayout = findViewById(R.id.publish_list_tab);
        mViewPager = findViewById(R.id.view_pager_act);

        mActivityVM = getViewModel(PublishActivityViewModel.class);
        // Both observers are tied to this activity's lifecycle, so their callbacks stop once it is
        // destroyed.
        mActivityVM.mDeleteActIdLiveData.observe(this, this::deleteActCallback);
        mActivityVM.mDeleteResponseLiveData.observe(this, this::deleteResponseCallback);
    }

    private void initTabsAndViewPager(String scope) {
        // Tabs and statuses are read once from the LiveData's current values; later changes to
        // them are not applied to the pager.
        List<String> tabs = mActivityVM.mTabsLiveData.getValue();
        List<Integer> status = mActivityVM.mStatusLiveData.getValue();

        mPagerAdapter = new MyPublishPagerAdapter(getSupportFragmentManager(), mBizContextId, tabs, status, scope);
        mViewPager.setAdapter(mPagerAdapter);
        mStatusTabsLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 删除活动回调
     */
    private void deleteActCallback(String actId) {
        // A delete that arrives before the adapter exists is dropped.
        if (mPagerAdapter == null) {
            return;
        }
        mPagerAdapter.onDeleteActCallback(actId);
    }

    private void deleteResponseCallback(BasicViewModel.Response response){
        // The loading dialog is dismissed on every response; a failed response also shows its
        // message.
        DialogHelper.dismissLoadingDialog(this, "deletingDialogTag");
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPagerAdapter == null) {
            return;
        }

        // Only a successful edit result is handled, and the instanceof check also rejects a
        // missing "activity" extra.
        if (requestCode == EDIT_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Serializable serializable = data.getSerializableExtra("activity");
            if (serializable instanceof ActivityEntity) {
                ActivityEntity activityEntity = (ActivityEntity) serializable;
                mPagerAdapter.onEditActCallback(activityEntity);
            }
        }
    }
}
