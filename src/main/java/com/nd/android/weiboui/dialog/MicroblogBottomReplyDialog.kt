/*
 * Bottom action sheet for a comment reply. It shows the reply text with smileys resolved and
 * offers reply, copy, delete and report rows, each hidden by its constructor flag. setData
 * supplies the text and the callback. A tap on a row closes the sheet and then calls the matching
 * callback method.
 */
package com.nd.android.weiboui.dialog

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.nd.android.weiboui.R
import com.nd.android.weiboui.activity.MicroblogCommentDetailActivity
import com.nd.android.weiboui.utils.weibo.WeiboUtil
import com.nd.android.weiboui.widget.ProTextView

/**
 * 回复评论弹出框
 *
 *
 */
class MicroblogBottomReplyDialog(activity: Activity, showReplayReplay: Boolean, showCopy: Boolean, showDelete: Boolean, showReport: Boolean) : BaseBottomOutDialog(activity), View.OnClickListener {

    private var tvReplay: ProTextView = root.findViewById(R.id.tv_reply_text) as ProTextView
    private var llReplayReplay: LinearLayout = root.findViewById(R.id.ll_reply_comment) as LinearLayout
    private var llCopy: LinearLayout = root.findViewById(R.id.ll_copy_reply) as LinearLayout
    private var llDelete: LinearLayout = root.findViewById(R.id.ll_delete_reply) as LinearLayout
    private var llReport: LinearLayout = root.findViewById(R.id.ll_report_reply) as LinearLayout
    private var llCancelReply: LinearLayout = root.findViewById(R.id.ll_cancel_reply_comment) as LinearLayout
    private var callBack: MicroblogCommentDetailActivity.ReplayActionCallBack? = null

    init {
        // The cancel row has a listener but no branch in onClick, so it only dismisses the sheet.
        llReplayReplay.setOnClickListener(this)
        llCopy.setOnClickListener(this)
        llDelete.setOnClickListener(this)
        llReport.setOnClickListener(this)
        llCancelReply.setOnClickListener(this)
        // Hidden rows use GONE, so they take no space and the visible rows close up.
        llReplayReplay.visibility = if (showReplayReplay) View.VISIBLE else View.GONE
        llCopy.visibility = if (showCopy) View.VISIBLE else View.GONE
        llDelete.visibility = if (showDelete) View.VISIBLE else View.GONE
        llReport.visibility = if (showReport) View.VISIBLE else View.GONE
    }

    override val rootResId: Int
        get() = R.layout.weibo_dialog_bottom_reply_action

    fun dismiss() {
        mPopupWindow.dismiss()
    }

    override fun onClick(v: View) {
        // The sheet is dismissed before dispatch, so a callback that opens another dialog does not
        // stack on top of this one.
        dismiss()
        when (v.id) {
            // callBack stays null until setData runs, and taps before that only close the sheet.
            R.id.ll_reply_comment //回复评论
            -> callBack?.onReply()

            R.id.ll_copy_reply //复制
            -> callBack?.onCopy()

            R.id.ll_delete_reply //删除
            -> callBack?.onDelete()

            R.id.ll_report_reply //举报
            -> callBack?.onReport()

        }
    }

    fun setData(replyText: String, callBack: MicroblogCommentDetailActivity.ReplayActionCallBack) {
        this.callBack = callBack
        // The smiley images are sized to the view's current text size in pixels, so they match the
        // surrounding text.
        tvReplay.text = WeiboUtil.resolveSmiley(replyText, tvReplay.textSize.toInt())
    }
}
