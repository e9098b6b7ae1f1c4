/*
 * Lets the user pick a project and hands it back to the caller as activity result extras. A
 * two-page ViewPager hosts a common-projects fragment and an all-projects fragment, and a
 * "showAllTab" event on the event bus switches it to the second page. A search mode swaps the
 * default navigation bar for a search bar over a swipe-refresh list. Typed text goes through
 * OptionSearch, which calls back getKeyword, while the keyboard search action and pull-to-refresh
 * call onRefresh. All three paths end in getProjects, and the presenter answers through bind,
 * append, haveMore, setRefreshing and setError. Tapping a search result reaches setResult, which
 * fills the extras and finishes.
 */
package com.erp.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.erp.android.presenter.ProjectPresenter;
import com.erp.android.sdk.ProjectBeanNew;
import com.erp.android.utils.IFinishListener;
import com.erp.android.utils.OptionSearch;
import com.erp.android.view.adapter.NotDataViewBinder;
import com.erp.android.view.adapter.SearchBinder;
import com.google.android.material.tabs.TabLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.library.R;

/**
 * 选择项目
 */
public class SelectProjectNew extends BaseMvpActivity<ProjectPresenter, IProjectsView> implements OnClickListener, SwipeRefreshLayout.OnRefreshListener, IProjectsView, IFinishListener{

    /**
     * Registered in bindViews and unregistered in onDestroy, and any other event name is ignored.
     * Index 1 is the all-projects page because getItem returns AllProjectFragment for every
     * position other than 0.
     */
    private           EventReceiver<Object> mReceiver            = new EventReceiver<Object>() {
        @Override
        public void onEvent(String s, Object o) {
            if (s.equals("showAllTab")) {
                vpTask.setCurrentItem(1);
            }
        }
    };
    private           TabLayout        mTabLayout;
    private           ViewPager        vpTask;
    private           TextView         mTitle;
    private           RecyclerView     mRecyclerview;
    private           SwipeRefreshLayout         mSwipeRefreshLayout;
    //是否还有下一页数据
    private boolean isHaveMore = false;
    /**
     * Holds the search list, which mixes ProjectBeanNew rows with one trailing LoadingMore marker,
     * or holds a single EmptyData placeholder instead. Each type is drawn by the binder registered
     * for it in bindViews.
     */
    private MultiTypeAdapter mAdapter;
    private SearchBinder mBinder;
    private OptionSearch     optionSearch;
    /**
     * The same instance is reused for every page, so append can find and remove the old marker
     * before adding the next rows.
     */
    private LoadingMore      mLoadingMore;
    private EmptyData        mEmptyData;
    /**
     * Read from the "fatherProject" intent extra, defaulting to true, and passed to both fragments
     * and to the search binder.
     */
    private boolean          mFatherProjectEnable;
    private EditText         mEtSearch;
    private ImageView        mSearchClean;
    private ImageView        mSearchCancel;


