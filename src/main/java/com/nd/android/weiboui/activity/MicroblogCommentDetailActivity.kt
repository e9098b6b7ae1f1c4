/*
 * Shows one first-level comment and its replies in a pull-to-refresh list, with paging, sort
 * switching and reply, copy, report and delete actions. onCreate runs handlerIntent,
 * initPresenter, initView and initData in that order, because each later step reads the comment,
 * view config or presenter set by an earlier one. Requests go through the presenter's
 * getCmtIrtComment and come back through onGetMicroblogCommentSuccess or
 * onGetMicroblogCommentError, where isPull separates a full reload from an appended page. A local
 * broadcast marks a locally sent reply as sent or failed, while replyPosition, mShouldScroll and a
 * timer scroll to and briefly highlight a reply named in the intent.
 */
package com.nd.android.weiboui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.nd.android.weiboui.R
import com.nd.android.weiboui.activity.presenter.MicroblogCommentDetailActivityPresenter
import com.nd.android.weiboui.activity.viewInterface.IMicroblogCommentDetailPage
import com.nd.android.weiboui.adapter.detail.ThreeTypeAdapter
import com.nd.android.weiboui.bean.MicroblogCommentExt
import com.nd.android.weiboui.bean.MicroblogCommentExtList
import com.nd.android.weiboui.bean.PostParam
import com.nd.android.weiboui.business.CommentMenuManager
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy
import com.nd.android.weiboui.dialog.CommentPopUpWindow
import com.nd.android.weiboui.dialog.MicroblogBottomReplyDialog
import com.nd.android.weiboui.task.ListAsyncGetInfoTask
import com.nd.android.weiboui.utils.GetScreenParamUtil
import com.nd.android.weiboui.utils.TextSizeUtil
import com.nd.android.weiboui.utils.common.NetWorkUtils
import com.nd.android.weiboui.utils.common.ToastUtils
import com.nd.android.weiboui.utils.weibo.BroadcastHelper
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils
import com.nd.android.weiboui.widget.weibo.ViewConfig
import com.nd.sdp.android.common.res.StyleUtils
import com.nd.smartcan.frame.exception.DaoException
import com.nd.weibo.GlobalSetting

import widgets.RecyclerView.RecyclerViewExt

/**
 * 微博评论详情页
 *
 */
class MicroblogCommentDetailActivity : WeiboBaseActivity(), IMicroblogCommentDetailPage, AppBarLayout.OnOffsetChangedListener {

    /**
     * Detail config built in handlerIntent and possibly given a bizContextId there; it goes to the
     * presenter constructor, the adapter and every reply conversion and request.
     */
    private lateinit var mViewConfig: ViewConfig
    /**
     * Read from "is_comment" with default true; it gates the bottom reply bar and is passed to the
     * adapter.
     */
    private var isComment: Boolean = false
    /**
     * Set after showListData issues its first request, so a later showListData call would not
     * request again.
     */
    private var mIsGetReply = false
    private lateinit var mPresenter: MicroblogCommentDetailActivityPresenter
    /**
     * The parent comment; its id keys every reply request, delete broadcast and reply screen.
     */
    private var mMicroblogCommentExt: MicroblogCommentExt? = null
    private var mAdapter: ThreeTypeAdapter? = null
    /**
     * Count shown in the toolbar title, changed only through refreshBarView: +1 on a confirmed
     * send, -1 on delete, and replaced by the server count on each reload.
     */
    private var replayCount: Int = 0
    /**
     * Kept from the last sort-menu tap so a successful load can re-enable the sort control that
     * sortLoadCommentData disabled.
     */
    private var mSortViewHolder: ThreeTypeAdapter.MicroblogDetailSortViewHolder? = null
    /**
     * Id of the reply to locate after the first reload; cleared after every success, so only that
     * first load looks for it.
     */
    private var replyId = ""
    /**
     * Adapter position to scroll to and highlight; -1 means no target. The highlight timer and
     * onPause reset it.
     */
    private var replyPosition = -1
    private var countDownTimer: CountDownTimer? = null
    /**
     * Row currently highlighted, kept so the timer and onPause can restore its normal background.
     */
    private var view: View? = null
    /**
     * Set when the target lies below the visible rows; the next idle scroll state then calls
     * smoothMoveToPosition again to align it.
     */
    private var mShouldScroll: Boolean = false
    private lateinit var manager : LocalBroadcastManager
    private lateinit var llReply: LinearLayout
    /**
     * Blocks overlapping load-more requests. After a success it also stays true when the page was
     * short, which stops paging until a pull refresh clears it.
     */
    private var isLoadMoreComment: Boolean = false
    /** 回复弹出框  */
    private var mLongClickDlg: MicroblogBottomReplyDialog? = null

