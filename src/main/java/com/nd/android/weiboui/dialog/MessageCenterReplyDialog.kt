/*
 * Bottom action sheet for a message-center comment. Constructor flags hide the "reply" and "see
 * reply detail" rows. A tap on any row closes the sheet and then forwards the choice to the
 * callback given through setData.
 */
package com.nd.android.weiboui.dialog

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.nd.android.weiboui.R
import com.nd.android.weiboui.callback.MessageCommenItemCallBack

/**
 * 消息中心评论回复弹出框
 *
 *
 */
class MessageCenterReplyDialog(activity: Activity, showSeeReplyDetail: Boolean, showReply: Boolean) : BaseBottomOutDialog(activity), View.OnClickListener {

    private val llReplayReplay: LinearLayout = root.findViewById(R.id.ll_reply_comment) as LinearLayout
    private val llSeeReplay: LinearLayout = root.findViewById(R.id.ll_see_reply_detail) as LinearLayout
    private val llSeeOriginMicro: LinearLayout = root.findViewById(R.id.ll_see_origin_micro) as LinearLayout
    private val llCancelReply: LinearLayout = root.findViewById(R.id.ll_cancel_reply_comment) as LinearLayout
    private var callBack: MessageCommenItemCallBack? = null

    init {
        llReplayReplay.setOnClickListener(this)
        // The cancel and "see original" rows are always visible; only these two rows depend on the
        // flags.
        llReplayReplay.visibility = if (showReply) View.VISIBLE else View.GONE
        llSeeReplay.setOnClickListener(this)
        llSeeOriginMicro.setOnClickListener(this)
        llCancelReply.setOnClickListener(this)
        llSeeReplay.visibility = if (showSeeReplyDetail) View.VISIBLE else View.GONE
    }

    override val rootResId: Int
        get() = R.layout.weibo_dialog_bottom_message_center_reply_item_action

    fun dismiss() {
        mPopupWindow.dismiss()
    }

    override fun onClick(v: View) {
        // The sheet is dismissed before the callback runs. The cancel row has no branch below, so
        // tapping it only closes the sheet.
        dismiss()
        when (v.id) {
            // Until setData is called, callBack is null and these calls do nothing.
            R.id.ll_reply_comment //回复
            -> callBack?.reply()

            R.id.ll_see_reply_detail //查看回复详情
            -> callBack?.seeReplyDetail()

            R.id.ll_see_origin_micro //查看原微博正文
            -> callBack?.seeOriginMicro()
        }
    }

    fun setData(callBack: MessageCommenItemCallBack) {
        this.callBack = callBack
    }
}
