/*
 * Searches activities by name, with a search bar above an ActListFragment inside a
 * SwipeRefreshLayout. Submitting a query writes a name filter into the list view model's parameter
 * map and asks the fragment to reload, and pulling to refresh reloads with the same parameters.
 * The refresh view model drives the spinner, and the fragment calls back to clear focus and hide
 * the keyboard. The query listener relies on mActivityVM and mActListFragment, which are assigned
 * in initViewModel and initFragment after initView.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.fragment.ActListFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ListActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListRefreshViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索活动列表Activity
 */
public class SearchActivity extends BasicActivity{

    /**
     * The tag lets a fragment restored after recreation be found again instead of adding a second
     * one.
     */
    private static final String LIST_FRAGMENT_TAG = "SearchListFragment";

    public static final String INTENT_KEY_SCOPES = "scopes";

    private SkinSearchView mSearchView;

    private ActListFragment mActListFragment;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ListActivityViewModel mActivityVM;

    private ListRefreshViewModel mRefreshVM;

    public static void start(FragmentActivity activity, String scopes, String biz) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra(INTENT_KEY_SCOPES, scopes);
        intent.putExtra("bizContextId", biz);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_search_list);

        initView();
        initViewModel();
        initFragment();
    }

    /**
     * 初始化View层
     */
    private void initView() {
        // 工具条
        new ActToolBar(this)
                .setNavigationOnClickListener(v-> finish());

        // 刷新控件
        mSwipeRefreshLayout =  findViewById(R.id.refresh_layout_act_list);
        // Each pull-down reloads through the fragment with false, while a submitted search passes
        // true.
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mSwipeRefreshLayout.setOnRefreshListener(
                this::refreshData
        );

        // 搜索栏
        mSearchView = findViewById(R.id.search_view);
        // Expands the search field at once, so it is ready for typing without a tap on the search
        // icon.
        mSearchView.onActionViewExpanded();
        mSearchView.setQueryHint(getString(R.string.act_input_search_key_please));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                boolean result = false;
                // Null, empty and whitespace-only queries are rejected with a toast; both branches
                // return true, marking the submit as handled.
                if (query != null && !TextUtils.isEmpty(query.trim())) {
                    Map<String, String> args = mActivityVM.actParamsLD.getValue();
                    // When no map exists yet, an empty one is created and stored in actParamsLD so
                    // later searches reuse the same instance.
                    if (args == null) {
                        args = new HashMap<>();
                        mActivityVM.actParamsLD.setValue(args);
                    }

                    // The filter is stored as the text "name like " followed by the raw query,
                    // replacing any earlier "name" entry in that map.
                    args.put("name", "name like " + query);
                    mActListFragment.loadFirstActList(true);
                    result = true;
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.act_search_bar_is_empty));
                    result = true;
                }

                return result;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Closing the search bar closes the whole screen; returning true marks the close as
        // handled.
        mSearchView.setOnCloseListener(
                () -> {
                    finish();
                    return true;
                }
        );

    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        mActivityVM = getViewModel(ListActivityViewModel.class);
        mRefreshVM = getViewModel(ListRefreshViewModel.class);
        // The spinner state follows the refresh view model for as long as this activity's
        // lifecycle allows.
        mRefreshVM.swipeLayoutRefreshingLD.observe(this, this::setSwipeLayoutRefreshing);
    }

    /**
     * 初始化ActListFragment
     */
    private void initFragment() {
        String scopes = getIntent().getStringExtra(INTENT_KEY_SCOPES);
        // After recreation the existing fragment is reused; a new one is created and added only
        // when none is found.
        mActListFragment = (ActListFragment) getSupportFragmentManager().findFragmentByTag(LIST_FRAGMENT_TAG);
        if (mActListFragment == null) {
            mActListFragment = ActListFragment.newInstance(mBizContextId, false, scopes);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ll_fragment_container, mActListFragment, LIST_FRAGMENT_TAG)
                    .commit();
        }

        // The listener is set whether the fragment is new or reused; when called, it drops focus
        // from the search view and hides the keyboard.
        mActListFragment.setActSoftMethodListener(() -> {
            mSearchView.clearFocus();

            // 强行隐藏软键盘
            hideSoftInput(mSearchView);
        });
    }

    /**
     * 设置SwipeRefreshLayout的刷新状态
     *
     * @param swipeLayoutRefresh 刷新状态
     */
    private void setSwipeLayoutRefreshing(boolean swipeLayoutRefresh) {
        mSwipeRefreshLayout.setRefreshing(swipeLayoutRefresh);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        mActListFragment.loadFirstActList(false);
    }

    /**
     * 隐藏软键盘
     *
     * @param view view that focus on
     */
    public void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or view skips hiding, and any exception from the call is printed
        // rather than thrown.
        if (manager == null || view == null) {
            return;
        }

        try {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
