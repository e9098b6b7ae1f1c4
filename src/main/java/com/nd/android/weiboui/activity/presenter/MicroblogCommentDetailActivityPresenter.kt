/*
 * Loads, reports and deletes comments for a microblog comment detail page. Each service call runs
 * on an RxJava io thread, and its result reaches the Android main thread, either through the
 * attached view or as a toast. getCmtIrtComment checks the network, fetches one page through
 * getCommentExtList and converts its items for display. It also asks asyncGetUserHandler for
 * interaction counters, whose results come back through onGetInfoResult. Paging depends on mutable
 * fields: commentSortByType and sequence choose the query, while curOffset and objectIds track
 * praise-sorted pages. Every subscription is added to the inherited subscriptions collection.
 */
package com.nd.android.weiboui.activity.presenter

import android.content.Context
import android.graphics.drawable.Drawable

import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment
import com.nd.android.weiboui.R
import com.nd.android.weiboui.activity.base.BasePresenter
import com.nd.android.weiboui.activity.viewInterface.IMicroblogCommentDetailPage
import com.nd.android.weiboui.bean.MicroblogCommentExtList
import com.nd.android.weiboui.business.MicroblogManager
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption
import com.nd.android.weiboui.task.AsyncGetHandler
import com.nd.android.weiboui.task.AsyncRequestToken
import com.nd.android.weiboui.task.ListAsyncGetInfoTask
import com.nd.android.weiboui.utils.TextSizeUtil
import com.nd.android.weiboui.utils.common.NetWorkUtils
import com.nd.android.weiboui.utils.common.ToastUtils
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper
import com.nd.android.weiboui.widget.weibo.ViewConfig
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.exception.DaoException

import rx.Observable
import rx.Single
import rx.SingleSubscriber
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *  微吧评论详情页逻辑处理类
 */
class MicroblogCommentDetailActivityPresenter(bizContextId: String) : BasePresenter<IMicroblogCommentDetailPage>(), ListAsyncGetInfoTask.IGetInfoResult {

    /**
     * Sort mode used by getCmtIrtComment for the fetch: 1 selects time order and 0 selects praise
     * order. Any other value makes getCommentExtList return null, which reaches the view as a data
     * error.
     */
    var commentSortByType = 1
    private var curPage: Int = 0
    /**
     * Direction for time-sorted fetches. Only "desc" and "asc" lead to a request; any other value
     * yields null.
     */
    var sequence: String = "desc"
    /**
     * Index into objectIds for praise-sorted paging. At 0 the id list is fetched again, and it
     * advances by the number of items returned. With 45 ids and a page size of 20, pages start at
     * 0, 20 and 40, and the last page takes subList(40, 45).
     */
    var curOffset: Int = 0
    /**
     * Ordered comment ids from the praise query, kept between pages so that later pages slice this
     * list instead of querying again.
     */
    private var objectIds: ArrayList<String>? = null
    val pageSize: Int = 20
    private var asyncGetUserHandler: AsyncGetHandler
    private var bizContextId: String = ""

    init {
        // The handler gets this presenter as its result callback, so counter results arrive
        // through onGetInfoResult.
        asyncGetUserHandler = AsyncGetHandler(this, bizContextId)
        this.bizContextId = bizContextId
    }