    /**
     * Handles "com.nd.android.weibo.refresh-local-comment". localCreateAt (0 when absent)
     * identifies the pending local row. A missing "comment" extra marks that row failed; otherwise
     * the server copy gets the parent's microblog info, is converted like other replies, replaces
     * the row and raises the count by one.
     */
    private val mRefreshComment = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (mAdapter == null) {
                return
            }
            val localCreateAt = intent.getLongExtra("localCreateAt", 0)
            val comment = intent.getSerializableExtra("comment")
            if (comment == null) {
                //error
                mAdapter!!.setSendCommentFail(localCreateAt)
            } else {
                val microblogCommentExt = comment as MicroblogCommentExt?
                microblogCommentExt!!.setMicroblogInfoExt(mMicroblogCommentExt!!.microblogInfoExt)
                ConvertTweetListUtils.convertReply(microblogCommentExt, false, TextSizeUtil.getCommentTextSize(this@MicroblogCommentDetailActivity), mViewConfig)
                mAdapter!!.setSendCommentSuccess(microblogCommentExt, localCreateAt)
                refreshBarView(replayCount + 1)
            }
            // The list redraws only when the adapter reports its comments as shown, for both the
            // failure and the success case.
            if (mAdapter!!.isCommentShow){
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * The order of the init calls matters: handlerIntent fills the comment and config, the
     * presenter needs the bizContextId, initView reads the parent's count, and initData needs the
     * presenter for its first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.weibo_activity_comment_detail)
        handlerIntent()
        initPresenter()
        initView()
        initData()
        getAllTypeList()

