/*
 * Shows the master privacy switch and two entry rows that open
 * MicroblogPrivacyMemberManagerActivity for the visit or moments list. On creation the presenter
 * is attached and asked for the user's setting while the spinner runs. Its results arrive through
 * onPrivacyConfigGet, onPrivacyConfigChanged or onError. The first two redraw from
 * PrivacyManager.isUserEnablePrivacy rather than from any callback argument. Tapping the switch
 * asks the presenter to flip the state and waits for onPrivacyConfigChanged.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.PrivacySettingPresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacySetting;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.smartcan.frame.exception.DaoException;

import utils.EventAspect;

/**
 * 朋友圈隐私设置页面。
 */
public class MicroblogPrivacySettingActivity extends WeiboBaseActivity implements IPrivacySetting {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PrivacySettingPresenter mPresenter;

    private LinearLayout mPrivacyEntryContainer;
    private RelativeLayout mForbitOthersMoments;
    private RelativeLayout mForbitOthersVisit;
    private ImageButton mPrivacyBt;

    /**
     * One listener serves the switch and both entry rows, routing by view id; the visit row opens
     * the FORBIT_OTHERS_VISIT list and the moments row the FORBIT_OTHERS_MOMENT list.
     */
    NoDoubleClickListener mPrivacyBtListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.privacy_enable_button) {
                // The spinner started here is stopped only by onPrivacyConfigChanged or onError.
                startLoading();
                mPresenter.switchPrivacyState(MicroblogPrivacySettingActivity.this);
            } else if (viewId == R.id.container_privacy_forbid_others_visit) {
                WeiboActivityUtils.toPrivacyMemberManagerActivity(MicroblogPrivacySettingActivity.this,PrivacyManager.FORBIT_OTHERS_VISIT);
            } else if (viewId == R.id.container_privacy_forbid_others_moments) {
                WeiboActivityUtils.toPrivacyMemberManagerActivity(MicroblogPrivacySettingActivity.this,PrivacyManager.FORBIT_OTHERS_MOMENT);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before initData, which calls the presenter straight away.
        mPresenter = new PrivacySettingPresenter();
        mPresenter.attach(this);
        setContentView(R.layout.weibo_activity_privacy_setting);
        initView();
        initData();

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_privacy_setting", null);
    }


    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_privacy_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Pull-to-refresh is disabled; the layout only shows the loading spinner.
        swipeRefreshLayout.setEnabled(false);

        mPrivacyEntryContainer = (LinearLayout) findViewById(R.id.container_privacy_entry);
        mForbitOthersVisit = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_visit);
        mForbitOthersVisit.setOnClickListener(mPrivacyBtListener);

        mForbitOthersMoments = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_moments);
        mForbitOthersMoments.setOnClickListener(mPrivacyBtListener);

        mPrivacyBt = (ImageButton) findViewById(R.id.privacy_enable_button);
        mPrivacyBt.setOnClickListener(mPrivacyBtListener);
    }

    private void initData() {
        startLoading();
        mPresenter.getUserPrivacySetting();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    /**
     * Redraws from the global flag: when enabled, the switch shows the open image and both rows
     * are visible, otherwise the closed image is shown and the rows are removed from layout. The
     * entry container is made visible on every call.
     */
    private void setPrivacyEntryButtonState() {
        if (PrivacyManager.isUserEnablePrivacy()){
            mPrivacyBt.setImageResource(R.drawable.general_button_switch_open);
            mForbitOthersVisit.setVisibility(View.VISIBLE);
            mForbitOthersMoments.setVisibility(View.VISIBLE);
        }else{
            mPrivacyBt.setImageResource(R.drawable.general_button_switch_close);
            mForbitOthersVisit.setVisibility(View.GONE);
            mForbitOthersMoments.setVisibility(View.GONE);
        }
        mPrivacyEntryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(DaoException err) {
        // No redraw happens here, so after a failed switch the button keeps its previous image; a
        // null error only stops the spinner.
        stopLoading();
        if (err!=null){
            ToastUtils.display(this,ErrMsgHelper.getDaoExceptionErrMsg(this,err));
        }
    }

    @Override
    public void onPrivacyConfigGet() {
        stopLoading();
        setPrivacyEntryButtonState();
    }

    @Override
    public void onPrivacyConfigChanged() {
        stopLoading();
        setPrivacyEntryButtonState();
    }

    private void startLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
