/*
 * Shows paged version history in a pull-to-refresh list and acts as the view for
 * VersionResumePresenter. onCreate attaches the presenter and builds the views before posting the
 * first reload, so the swipe layout exists when onLoadingBegan sets it refreshing. Scrolling near
 * the end asks for the next page, taps toggle a row's details, and presenter callbacks fill or
 * clear the adapter and show toasts. Analytics sessions open in onResume and close in onPause, and
 * onDestroy detaches the presenter.
 */
package com.nd.setting.module.versionhistory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.sdp.nd.social.settingui.R;

import java.util.List;

import utils.EventAspect;

/**
 * 版本更历史简历
 */
public class VersionResumeActivity extends SocialBaseCompatActivity implements IVersionResumeView, SwipeRefreshLayout.OnRefreshListener {

    private VersionResumePresenter mPresenter;
    private VersionHistoryListViewAdapter mAdapter;
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        EventAspect.statisticsEvent(this,"social_setting_versionResume_view",null);
        setContentView(R.layout.setting_version_history_activity);
        mPresenter = new VersionResumePresenter();
        mPresenter.attach(this);
        initComponent();
        // Posting defers the first reload until the swipe layout is attached, so its refreshing
        // indicator can show.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.reload();
            }
        });
    }

    protected void initComponent() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A non-empty title extra overrides the default title string; a missing or empty extra
        // falls back to it.
        final String title = getIntent().getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(R.string.setting_version_resume);
        }
        mListView = (ListView) findViewById(R.id.version_listview);
        mListView.setDividerHeight(0);
        mAdapter = new VersionHistoryListViewAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last visible row is within one of the end, e.g. 10 + 9 >= 20 - 1.
                // The count check skips empty lists before the first load, and the running check
                // stops repeated scroll events from starting overlapping tasks.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
                        && totalItemCount > 0
                        && !mPresenter.isTaskRunning()) {
                    mPresenter.getHistoryVersionList();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter does not refresh itself on setItemExpanded, so the notify call below
                // is needed to redraw the row.
                mAdapter.setItemExpanded(position, !mAdapter.isItemExpanded(position));
                mAdapter.notifyDataSetChanged();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(VersionResumeActivity.this, "social_setting_versionResume_page");
    }

    @Override
    protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(VersionResumeActivity.this, "social_setting_versionResume_page");
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public Context onGetContext() {
        return this;
    }

    @Override
    public void onVersionListGot(final List<VersionBean> versionBeanList) {
        // The first row is expanded when the list was empty or this is a reload. A reload also
        // drops the old rows before the new page is added.
        boolean needFirstItemExpanded = mAdapter.getCount() <= 0;
        if (mPresenter.isReloading()) {
            mAdapter.clear();
            needFirstItemExpanded = true;
        }
        mAdapter.addVersionDatas(versionBeanList);
        if (needFirstItemExpanded && mAdapter.getCount() > 0) {
            mAdapter.setItemExpanded(0, true);
        }
    }

    @Override
    public void onLoadingBegan() {
        // The spinner is shown only for reloads (page zero), not while loading later pages.
        if (mPresenter.isReloading()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadingCompleted() {
        // Called after every load, so it also clears a refresh started by the user's pull gesture.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataEmpty() {
        // Stale rows from an earlier load are removed so an empty reload shows an empty list.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.clear();
        }
        ToastHelper.show(R.string.setting_version_history_empty);
    }

    @Override
    public void onDataNotEmpty() {

    }

    @Override
    public void onNoMoreData() {
        ToastHelper.show(R.string.setting_version_history_no_more_data);
    }

    @Override
    protected void onDestroy() {
        // Detaching cancels pending tasks and shuts down the presenter's executor.
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        mPresenter.reload();
    }
}
