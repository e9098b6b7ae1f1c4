/*
 * Hosts the sign-up approval list as a tab strip over a ViewPager whose pages come from
 * ApplyInfoPagerAdapter. initView stores the apply id and scope on ApplyInfoActivityViewModel, and
 * when a template id is given it loads the template, reporting only failures. initTabsAndViewPager
 * then builds the pages from the view model's tab titles and status values. Results coming back
 * from the detail and reject screens are forwarded into the view model's LiveData for its
 * observers.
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
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.ApplyInfoPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoActivityViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 报名信息列表
 */
public class ApplyInfoListActivity extends BasicActivity {

    public static final String INTENT_APPLY_TEMPLATE_ID_KEY = "applyTemplateId";
    public static final String INTENT_APPLY_ID_KEY = "applyId";
    public static final String INTENT_SCOPE_ID_KEY = "scopeId";
    public static final String INTENT_SCOPE_TYPE_KEY = "scopeType";
    public static final String TAG = "ApplyInfoListActivity";
    /**
     * 报名审批列表，详情页请求
     */
    public static final int APPROVE_DETAIL_REQUEST_CODE = 2;
    /**
     * 报名审批列表，拒绝审批请求
     */
    public static final int APPROVE_REJECT_REQUEST_CODE = 1;
    private ApplyInfoPagerAdapter mPagerAdapter;
    private TabLayout mStatusTabsLayout;
    private ViewPager mViewPager;
    private ApplyInfoActivityViewModel activityViewModel;

    /**
     * Starts the list with startActivity, so this screen returns no result to the caller.
     */
    public static void start(
            Context context,
            String bizContextId,
            String applyId,
            String applyTemplateId,
            String scopeId,
            String scopeType
    ) {
        Intent intent = new Intent();
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(ApplyInfoListActivity.INTENT_APPLY_ID_KEY, applyId);
        intent.putExtra(ApplyInfoListActivity.INTENT_APPLY_TEMPLATE_ID_KEY, applyTemplateId);
        intent.putExtra(ApplyInfoListActivity.INTENT_SCOPE_ID_KEY, scopeId);
        intent.putExtra(ApplyInfoListActivity.INTENT_SCOPE_TYPE_KEY, scopeType);
        intent.setClass(context, ApplyInfoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_list);
        // initView must run first, because it creates activityViewModel and finds mViewPager, both
        // of which initTabsAndViewPager uses.
        initView();
        initTabsAndViewPager();
    }

    private void initView() {
        new ActToolBar(this)
                .setTitle(R.string.act_sign_up_approve)
                .setNavigationOnClickListener(view -> finish());
        mStatusTabsLayout = findViewById(R.id.publish_list_tab);
        mViewPager = findViewById(R.id.view_pager_act);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        activityViewModel = getViewModel(ApplyInfoActivityViewModel.class);
        activityViewModel.applyId = getIntent().getStringExtra(INTENT_APPLY_ID_KEY);
        activityViewModel.mScopeId = getIntent().getStringExtra(INTENT_SCOPE_ID_KEY);
        activityViewModel.mScopeType = getIntent().getStringExtra(INTENT_SCOPE_TYPE_KEY);
        // A missing apply id becomes an empty string, so the view model never holds null here.
        if (activityViewModel.applyId == null) {
            activityViewModel.applyId = "";
        }
        String applyTemplateId = getIntent().getStringExtra(INTENT_APPLY_TEMPLATE_ID_KEY);
        // The template is requested only for a non-empty id, and its observer is registered before
        // the load starts.
        if (!StringUtil.isEmpty(applyTemplateId)) {
            activityViewModel.applyTemplateResponseLD.observe(this, this::bindErrorApplyTemplate);
            activityViewModel.loadApplyTemplate(mBizContextId, applyTemplateId);
        }
    }

    /**
     * Success is ignored here; only a failed template load is shown, as a toast.
     */
    private void bindErrorApplyTemplate(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        }
    }

    private void initTabsAndViewPager() {
        // The current titles and statuses are read once rather than observed, so later changes to
        // these LiveData do not rebuild the tabs.
        List<String> titles = activityViewModel.mTabsLiveData.getValue();
        List<Integer> status = activityViewModel.mStatusLiveData.getValue();
        mPagerAdapter = new ApplyInfoPagerAdapter(getSupportFragmentManager(), mBizContextId, titles, status);
        mViewPager.setAdapter(mPagerAdapter);
        mStatusTabsLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null adapter means the pages were never set up, so the result is dropped.
        if (mPagerAdapter == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // A reject result carries no record data here; a fresh Response is pushed to
            // rejectResponseLD to notify its observers.
            if (requestCode == APPROVE_REJECT_REQUEST_CODE) {
                activityViewModel.rejectResponseLD.setValue(new BasicViewModel.Response());
            } else if (requestCode == APPROVE_DETAIL_REQUEST_CODE && data != null) {
                Serializable serializable = data.getSerializableExtra(ApplyInfoDetailActivity.INTENT_PARAM_KEY_APPLY_INFO);
                if (serializable instanceof ApplyInfo) {
                    activityViewModel.detailApproveLD.setValue((ApplyInfo) serializable);
                }
            }
        }
    }

}