    /**
     * Only one of these two bars is shown at a time: the search icon shows the search bar and
     * hides the default one, and cancel does the reverse.
     */
    private RelativeLayout mNavLayoutDefault,mLayoutSearch;
    private ImageView mNavigationSearch;

    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_library_activity_select_new);
    }

    public void onBack(View view) {
        finish();
    }


    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mNavLayoutDefault = (RelativeLayout) findViewById(R.id.rl_default);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(getString(R.string.erp_library_project_title));
        vpTask = (ViewPager) findViewById(R.id.vp);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        EventBus.registerReceiver(mReceiver);
        mFatherProjectEnable = getIntent().getBooleanExtra("fatherProject",true);
        // getCount is fixed at 2, so position 0 is the common page and the only other position is
        // the all-projects page; the tab titles follow the same split.
        vpTask.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return ProjectFragment.newInstance(mFatherProjectEnable);
                } else {
                    return AllProjectFragment.newInstance(mFatherProjectEnable);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getResources().getString(R.string.erp_library_project_common);
                } else {
                    return getResources().getString(R.string.erp_library_project_all);
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mTabLayout.setupWithViewPager(vpTask);


        mNavigationSearch = (ImageView) findViewById(R.id.navigation_search);

        mLayoutSearch = (RelativeLayout) findViewById(R.id.rl_search);
        // The search widgets start hidden, so the result list only appears after the search icon
        // is tapped.
        mLayoutSearch.setVisibility(View.GONE);
        mEtSearch = (EditText) findViewById(R.id.et_task_search);
        mSearchCancel = (ImageView) findViewById(R.id.iv_task_search_cancel);
        mSearchClean = (ImageView) findViewById(R.id.iv_task_search_clean);
        mSearchClean.setVisibility(View.GONE);
        mRecyclerview = (RecyclerView) findViewById(R.id.task_recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // A tap on a search row goes straight to setResult, so picking a result ends the activity.
        mBinder = new SearchBinder(this, new SearchBinder.OnButtonCLickListener() {
            @Override
            public void onChildClick(ProjectBeanNew data) {
                setResult(data);
            }
        },mFatherProjectEnable);

        mLoadingMore = new LoadingMore();
        mEmptyData = new EmptyData();

        // The list starts empty and stays blank until the presenter calls bind.
        List<ProjectBeanNew> tasks = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(tasks);
        mAdapter.register(ProjectBeanNew.class,mBinder);
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());

        /** 无搜素结果时*/
        mAdapter.register(EmptyData.class,new NotDataViewBinder());
        mRecyclerview.setAdapter(mAdapter);
    }
    /**
     * 列表Item的回调
     * */
    public void setResult(ProjectBeanNew pbn){
        Intent intent = new Intent();
        // A grade 1 row is returned as the parent code and name, with empty child fields. Any
        // other grade fills the parent fields from the belong_project values and the child fields
        // from the row itself.
        if(pbn.getProject_grade() == 1){
            intent.putExtra("XmFCode", pbn.getProject_id());
            intent.putExtra("XmFName", pbn.getProject_name());
            intent.putExtra("XmCode", "");
            intent.putExtra("XmName", "");
        }else{
            intent.putExtra("XmFCode", pbn.getBelong_project_id());
            intent.putExtra("XmFName", pbn.getBelong_project_name());
            intent.putExtra("XmCode", pbn.getProject_id());
            intent.putExtra("XmName", pbn.getProject_name());
        }
        // RESULT_OK with these four extras is the only result set here. Back and onBack finish
        // without one, so the caller gets Activity's default RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setListener() {
        mNavigationSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutSearch.setVisibility(View.VISIBLE);
                mNavLayoutDefault.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                // Passing true focuses the search field and toggles the soft keyboard.
                controlInput(true);
            }
        });
        mSearchCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutSearch.setVisibility(View.GONE);
                mNavLayoutDefault.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                // The list items are left in place, so reopening search shows the previous
                // results.
                controlInput(false);
            }
        });
        //RecyclerView滚动到底部请求下一页数据
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Requests the next page on scroll state 0 (idle), but only when the last visible position
        // equals the last adapter index, the list has children, and the presenter last reported
        // more pages. Example: 20 rows plus the loading marker give count 20. Stopping with
        // position 20 visible calls getProjects with isFirst false.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = recyclerView.getAdapter().getItemCount() - 1;
                int position = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                if (newState == 0 && position == count && childCount > 0 && isHaveMore) {
                    getProjects(false,getKeywords());
                }
            }
        });
        // An empty keyword clears the list, shows a tip and returns false, so the editor's default
        // action still runs. A non-empty keyword moves focus off the field, hides the keyboard and
        // runs a first-page refresh.
        mEtSearch.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getKeywords().equals("")) {
                        mAdapter.getItems().clear();
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_library_search_tip));
                        return false;
                    }else{
                        mLayoutSearch.requestFocus();
                        mEtSearch.clearFocus();
                        controlInput(false);
                        onRefresh();
                        return true;
                    }
                }
                return false;
            }
        });
        // OptionSearch is built on this thread's looper with this activity as its listener, and it
        // reports back through getKeyword.
        optionSearch = new OptionSearch(Looper.myLooper());
        optionSearch.setListener(SelectProjectNew.this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // OptionSearch gets the trimmed text, while the clear icon below checks the
                // untrimmed length, so a field holding only spaces still shows it.
                String key = s.toString().trim();
                optionSearch.optionSearch(key);
                Log.e("dbg",key);
                mSearchClean.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mSearchClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing an already blank field does nothing. Otherwise setText("") also fires
                // afterTextChanged with an empty key, and the list is emptied here directly.
                if (!"".equals(mEtSearch.getText().toString().trim())) {
                    mEtSearch.setText("");
                    mAdapter.getItems().clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Always restarts from the first page with the current field text.
        getProjects(true, getKeywords());
    }

    @Override
    public void bind(List<ProjectBeanNew> data) {
        List<Object> items = new ArrayList<>();
        // Null or empty data gives a single EmptyData row with the search-empty tip. A page of
        // exactly 20 rows adds the loading marker, while 19 rows end the list without it. This
        // marker is separate from isHaveMore, which alone gates the scroll trigger.
        if (data == null || data.isEmpty()) {
            mEmptyData.setTip(getString(R.string.erp_project_library_search_empty));
            items.add(mEmptyData);
        } else {
            items.addAll(data);
            if (data.size() == 20) {
                items.add(mLoadingMore);
            }
        }
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindSecondData(List<ProjectBeanNew> data, int index, String parentId) {

    }

    @Override
    public void append(List<ProjectBeanNew> data) {
        // A null page is ignored. The old marker is removed, the new rows go after the existing
        // ones, and the marker is added back only after a 20-row page, before the whole list is
        // redrawn.
        if (data != null) {
            List items = mAdapter.getItems();
            items.remove(mLoadingMore);
            mAdapter.notifyItemRemoved(items.size());
            items.addAll(data);
            if (data.size() == 20) {
                items.add(mLoadingMore);
            }
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void haveMore(boolean ha) {
        // Set by the presenter and read only by the scroll listener.
        isHaveMore = ha;
    }

    @Override
    public void setError(String error) {
        ToastUtils.showShort(mContext,error);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setRefreshing(boolean r) {
        // Shows or hides the swipe layout's spinner as the presenter asks.
        mSwipeRefreshLayout.setRefreshing(r);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from calling into the pager of a destroyed activity.
        EventBus.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**  请求项目列表数据分页数据*/
    private void getProjects(boolean isFirst,String keywords){
        // Every request filters on unfinished projects, and the keyword goes to the presenter as a
        // separate argument. isFirst true asks for the first page and false for the next one.
        String condition = "is_finish eq false";
        if (keywords != null && !TextUtils.isEmpty(keywords)) {
        }
        this.mPresenter.list(isFirst,condition,keywords);
    }

    public String  getKeywords(){
        // All spaces are removed, inner ones too, as getKeyword does with the debounced key.
        return this.mEtSearch.getText().toString().replaceAll(" ", "");
    }

    //软键盘的控制
    private void controlInput(boolean touch) {
        // Acts only once the window's decor view exists. The show path focuses the search field
        // first, so the toggled keyboard types into it, and the hide path uses the decor view's
        // window token.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            if (touch) {
                mEtSearch.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in search mode acts like the cancel button and keeps the activity open, otherwise
        // it finishes. Both paths return true, so the default back handling doesn't run, and other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayoutSearch.getVisibility() == View.VISIBLE) {
                mSearchCancel.performClick();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void getKeyword(String key) {
        // Empty keys from OptionSearch are skipped, so clearing the field leaves the list to the
        // clear button, and nothing is requested while mPresenter is null.
        if (!TextUtils.isEmpty(key) && mPresenter != null) {
            getProjects(true, key.replaceAll(" ", ""));
        }
    }
}
