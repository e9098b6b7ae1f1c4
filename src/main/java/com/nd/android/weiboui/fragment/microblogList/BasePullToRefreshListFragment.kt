/*
 * Runs a paged pull-to-refresh list. The subclass supplies an adapter and a blocking doLoadData.
 * This base class runs that call on an IO thread and hands the result to the main thread, where it
 * replaces or appends adapter data depending on offset. A pull resets paging before loading, and
 * reaching the last item loads the next page. Both paths share the mState guard, so only one load
 * runs at a time.
 */
package com.nd.android.weiboui.fragment.microblogList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.nd.android.weiboui.R
import com.nd.android.weiboui.adapter.BasePullToRefreshListAdapter
import com.nd.android.weiboui.fragment.PullToRefreshListFragment
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.exception.DaoException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 下拉刷新列表 Fragment 的基类,此处使用泛型增强复用性
 * @param T 列表项类型
 */
abstract class BasePullToRefreshListFragment<T> : PullToRefreshListFragment(), PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private val TAG = "BasePullToRefreshListFragment"
    // 0: 空闲, 1: 加载中
    private var mState: Int = 0
    /**
     * Set when a page comes back empty, which stops further paging until performRefresh clears it.
     */
    private var mIsNoMoreData: Boolean = false
    protected lateinit var mPullToRefreshListView: PullToRefreshListView
    private var tvFooterView: TextView? = null
    private var progressBarFooter: ProgressBar? = null
    private lateinit var footView: View
    private lateinit var headerView: View
    protected lateinit var tvEmptyTips: TextView
    /**
     * Page size, read with offset by subclasses inside doLoadData.
     */
    protected var limit = 20
    /**
     * Number of items loaded so far. While it is 0 the next result replaces adapter data instead
     * of appending, and it grows by each page's size.
     */
    protected var offset: Int = 0
    protected var mAdapter: BasePullToRefreshListAdapter<T>? = null
    protected lateinit var subscriptions: CompositeSubscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptions = CompositeSubscription()
    }

    override fun onDestroyView() {
        // Cancels pending loads so their callbacks never touch destroyed views. Resetting mState
        // lets the next view's initial refresh start.
        subscriptions.clear()
        mState = 0
        super.onDestroyView()
    }

    abstract fun createAdapter(): BasePullToRefreshListAdapter<T>

    @Throws(DaoException::class)
    abstract fun doLoadData(): List<T>

    override fun onRefresh(refreshView: PullToRefreshBase<ListView>) {
        performRefresh(true)
    }

    override fun onLastItemVisible() {
        // Loading only when idle means a scroll during a refresh or page load is ignored.
        if (!mIsNoMoreData && mAdapter != null && mState == 0) {
            footView.setVisibility(View.VISIBLE)
            loadData()
        }
    }

    override fun onCreatePullToRefreshListView(inflater: LayoutInflater, savedInstanceState: Bundle?): PullToRefreshListView {
        // addHeader and addFooter must run before performRefresh, because it and the load
        // callbacks use the footer and header views.
        mAdapter = createAdapter()
        mPullToRefreshListView = PullToRefreshListView(activity)
        mPullToRefreshListView.setOnItemClickListener(this)
        mPullToRefreshListView.refreshableView.setDivider(null)
        mPullToRefreshListView.refreshableView.setSelector(android.R.color.transparent)
        mPullToRefreshListView.refreshableView.setBackgroundResource(R.drawable.weibo_main_tile_background)
        addHeader(inflater)
        addFooter(inflater)
        mPullToRefreshListView.setOnRefreshListener(this)
        mPullToRefreshListView.setOnLastItemVisibleListener(this)
        mPullToRefreshListView.setBackgroundColor(activity!!.resources.getColor(R.color.weibo_list_fragment_bg_color))
        setListAdapter(mAdapter)
        // First page loads as soon as the view is built.
        performRefresh(true)
        return mPullToRefreshListView
    }

    fun addHeader(inflater: LayoutInflater?) {
        val view = inflater!!.inflate(R.layout.weibo_circle_list_empty_header, null)
        headerView = view.findViewById(R.id.ll_empty)
        tvEmptyTips = view.findViewById<TextView>(R.id.tv_empty_tips)
        mPullToRefreshListView.refreshableView.addHeaderView(view)
    }

    fun addFooter(inflater: LayoutInflater?) {
        footView = inflater!!.inflate(R.layout.weibo_list_footer, null)
        tvFooterView = footView.findViewById(R.id.text_footer) as TextView
        progressBarFooter = footView.findViewById(R.id.progressBar_footer) as ProgressBar
        mPullToRefreshListView.refreshableView.addFooterView(footView)
    }

    fun performRefresh(isUpdateFromNet: Boolean) {
        // Calls made while a load is in flight are dropped, not queued.
        if (mState != 0) {
            return
        }
        mState = 1
        tvFooterView!!.setText(R.string.weibo_foot_loading)
        progressBarFooter!!.setVisibility(View.VISIBLE)
        // Only paging shows the footer; a refresh keeps it hidden.
        footView.setVisibility(View.GONE)
        // With offset 0 the result replaces the list, and clearing the flag re-enables paging.
        offset = 0
        mIsNoMoreData = false
        loadData()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    private fun loadData() {
        // doLoadData runs on Schedulers.io(). Any exception it throws goes to onError and reaches
        // the error handler below on the main thread.
        val subscription = Observable.create<List<T>> { subcriber ->
            try {
                subcriber.onNext(doLoadData())
                subcriber.onCompleted()
            } catch (e: Exception) {
                Logger.w(TAG, e.message)
                subcriber.onError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ data ->
            if (offset == 0) {
                mAdapter!!.setData(data!!)
            } else {
                mAdapter!!.addData(data!!)
            }
            mPullToRefreshListView.onRefreshComplete()
            mState = 0
            // For example, offset 20 plus a page of 20 gives 40. An empty page leaves offset
            // unchanged and marks the end.
            offset += data.size
            if (data.size == 0)
                mIsNoMoreData = true
            // End-of-list text appears only when something was loaded; an empty first page shows
            // the header tip instead.
            if (offset > 0 && mIsNoMoreData) {
                footView.setVisibility(View.VISIBLE)
                tvFooterView!!.setText(R.string.weibo_foot_no_more_data)
                progressBarFooter!!.setVisibility(View.GONE)
            } else {
                footView.setVisibility(View.GONE)
            }
            if (offset == 0 && data.size == 0)
                headerView.setVisibility(View.VISIBLE)
            else
                headerView.setVisibility(View.GONE)
        }, {
            error ->
            mState = 0
            footView.setVisibility(View.GONE)
            Logger.w(TAG, error.message)
            mPullToRefreshListView.onRefreshComplete()
        })
        // Kept so onDestroyView can cancel it.
        subscriptions.add(subscription)
    }
}
