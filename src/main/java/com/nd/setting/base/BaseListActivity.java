/*
 * Base for list screens on top of BaseActivity. Its initView wires a PullToRefreshListView found
 * by getListViewId to the subclass's adapter and refresh mode, and forwards item clicks and pull
 * gestures to overridable hooks. Hiding progress ends the list's refresh animation, and errors are
 * passed to SettingErrorHelper.
 */
package com.nd.setting.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.setting.guide.SettingErrorHelper;
import com.nd.setting.widget.refresh.PullToRefreshListView;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements IListView<T> {
    /**
     * 当前显示列表
     */
    protected List<T> mList;
    /**
     * 列表显示控件
     */
    protected PullToRefreshListView mListView;

    @Override
    public void initView() {
        initListView();
    }

    @Override
    public void showProgress(String message) {
    }

    @Override
    public void hideProgress() {
        // Requires initListView to have run; before that mListView is null and this throws a
        // NullPointerException.
        mListView.onCompletedRefresh();
    }

    @Override
    public void error(Throwable throwable) {
        SettingErrorHelper.show(throwable);
    }

    /**
     * 初始化列表
     */
    protected final void initListView() {

        mListView = (PullToRefreshListView) findViewById(getListViewId());

        // The header and footer hooks run before the adapter is attached, so any views they add
        // are in place when the list first binds.
        initHeaderView();
        initFooterView();

        // getAdapter is called only once here, so the adapter attached is whatever that single
        // call returns.
        mListView.setAdapter(getAdapter());
        mListView.setMode(getMode());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewItemClick(parent, view, position, id);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshListView.OnPullRefreshListener() {
            @Override
            public void OnDownPullToRefresh() {
                // A downward pull passes true and an upward pull passes false to
                // onListViewRefresh.
                onListViewRefresh(true);
            }

            @Override
            public void OnUpPullToRefresh() {
                onListViewRefresh(false);
            }
        });
    }

    /**
     * 刷新模式
     */
    protected PullToRefreshListView.Mode getMode() {
        return PullToRefreshListView.Mode.DOWN_REFRESH;
    }

    /**
     * 获取ListId
     */
    protected abstract int getListViewId();

    /**
     * 获取适配器
     */
    protected abstract BaseListAdapter<T> getAdapter();

    /**
     * 初始化ListView HeaderView
     */
    protected void initHeaderView() {
    }

    /**
     * 初始化ListView FooterView
     */
    protected void initFooterView() {
    }

    /**
     * 列表点击回调
     *
     * @param parent   AdapterView
     * @param view     View
     * @param position position
     * @param id id
     */
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 刷新回调
     *
     * @param isDownPull 是否下拉刷新
     */
    protected void onListViewRefresh(boolean isDownPull) {
    }

    protected ListView getListView() {
        // Null until initListView has run.
        if (mListView == null) {
            return null;
        }
        return mListView.getListView();
    }
}
