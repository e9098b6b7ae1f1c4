/*
 * Shows up to two child comments of a root comment and, when there are more than two, a "more"
 * line, with each tap opening the comment detail screen. setData stores the root comment, the flag
 * and the ids of the shown comments, and the click listeners wired once in init read those fields.
 * So setData must run before any tap, or the listener reaches mRootCommentInfo, which is lateinit,
 * before it is set.
 */
package com.nd.android.weiboui.widget.weibo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.nd.android.weiboui.R
import com.nd.android.weiboui.bean.MicroblogCommentExt
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils
import com.nd.android.weiboui.widget.ProTextView

class TwoLevelCommentLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private var isComment: Boolean = false
    private lateinit var mRootCommentInfo:MicroblogCommentExt

    init {
        init()
    }

    private fun init() {
        this.orientation = LinearLayout.VERTICAL
        val v = LayoutInflater.from(context)
                .inflate(R.layout.weibo_two_level_comment_layout, this)
        // The more line passes an empty id, while each content row passes the id of its own
        // comment.
        v.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            WeiboActivityUtils.toCommentDetailActivity(context, mRootCommentInfo, isComment,"")
        }
        v.findViewById<ProTextView>(R.id.prv_first_content).isDontConsumeNonUrlClicks = false
        v.findViewById<ProTextView>(R.id.prv_first_content).setOnClickListener {
            WeiboActivityUtils.toCommentDetailActivity(context, mRootCommentInfo, isComment,fistItemId)
        }
        v.findViewById<ProTextView>(R.id.prv_second_content).isDontConsumeNonUrlClicks = false
        v.findViewById<ProTextView>(R.id.prv_second_content).setOnClickListener {
            WeiboActivityUtils.toCommentDetailActivity(context, mRootCommentInfo, isComment,secondItemId)
        }
    }

    /**
     * With one comment the second id keeps its earlier value, but its row is hidden then, so it
     * can't be tapped.
     */
    private var fistItemId = ""
    private var secondItemId = ""
    /**
     * 设置数据
     * @param comments List<MicroblogCommentExt>
     */
    fun setData(rootComment:MicroblogCommentExt,comments: List<MicroblogCommentExt>?,allCount:Int,isComment: Boolean) {
        // Root and flag are stored before the empty check, so they are set even when the layout is
        // hidden.
        this.isComment = isComment
        this.mRootCommentInfo=rootComment

        if (comments == null || comments.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Each call first hides all three rows so nothing shown by an earlier call stays visible;
        // the rows are then shown again by list size.
        findViewById<ProTextView>(R.id.prv_first_content).visibility = View.GONE
        findViewById<ProTextView>(R.id.prv_second_content).visibility = View.GONE
        findViewById<TextView>(R.id.tv_more).visibility = View.GONE

        if (!comments.isEmpty()) {
            val twoLevelComment = comments[0]
            findViewById<ProTextView>(R.id.prv_first_content).visibility = View.VISIBLE
            findViewById<ProTextView>(R.id.prv_first_content).text = twoLevelComment.contentWithUserSS
            findViewById<ProTextView>(R.id.prv_first_content).movementMethod = ProTextView.LocalLinkMovementMethod.getInstance()
            fistItemId=twoLevelComment.id
        }
        if (comments.size > 1) {
            val twoLevelComment = comments[1]
            findViewById<ProTextView>(R.id.prv_second_content).visibility = View.VISIBLE
            findViewById<ProTextView>(R.id.prv_second_content).text = twoLevelComment.contentWithUserSS
            findViewById<ProTextView>(R.id.prv_second_content).movementMethod = ProTextView.LocalLinkMovementMethod.getInstance()
            secondItemId=twoLevelComment.id
        }
        // allCount is only shown in the text and is never compared with the list: with 5 comments
        // and allCount 12, both rows show and the more line formats 12 into its string.
        if (comments.size > 2) {
            findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_more).text =context.resources.getString(R.string.weibo_two_level_comment_more,allCount)
        }
    }
}