        // Registered in onCreate and unregistered in onDestroy, so send results still arrive while
        // the page is paused.
        manager = LocalBroadcastManager.getInstance(this)
        manager!!.registerReceiver(mRefreshComment, IntentFilter("com.nd.android.weibo.refresh-local-comment"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attach in initPresenter.
        mPresenter.detach()
        manager!!.unregisterReceiver(mRefreshComment)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * 解析跳转传递过来的数据
     */
    private fun handlerIntent() {
        isComment = intent.getBooleanExtra("is_comment", true)
        // An empty string means there is no reply to jump to.
        replyId = intent.getStringExtra("commentClickId") ?: ""

        mViewConfig = ViewConfig.createDetailConfig()
        // The config's bizContextId is replaced only when the intent carries the extra.
        if (intent.hasExtra("bizContextId")) {
            mViewConfig.bizContextId = intent.getStringExtra("bizContextId")
        }

        mMicroblogCommentExt = intent.getSerializableExtra("commentinfo") as MicroblogCommentExt
        if (mMicroblogCommentExt == null) {
            finish()
            return
        }
        // The parent is tagged with an ext object, then converted with the same text size and
        // config used later for replies.
        mMicroblogCommentExt!!.setExtObject("first_level_view_info")
        ConvertTweetListUtils.convertReply(mMicroblogCommentExt, false, TextSizeUtil.getCommentTextSize(this), mViewConfig)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The title starts from the parent's subCmtCount until the first reload replaces it with
        // the server count.
        refreshBarView(mMicroblogCommentExt!!.subCmtCount)
        val actionBar = supportActionBar!!
        // The up arrow shows only when this is not a first-grade page; onSupportNavigateUp then
        // finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(!mIsFirstGradePage)

        val appBarLayout = findViewById<View>(R.id.ablScroll) as AppBarLayout
        // Offset changes decide whether pull-to-refresh is allowed; see onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this)

        llReply = findViewById(R.id.ll_reply)
        tvReply = findViewById(R.id.reply)
        // The bottom bar appears only when the comment menu config allows it and isComment is
        // true. It replies to the parent with commentSecondLevel false, while replies from list
        // items pass true.
        if (CommentMenuManager.isCommentMenuConfig() && isComment) {
            llReply.visibility = View.VISIBLE
            tvReply.setOnClickListener { replyComment(mMicroblogCommentExt!!, false) }
        }

        val recyclerViewExt = findViewById<View>(R.id.rveList) as RecyclerViewExt
        recyclerViewExt.layoutManager = LinearLayoutManager(this)
        initLoadMoreListener()
        initPullRefresh()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The adapter is created before any data arrives; the sort callback is attached only when
        // comment sorting is enabled, so otherwise the sort menu never opens.
        mAdapter = ThreeTypeAdapter(this, mViewConfig, R.layout.weibo_reply_detail_comment_sort, false, R.color.weibo_comment_detail_activity_reply_normal_color)
        if (CommentMenuManager.isWeiboCommentSortEnable()){
            mAdapter!!.setCommentSortCallback(CommentSortCallback())
        }

        mAdapter!!.setThreeTypeAdapterListener(object : ThreeTypeAdapter.ThreeTypeAdapterListener{
            override fun onItemClick(adapter: ThreeTypeAdapter, view: View, position: Int) {
                this@MicroblogCommentDetailActivity.onItemClick(adapter, view, position)
            }

            override fun onCommentMeClick(comment: MicroblogCommentExt) {
                replyComment(comment, true)
            }
        })
        mAdapter!!.setComment(isComment)
        // The list is seeded with the parent alone so the header comment shows before any reply
        // loads.
        val diffList = ArrayList<MicroblogCommentExt>()
        diffList.add(mMicroblogCommentExt!!)
        mAdapter!!.mReplyList = diffList
        showListData(1)
    }

    /**
     * 初始化Presenter
     */
    private fun initPresenter() {
        // Needs bizContextId, so handlerIntent must already have run.
        mPresenter = MicroblogCommentDetailActivityPresenter(mViewConfig.bizContextId)
        mPresenter.attach(this)
    }

    /**
     * 访问数据
     *
     * @param type 显示类型
     */
    private fun showListData(type: Int) {
        // Sets the adapter's display type and attaches it to the list before the first request.
        mAdapter!!.setCurrentType(type)
        val rveList = findViewById<View>(R.id.rveList) as RecyclerViewExt
        rveList.adapter = mAdapter
        if (!mIsGetReply) {
            // Chooses the start cursor. For time sort (type 1), "desc" passes Long.MAX_VALUE and
            // "asc" passes 0. Any other case resets curOffset to 0 and passes Long.MAX_VALUE.
            // Example: type 1 with "asc" sends cursor 0. isPull is true, so the result rebuilds
            // the list.
            if (mPresenter.commentSortByType == 1 && "desc" == mPresenter.sequence) {
                mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity, mMicroblogCommentExt!!.id, java.lang.Long.MAX_VALUE, mPresenter.commentSortByType, true, mViewConfig)
            } else if (mPresenter.commentSortByType == 1 && "asc" == mPresenter.sequence) {
                mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity, mMicroblogCommentExt!!.id, 0.toLong(), mPresenter.commentSortByType, true, mViewConfig)
            } else {
                mPresenter.curOffset = 0
                mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity, mMicroblogCommentExt!!.id, java.lang.Long.MAX_VALUE, mPresenter.commentSortByType, true, mViewConfig)
            }
            mIsGetReply = true
        }
        // Each time scrolling stops, the listener either finishes a two-step scroll to
        // replyPosition or highlights the target row.
        findViewById<RecyclerViewExt>(R.id.rveList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //RecyclerView停止滑动，如果mShouldScroll = true（之前滑动过） -> smoothMoveToPosition
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false
                    smoothMoveToPosition(findViewById<View>(R.id.rveList) as RecyclerViewExt, replyPosition)
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    highlightItem()
                }
            }
        })
    }

    /**
     * RecyclerView 移动到当前位置
     *
     * @param mRecyclerView 评论列表
     * @param position 需要移动到的位置
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // Handles three cases from the visible layout positions. Example with rows 5..12 visible:
        // a target of 8 becomes child 3, and scrolling by that child's top brings it to the top of
        // the list. A target of 20 scrolls until it appears, then sets mShouldScroll so the idle
        // callback aligns it. A target of 2 scrolls once with no follow-up.
        var position = position
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            position -= firstItem
            if (position >= 0 && position < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(position)
                mRecyclerView.smoothScrollBy(0, top.top)
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position)
            replyPosition = position
            mShouldScroll = true
        }
    }

    /**
     * 列表高亮显示用户点击的评论
     */
    private fun highlightItem() {
        // Does nothing when there is no target (-1).
        if (replyPosition >= 0) {
            // Waits 200 ms so the scroll has settled, then maps the adapter position to a child
            // index by subtracting the first visible layout position. For example, target 8 with
            // row 5 first gives child 3.
            Handler().postDelayed({
                view = findViewById<RecyclerViewExt>(R.id.rveList).getChildAt(replyPosition - findViewById<RecyclerViewExt>(R.id.rveList).getChildLayoutPosition(findViewById<RecyclerViewExt>(R.id.rveList)
                        .getChildAt(0)))
                if (view != null) {
                    view!!.setBackgroundColor(resources.getColor(R.color.weibo_comment_detail_activity_reply_high_light_color))
                }
                // The interval equals the duration, so onTick does nothing useful. After 2 s the
                // background is restored and replyPosition is set to -1, so later idle states do
                // not highlight again.
                countDownTimer = object : CountDownTimer(2000, 2000) {
                    override fun onTick(l: Long) {}

                    override fun onFinish() {
                        if (view != null) {
                            view!!.setBackgroundColor(resources.getColor(R.color.weibo_comment_detail_activity_reply_normal_color))
                        }
                        replyPosition = -1
                    }
                }.start()
            }, 200)
        }
    }

    /**
     * 监听加载更多操作
     */
    private fun initLoadMoreListener() {
        findViewById<RecyclerViewExt>(R.id.rveList).setOnLastItemVisibleListener(object : RecyclerViewExt.OnLastItemVisibleListener {
            override fun onLastItemVisible() {
                // Skipped when the list holds fewer real items than one page, because then no
                // further page can exist.
                if (mAdapter == null || mAdapter!!.realItemCount < mPresenter.pageSize) {
                    return
                }
                val srfRefresh = findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout
                // Never starts while a pull refresh runs or another page is loading. The cursor is
                // the cmtId of the last real item, and isPull false makes the result append.
                if (!srfRefresh.isRefreshing && !isLoadMoreComment) {
                    isLoadMoreComment = true
                    val commentExt = mAdapter!!.getItem(mAdapter!!.realItemCount - 1) as MicroblogCommentExt?
                    mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity,
                            mMicroblogCommentExt!!.id, commentExt!!.cmtId, mPresenter.commentSortByType, false, mViewConfig)
                    // The footer stays until stopRefresh removes it on success or error.
                    mAdapter!!.addDefaultFooterView()
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 初始化下拉刷新
     */
    private fun initPullRefresh() {
        val srfRefresh: SwipeRefreshLayout = findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout
        (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).setColorSchemeResources(R.color.color14)
        // The spinner is offset to a quarter of the screen height, for example 480 px on a 1920 px
        // screen.
        val screenHeight = GetScreenParamUtil.getScreenHeight(applicationContext)
        (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).setProgressViewOffset(true, 0,
                screenHeight / 4)
        // Starts disabled; onOffsetChanged enables it when the app bar is fully expanded.
        srfRefresh.setEnabled(false)
        (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).setOnRefreshListener {
            if (mMicroblogCommentExt != null) {
                // Clears the load-more guard so the reloaded list can page again.
                isLoadMoreComment = false
                getCommentData()
            }
        }
    }

    /**
     * 获取评论数据
     */
    private fun getCommentData() {
        // Uses the same cursor choice as showListData and is shared by pull refresh and sort
        // changes.
        if (mPresenter.commentSortByType == 1) {
            if ("desc" == mPresenter.sequence) {
                mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity, mMicroblogCommentExt!!.id, java.lang.Long.MAX_VALUE, mPresenter.commentSortByType, true, mViewConfig)
                return
            }
        }
        if (mPresenter.commentSortByType == 1) {
            if ("asc" == mPresenter.sequence) {
                mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity, mMicroblogCommentExt!!.id, 0.toLong(), mPresenter.commentSortByType, true, mViewConfig)
                return
            }
        }

        mPresenter.curOffset = 0
        mPresenter.getCmtIrtComment(this@MicroblogCommentDetailActivity, mMicroblogCommentExt!!.id, java.lang.Long.MAX_VALUE, mPresenter.commentSortByType, true, mViewConfig)
    }

    private lateinit var tvReply: TextView

    /**
     * AppBar 完全展开时才允许下拉刷新
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means the app bar is fully expanded. When it is collapsed, the layout is
        // disabled only if no refresh is running, so a refresh already in progress keeps it
        // enabled.
        if (verticalOffset >= 0) {
            (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).isEnabled = true
        } else if (!(findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).isRefreshing) {
            (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).isEnabled = false
        }
    }

    /**
     * 评论
     *
     * @param comment          评论类
     * @param commentSecondLevel 是否进入二级评论界面
     */
    private fun replyComment(comment: MicroblogCommentExt, commentSecondLevel: Boolean) {
        // Only the reply head and suffix come from the tapped comment. The ids, uid and microblog
        // info passed on are always the parent's. Request code 3 is matched in onActivityResult.
        val commentReplyHead = "${resources.getString(R.string.weibo_reply_comment_head_no_at)} @${comment.user.nickname}"
        val replySuffix = comment.user.nickname
        WeiboActivityUtils.toMicroblogCommentActivityForResult(
                this@MicroblogCommentDetailActivity,
                mMicroblogCommentExt!!.microblogInfoExt,
                mMicroblogCommentExt!!.id,
                commentReplyHead,
                3, mViewConfig.bizContextId,
                mMicroblogCommentExt!!.uid, replySuffix, commentSecondLevel)
    }

    /**
     * 显示评论 排序类型菜单
     */
    private fun showCommentPopWindow(view: View, context: Context, callback: MicroblogDetailActivity.PopWindowCallback, viewRight: Float, gravity: Int) {
        // Passes the current sort type and sequence so the menu reflects them, and anchors the
        // menu at viewRight with the given gravity.
        CommentPopUpWindow(StyleUtils.contextThemeWrapperToActivity(context), R.layout.weibo_view_comment_sort,
                mPresenter.commentSortByType, mPresenter.sequence, callback, true).show(view, gravity, viewRight.toInt())
    }

    /**
     * 提示错误信息
     */
    private fun returnErrorDealWith(throwable: Throwable?) {
        // A DaoException gets a mapped message, any other throwable shows its own message, and
        // null shows nothing.
        if (throwable is DaoException) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, throwable))
        } else if (throwable != null) {
            ToastUtils.display(this, throwable.message)
        }
    }

    override fun onGetMicroblogCommentError(throwable: Throwable, isPull: Boolean) {
        returnErrorDealWith(throwable)
        stopRefresh(isPull)
        // Only a failed page clears the load-more guard, so scrolling to the end can retry it.
        if (!isPull) {
            isLoadMoreComment = false
        }
        if (mAdapter!!.isCommentShow) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onGetMicroblogCommentSuccess(sortType: Int, extList: MicroblogCommentExtList, isPull: Boolean) {
        // A pull result rebuilds the list from the parent and takes the count from the server. The
        // sort header is added only when replies exist and sorting is enabled, so an empty result
        // shows just the parent.
        if (isPull) {
            val diffList = ArrayList<MicroblogCommentExt>()
            diffList.add(mMicroblogCommentExt!!)
            mAdapter!!.mReplyList = diffList
            refreshBarView(extList.count)
            if (extList.items != null && extList.items.isNotEmpty()) {
                if (CommentMenuManager.isWeiboCommentSortEnable()){
                    mAdapter!!.mReplyList.add(mAdapter!!.sortItemInfo)
                }
                mAdapter!!.addCommentList(extList.items)
                // A linear scan for replyId. The index found is an adapter list index, which
                // smoothMoveToPosition and highlightItem treat as a layout position.
                if (!TextUtils.isEmpty(replyId)) {
                    val size = mAdapter!!.mReplyList.size
                    for (i in 0 until size) {
                        val obj = mAdapter!!.mReplyList[i]
                        if (!TextUtils.isEmpty((obj as MicroblogCommentExt).id)) {
                            if ((mAdapter!!.mReplyList[i] as MicroblogCommentExt).id == replyId) {
                                replyPosition = i
                                break
                            }
                        }
                    }
                }
            }
        } else {
            mAdapter!!.addCommentList(extList.items)
        }
        if (mSortViewHolder != null) {
            mSortViewHolder!!.setCommentSortClickable(true)
        }
        stopRefresh(isPull)
        // Example with a pageSize of 20: 12 items gives true and blocks further paging until a
        // pull refresh; 20 items gives false, so the next page can load.
        isLoadMoreComment = (extList.items == null || extList.items.isEmpty()) || extList.items.size < mPresenter.pageSize
        mAdapter!!.notifyDataSetChanged()
        replyId = ""
        // The 200 ms delay lets the new rows lay out before child positions are read. Only pull
        // results that found a target scroll to it.
        Handler().postDelayed({
            if (isPull && replyPosition >= 0) {
                smoothMoveToPosition(findViewById<View>(R.id.rveList) as RecyclerViewExt, replyPosition)
            }
        }, 200)
    }

    /**
     * Restores any highlighted row, drops the target and cancels the timer so it cannot fire after
     * the page is left.
     */
    override fun onPause() {
        if (view != null) {
            view!!.setBackgroundColor(resources.getColor(R.color.weibo_comment_detail_activity_reply_normal_color))
        }
        replyPosition = -1
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
        super.onPause()
    }

    /*
     * (non-Javadoc)
     * @see com.nd.android.weiboui.activity.viewInterface.IMicroblogCommentDetailPage#onGetInfoResult(com.nd.android.weiboui.task.ListAsyncGetInfoTask)
     */
    override fun onGetInfoResult(task: ListAsyncGetInfoTask<*>) {
        // Merges the fetched counters into the current list; skipped while the activity is
        // finishing.
        if (!isFinishing) {
            val commentCounterExtList = task.counterList
            ObjectExtProxy.setCommentInfoCounter(commentCounterExtList, mAdapter!!.mReplyList)
            if (mAdapter!!.isCommentShow){
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shared by the success and error paths. It always removes the footer and stops the swipe
     * spinner, and it stops the adapter's progress only for pull loads.
     */
    private fun stopRefresh(isPull: Boolean) {
        mAdapter!!.removeDefaultFooterView()
        if ((findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).isRefreshing) {
            (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).isRefreshing = false
        }
        if (isPull) {
            mAdapter!!.stopProgress()
        }
    }

    /**
     * Ignores a null holder. Otherwise it forces the spinner on, reloads with the presenter's
     * current sort, and disables the sort control until a success re-enables it through
     * mSortViewHolder.
     */
    fun sortLoadCommentData(holder: ThreeTypeAdapter.MicroblogDetailSortViewHolder?) {
        if (mMicroblogCommentExt != null) {
            if (holder == null) {
                return
            }
            (findViewById<View>(R.id.srfRefresh) as SwipeRefreshLayout).isRefreshing = true
            getCommentData()
            holder.setCommentSortClickable(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 3 is the one replyComment uses.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 3) {
            val postParam = data.getSerializableExtra("postParam") as PostParam
            var canSend = data.getBooleanExtra("can_send", false)

            // When only the parent remains, the sort header is inserted at index 1 before the
            // reply is posted.
            if(CommentMenuManager.isWeiboCommentSortEnable()){
                if (mAdapter!!.mReplyList.size == 1){
                    mAdapter!!.mReplyList.add(1, mAdapter!!.sortItemInfo)
                }
            }

            // When "can_send" is false or missing, the post is flagged as failed before it is
            // handed to the post service.
            if (!canSend) {
                postParam.setIsFailToSend(true)
            }
            WeiboActivityUtils.startPostService(this, postParam, null)
        }
    }

    /**
     * byHotSort sets type 0. byTimeSort flips "desc" to "asc" and "asc" to "desc", swapping the
     * arrow drawable, and leaves any other value unchanged. Both then reload. Example: tapping
     * time sort while on "desc" gives "asc", so getCommentData sends cursor 0.
     */
    inner class CommentSortCallback : ThreeTypeAdapter.ICommentSortCallback {
        override fun onCommentSortCallback(holder: ThreeTypeAdapter.MicroblogDetailSortViewHolder?) {
            if (holder != null) {
                mSortViewHolder = holder
                showCommentPopWindow(holder.v, this@MicroblogCommentDetailActivity,
                        object : MicroblogDetailActivity.PopWindowCallback {

                            override fun byHotSort() {
                                mPresenter.commentSortByType = 0
                                holder.mTvByHotOrTimeSort.text = resources.getString(R.string.weibo_detail_comment_sort_by_hot)
                                sortLoadCommentData(holder)
                            }

                            override fun byTimeSort() {
                                if ("desc" == mPresenter.sequence) {
                                    mPresenter.sequence = "asc"
                                    holder.mTvByHotOrTimeSort.setCompoundDrawables(
                                            mPresenter.getSortDrawable(this@MicroblogCommentDetailActivity, false), null, null, null)
                                } else if ("asc" == mPresenter.sequence) {
                                    holder.mTvByHotOrTimeSort.setCompoundDrawables(
                                            mPresenter.getSortDrawable(this@MicroblogCommentDetailActivity, true), null, null, null)
                                    mPresenter.sequence = "desc"
                                }
                                holder.mTvByHotOrTimeSort.text = resources.getString(R.string.weibo_detail_comment_sort_by_time)
                                mPresenter.commentSortByType = 1
                                sortLoadCommentData(holder)
                            }
                        }, holder.v.right.toFloat(), Gravity.END)
            }
        }
    }

    fun onItemClick(adapter: ThreeTypeAdapter, view: View, position: Int) {
        // Ignores taps on an empty adapter, and items with empty content open no dialog.
        if (mAdapter!!.isAdapterContentEmpty) {
            return
        }
        val microblogCmt = adapter.getItem(position) as MicroblogCommentExt
        if (microblogCmt != null && !TextUtils.isEmpty(microblogCmt.content)) {
            onLongClickMsg(microblogCmt)
        }
    }

    /**
     * 显示长按消息 回复弹出框
     *
     * @param microblogCmt    某条评论实体类
     */
    private fun onLongClickMsg(microblogCmt: MicroblogCommentExt) {
        var content = microblogCmt.getContentWithUserSS().toString()
        if (!isFinishing && !TextUtils.isEmpty(content)) {
            // The dialog flags depend on ownership. The user's own comment uses the menu config as
            // the first flag. For anyone else's comment, the first flag is true only when the
            // comment switch and the menu config are both on.
            if (microblogCmt.uid == GlobalSetting.getUid()) {
                mLongClickDlg = MicroblogBottomReplyDialog(this, CommentMenuManager.isCommentMenuConfig(), true, true, false)
            } else {
                val isCmtSwitch = microblogCmt.getObjectCount().isCommentSwitch
                if (isCmtSwitch && CommentMenuManager.isCommentMenuConfig()) {
                    mLongClickDlg = MicroblogBottomReplyDialog(this, true, true, false, true)
                } else {
                    mLongClickDlg = MicroblogBottomReplyDialog(this, false, true, false, true)
                }
            }

            // Reply opens the second-level reply screen, report goes through the presenter, copy
            // puts the plain content (not the user-decorated text) on the clipboard, and delete
            // calls deleteComment.
            mLongClickDlg!!.setData(content, object : ReplayActionCallBack {
                override fun onReply() {
                    this@MicroblogCommentDetailActivity.replyComment(microblogCmt, true)
                }

                override fun onReport() {
                    mPresenter.reportComment(microblogCmt.id)
                }

                override fun onCopy() {
                    val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = microblogCmt.content
                }

                override fun onDelete() {
                    deleteComment(microblogCmt.id)
                }
            })
            mLongClickDlg!!.show()
        }
    }

    /**
     * 删除评论
     */
    private fun deleteComment(commentId: String) {
        // The network check applies only to a non-empty id. An empty id skips the server call and
        // broadcast but still removes the item locally and lowers the count.
        if (!TextUtils.isEmpty(commentId) && !NetWorkUtils.judgeNetWorkStatus(this)) {
            Toast.makeText(this, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show()
            return
        }
        if (!TextUtils.isEmpty(commentId)) {
            mPresenter.deleteComment(commentId)
            // Tells other screens the parent id and the deleted reply id.
            BroadcastHelper.sendDelTwoLevelCommentBroadcast(this, mMicroblogCommentExt!!.id, commentId)
        }

        mAdapter!!.deleteItem(commentId, 1)
        refreshBarView(replayCount - 1)

        // If only the parent and the sort header remain (size 2), the header is removed so the
        // empty list shows just the parent.
        if (mAdapter!!.mReplyList != null && mAdapter!!.mReplyList.size == 2) {
            if (mAdapter!!.isSortItemViewInfo(mAdapter!!.mReplyList[1])) {
                mAdapter!!.mReplyList.removeAt(1)
            }
        }
        if (mAdapter!!.isCommentShow()){
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 刷新ToolBar 的TitleView
     *
     * @param count 当前的评论条目数
     */
    private fun refreshBarView(count: Int) {
        // The only place replayCount changes; the title is formatted from it.
        replayCount = count
        supportActionBar!!.title = resources.getString(R.string.weibo_comment_content, replayCount)
    }

    private fun getAllTypeList() {
    }

    /**
     * Actions offered by the long-press dialog; onLongClickMsg maps each one to a reply, report,
     * copy or delete.
     */
    interface ReplayActionCallBack {
        fun onReply()
        fun onReport()
        fun onCopy()
        fun onDelete()
    }
}
