/*
 * Results a comment detail page receives: a loaded comment list with its sort type, a load error,
 * or a finished ListAsyncGetInfoTask, the first two with a clearListData flag.
 */
package com.nd.android.weiboui.activity.viewInterface

import com.nd.android.weiboui.bean.MicroblogCommentExtList
import com.nd.android.weiboui.task.ListAsyncGetInfoTask

interface IMicroblogCommentDetailPage {

    fun onGetMicroblogCommentSuccess(sortType: Int, weiboBlogCommentExtList: MicroblogCommentExtList, clearListData: Boolean)

    fun onGetMicroblogCommentError(throwable: Throwable, clearListData: Boolean)
    fun onGetInfoResult(task: ListAsyncGetInfoTask<*>)

}