    /**
     * 获取微吧评论详情页

     * @param commentId 主评论ID
     * @param cmtId 主评论回复ID
     * @param sortType 评论排序方式：0-按点赞数排序；1-按时间排序
     * @param isPull 是否刷新评论
     */
    fun getCmtIrtComment(context: Context, commentId: String, cmtId: Long, sortType: Int, isPull: Boolean, viewConfig: ViewConfig) {

        // Runs on an io thread because of subscribeOn. A missing network and a null result are
        // both emitted as onError with a localized message, so the view handles them as failures.
        val subscription = Observable.create(Observable.OnSubscribe<MicroblogCommentExtList> { subscriber ->
            if (!NetWorkUtils.judgeNetWorkStatus(context)) {
                subscriber.onError(java.lang.Exception(context.resources.getString(R.string.weibo_square_network_not_available)))
            } else {
                val options = ObjectExtOption.buildListInDetailOption()
                try {
                    // The query uses the commentSortByType field, not the sortType argument.
                    // sortType is only passed back to the view in onNext, and cmtId serves as
                    // maxId.
                    val extList = getCommentExtList(commentId, cmtId, commentSortByType, sequence, pageSize, options)
                    if (extList == null) {
                        subscriber.onError(java.lang.Exception(AppFactory.instance().applicationContext.resources.getString(R.string.weibo_data_err)))
                    } else {
                        // Items are converted in place before emission, so the view receives
                        // entries ready for display.
                        ConvertTweetListUtils.convertReplyTopicList(extList.items, false, TextSizeUtil.getCommentTextSize(context), viewConfig)
                        //异步获取评论互动计数
                        val asyncRequestToken = AsyncRequestToken()
                        asyncRequestToken.requestFrom = 5
                        asyncRequestToken.objectType = "COMMENT"
                        // Counters are requested for the commentIdList of the same option object
                        // passed to the fetch. The result goes to onGetInfoResult, not to this
                        // subscriber.
                        asyncGetUserHandler.sendMessageToGetIrtCounterList(asyncRequestToken, options.commentIdList)
                        subscriber.onNext(extList)
                        subscriber.onCompleted()
                    }
                } catch (e: DaoException) {
                    subscriber.onError(e)
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<MicroblogCommentExtList>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        // The null check drops the result when no view is attached.
                        if (view != null) {
                            view.onGetMicroblogCommentError(e, isPull)
                        }
                    }

                    override fun onNext(microblogCommentExtList: MicroblogCommentExtList) {
                        if (view != null) {
                            view.onGetMicroblogCommentSuccess(sortType, microblogCommentExtList, isPull)
                        }
                    }
                })
        subscriptions.add(subscription)
    }

    /**
     * Returns one page of comments, or null when the sort mode or sequence is unsupported or no
     * praise ids are available. getCmtIrtComment calls it on the io thread.
     */
    fun getCommentExtList(commentId: String, maxId: Long, sortType: Int, sequence: String, pageSize: Int, extOption: ObjectExtOption): MicroblogCommentExtList? {
        if (sortType == 1) {
            if ("desc" == sequence) {
                return MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(commentId, maxId, pageSize, sequence, extOption, bizContextId, 0, false)
            } else if ("asc" == sequence) {
                // The ascending query uses an overload that takes Long.MAX_VALUE as an extra bound
                // ahead of maxId.
                return MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(commentId, java.lang.Long.MAX_VALUE, maxId, pageSize, sequence, extOption, bizContextId, 0, false)
            }
        } else if (sortType == 0) {
            // The praise-ordered id list is fetched only for the first page. If that list is null
            // or empty, objectIds keeps its earlier value.
            if (0 == curOffset) {
                val list = MicroblogManager.INSTANCE.getMicroblogCommentService().getObjectCommentListByPraise(commentId, "PRAISE", bizContextId)
                if (list != null && list.items.size > 0) {
                    val items = list.items
                    val objectIds = ArrayList<String>()
                    for (item in items) {
                        objectIds.add(item.objectId)
                    }
                    this.objectIds = objectIds
                }
            }
            if (null != objectIds) {
                // The end is clamped to the list size. With curOffset 40 and 45 ids, tempEnd
                // becomes 45 instead of 60.
                var tempEnd = curOffset + pageSize
                if (tempEnd > objectIds!!.size) {
                    tempEnd = objectIds!!.size
                }
                val subList = objectIds!!.subList(curOffset, tempEnd)
                val extList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentListByIds(subList, extOption, bizContextId, 0, false)
                if (null != extList && null != extList.items) {
                    // The offset grows by the number of items the service returned, not by the
                    // size of the slice.
                    curOffset += extList.items.size
                }
                return extList
            }
            return null
        }

        return null
    }


    /**
     * Forwards counter results from asyncGetUserHandler to the view when one is attached.
     */
    override fun onGetInfoResult(task: ListAsyncGetInfoTask<*>) {
        if (view != null) {
            (view as IMicroblogCommentDetailPage).onGetInfoResult(task)
        }
    }

    /**
     * @param isAnti 是否反序,false 正序，true 反序
     */
    fun getSortDrawable(context: Context, isAnti: Boolean): Drawable {
        val drawable = context.resources.getDrawable((if (isAnti) R.drawable.social_commentlike_icon_sort_anti else R.drawable.social_commentlike_icon_sort))
        // Bounds are set to the minimum size because a drawable without bounds draws nothing, for
        // example when used with setCompoundDrawables.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }


    /**
     * 举报评论
     */
    fun reportComment(cid: String) {
        val subscription = Single.create<Any> { subscriber ->
            try {
                // The report body is fixed except for the comment id: bizType MICROBLOG, type 1
                // and a constant description.
                val param = CmtIrtPostReportComment()
                param.bizType = "MICROBLOG"
                param.commentId = cid
                param.type = 1
                param.desc = "laji"
                MicroblogManager.INSTANCE.getMicroblogCommentService().reportComment(param, bizContextId)
                subscriber.onSuccess(true)
            } catch (e: DaoException) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleSubscriber<Any>() {
                    override fun onError(error: Throwable) {
                        // Every failure shows the same toast, whatever the cause.
                        ToastUtils.display(R.string.weibo_report_fail)
                    }

                    override fun onSuccess(value: Any) {
                        ToastUtils.display(R.string.weibo_report_success)
                    }
                })

        subscriptions.add(subscription)
    }

    /**
     * 删除评论并刷新列表
     */
    fun deleteComment(commentId: String) {
        val subscription = Single.create(object :Single.OnSubscribe<String> {
            override fun call(subscriber: SingleSubscriber<in String>) {
                try {
                    MicroblogManager.INSTANCE.getMicroblogCommentService().deleteComment(commentId, bizContextId)
                    // On success nothing else happens, because onSuccess below is empty.
                    subscriber.onSuccess("")
                } catch (e: DaoException) {
                    e.printStackTrace()
                    subscriber.onError(e)
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleSubscriber<String>() {
                    override fun onSuccess(value: String) {
                    }

                    override fun onError(error: Throwable) {
                        // The error is cast to DaoException so that ErrMsgHelper can build the
                        // message, which is then shown through the application context.
                        val msg = ErrMsgHelper.getDaoExceptionErrMsg(AppFactory.instance().applicationContext, error as DaoException)
                        ToastUtils.display(AppFactory.instance().applicationContext, msg)
                    }
                })

        subscriptions.add(subscription)
    }
}
