/*
 * Android Activity base that shows a pull-to-refresh list and implements IListView. initView finds
 * the list, lets subclasses add a header and a footer, and attaches the adapter. Pull-down maps to
 * loadData(true) and pull-up to loadData(false). Results arrive through setList, which enables
 * pull-up only when there is data, shows a tap-to-reload empty view otherwise, and always passes
 * the list to the adapter. The progress dialog is used only when no pull refresh is running;
 * otherwise the list's own refresh indicator is used.
 */
package com.nd.social.auction.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.social.auction.R;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.view.EmptyView;

import java.util.List;

/**
 * ListView基类Activity
 */
public abstract class BaseListViewActivity<T> extends BaseAuctionActivity implements IListView<T> {
    protected PullToRefreshListView mListView;
    protected EmptyView mEmptyView;

    /**
     * Last list passed to setList; it may be null or empty.
     */
    protected List<T> mList;

    public BaseListViewActivity() {
        super();
    }

    @Override
    protected void initView() {
        initListView();
    }

    protected void initListView() {
        // The layout id from the subclass must name a PullToRefreshListView, or this cast fails.
        mListView = (PullToRefreshListView) findViewById(getPullToRefreshListViewId());

        // Header and footer go onto the inner ListView before setAdapter, the order older Android
        // ListView releases require for header views.
        initHeaderView();
        initFooterView();

        // getAdapter is called again in setList, so subclasses must return the same adapter each
        // time. Otherwise new rows would reach an adapter the list is not showing.
        mListView.setAdapter(getAdapter());
        // Starts with pull-down only; setList enables pull-up once at least one item is held.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doOnListViewItemClick(parent, view, position, id);
            }
        });
    }

    private final void initHeaderView() {
        // Runs after mListView is assigned, so getListView returns the inner ListView here. A null
        // from the hook adds nothing.
        ListView listView = getListView();
        View headerView = initHeaderView(listView);
        if (headerView == null) {
            return;
        }
        listView.addHeaderView(headerView);
    }

    private final void initFooterView() {
        ListView listView = getListView();
        View footerView = initFooterView(listView);
        if (footerView == null) {
            return;
        }
        listView.addFooterView(footerView);
    }

    /**
     * Returns null until initListView has found the widget.
     */
    protected ListView getListView() {
        if (mListView == null) {
            return null;
        }
        return mListView.getRefreshableView();
    }

    /**
     * 初始化HeaderView
     *
     * @param listView ListView对象
     * @return HeaderView
     */
    protected View initHeaderView(ViewGroup listView) {
        return null;
    }

    /**
     * 初始化FooterView
     *
     * @param listView ListView对象
     * @return FooterView
     */
    protected View initFooterView(ViewGroup listView) {
        return null;
    }

    /**
     * 加载列表数据
     * @param isRefresh 是否是刷新
     */
    protected abstract void loadData(boolean isRefresh);

    @Override
    public void showProgress(String msg) {
        // During a pull gesture the list already shows its own indicator, so the dialog appears
        // only for loads the gesture did not start.
        if (!mListView.isRefreshing()) {
            mDialog.show(msg);
        }
    }

    @Override
    public void hideProgress() {
        // Closes whichever indicator was used: the dialog if it is open, otherwise the list's
        // refresh animation.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setList(List<T> list) {
        mList = list;
        // Load more by pulling up is offered only while items are held. An empty or null list
        // falls back to pull-down only.
        if (mList != null && mList.size() > 0) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            if (showEmptyViewForNullList()) {
                // The empty view is attached only when the subclass keeps the default of true.
                mListView.setEmptyView(getEmptyView());
            }

            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        //不论是否有数据，都需要调用
        getAdapter().setList(mList);

        doOnAfterSetList(mList);
    }

    /**
     * Built once and then reused; tapping it requests a refresh from offset 0.
     */
    private EmptyView getEmptyView() {
        if (mEmptyView != null) {
            return mEmptyView;
        }
        mEmptyView = new EmptyView(this);
        mEmptyView.setListener(new EmptyView.OnEmptyViewClickListener() {
            @Override
            public void onEmptyViewClick() {
                loadData(true);
            }
        });
        mEmptyView.setMainTip(R.string.auction_list_empty_content);
        return mEmptyView;
    }

    /**
     * 有空数据时是否显示空页面（默认显示）
     *
     * @return true表示显示空页面
     */
    protected boolean showEmptyViewForNullList() {
        return true;
    }

    /**
     * 数据列表设置完后执行的方法
     *
     * @param list 数据列表
     */
    protected void doOnAfterSetList(List<T> list) {
    }

    protected abstract int getPullToRefreshListViewId();

    /**
     * 列表Item的Adapter
     *
     * @return BaseListAdapter的子类对象
     */
    protected abstract BaseListAdapter<T> getAdapter();

    /**
     * 当点击ListView中的Item时，会调用该方法
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
