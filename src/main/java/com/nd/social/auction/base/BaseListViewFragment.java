/*
 * Fragment base that shows a pull-to-refresh list and implements IListView. It is set up in
 * initViews: subclasses add a header and a footer, the adapter is attached, pull-down maps to
 * loadData(true) and pull-up to loadData(false). lazyLoad triggers the first refresh unless a pull
 * is already running. setList switches pull-up on only when data is held and shows the empty view
 * for no data, hiding it again when data returns. Item taps pass a fast-click check first, and the
 * progress dialog is released in onDestroy.
 */
package com.nd.social.auction.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.star.starmodule.util.FastClickUtil;
import com.nd.social.auction.R;
import com.nd.social.auction.utils.DialogUtil;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.view.EmptyView;

import java.util.List;

/**
 * ListView基类Fragment
 * <p/>
 */
public abstract class BaseListViewFragment<T> extends BaseLazyFragment implements IListView<T> {

    protected PullToRefreshListView mListView;
    protected EmptyView mEmptyView;

    protected List<T> mList;

    public BaseListViewFragment() {
        super();
    }

    @Override
    public void onDestroy() {
        // Releases the progress dialog before the parent fragment's teardown runs.
        DialogUtil.release(mDialog);
        super.onDestroy();
    }

    @Override
    protected void initViews(View mViewRoot) {
        initListView(mViewRoot);
    }

    private final void initListView(View rootView) {
        // The id from the subclass must name a PullToRefreshListView inside the fragment's root
        // view, or this cast fails.
        mListView = (PullToRefreshListView) rootView.findViewById(getPullToRefreshListViewId());

        // Header and footer go onto the inner ListView before setAdapter, the order older Android
        // ListView releases require for header views.
        initHeaderView();
        initFooterView();

        // getAdapter is called again in setList, so it must return the same adapter instance each
        // time.
        mListView.setAdapter(getAdapter());
        // Pull-down only until setList receives a non-empty list.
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
                // Taps that FastClickUtil.isFastClick reports within its 1000 ms window are
                // dropped before reaching doOnListViewItemClick.
                if (FastClickUtil.isFastClick(view, 1000L)) {
                    return;
                }
                doOnListViewItemClick(parent, view, position, id);
            }
        });
    }

    private final void initHeaderView() {
        // Runs after mListView is assigned, so the inner ListView is available. A null from the
        // hook adds nothing.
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

    private ListView getListView() {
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
     *
     * @param isRefresh 是否是刷新
     */
    protected abstract void loadData(boolean isRefresh);

    @Override
    protected void lazyLoad() {
        try {
            // An in-progress pull refresh already covers this load. Any exception, including a
            // NullPointerException when mListView is not assigned yet, is printed and swallowed.
            if (mListView.isRefreshing()) {
                return;
            }
            loadData(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is shown only when the load was not started by a pull gesture, which already
        // has its own indicator.
        if (!mListView.isRefreshing()) {
            mDialog.show(msg);
        }
    }

    @Override
    public void hideProgress() {
        // Closes the dialog if it is open, otherwise ends the list's refresh animation.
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
        // With data, the empty view is hidden and pull-up load more is enabled. With an empty or
        // null list, the empty view is requested and the mode falls back to pull-down only.
        if (mList != null && mList.size() > 0) {
            showEmptyView(false);
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            showEmptyView(true);
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        //不论是否有数据，都需要调用
        getAdapter().setList(mList);

        doOnAfterSetList(mList);
    }

    private void showEmptyView(boolean isShow) {
        // Does nothing before initListView has assigned the widget.
        if (mListView == null) return;
        // Hides any existing empty view when data is present or when the subclass turns empty
        // views off.
        if (!isShow || !showEmptyViewForNullList()) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            return;
        }
        mListView.setEmptyView(getEmptyView());
    }

    private EmptyView getEmptyView() {
        if (mEmptyView != null) {
            // A reused empty view is made visible again because showEmptyView(false) may have
            // hidden it earlier.
            mEmptyView.setVisibility(View.VISIBLE);
            return mEmptyView;
        }
        // Built once using the fragment's mContext; tapping it requests a refresh.
        mEmptyView = new EmptyView(mContext);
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
     * @param parent   AdapterView
     * @param view     View
     * @param position 位置
     * @param id       id
     */
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
