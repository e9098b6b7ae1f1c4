/*
 * Backs the personal-center circle list, whose data mixes String group titles with
 * MicroblogInfoExt circle entries. getItemViewType sorts each position into a title, a circle
 * under review or a normal circle, and createView and createViewHolder branch on that same result
 * so each row's view and holder match. The listener from setOnItemLongClick is read by the circle
 * holders at bind time, so it only reaches rows bound after it is set. removeMicroblogByScopeType
 * edits the data list in place.
 */
package com.nd.android.weiboui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.nd.android.weiboui.R
import com.nd.android.weiboui.bean.MicroblogInfoExt
import com.nd.android.weiboui.widget.weibo.CircleExaminingHeaderView
import com.nd.android.weiboui.widget.weibo.MicroblogView
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory
import com.nd.android.weiboui.widget.weibo.ViewConfig

/**
 * 个人中心,我的圈子界面 listAdapter
 */
class MicroblogCirclePersionCenterCircleAdapter(activity: Activity) : BasePullToRefreshListAdapter<Any>(activity) {

    private val viewConfig = ViewConfig.createCirclePersionCenterCircleListConfig()

    /**
     * View type ids; they run 0 to 2 so each stays below the count of 3 from getViewTypeCount, as
     * the list widget requires.
     */
    private var TYPE_GROUP_TITLE = 0
    private val TYPE_GROUP_SCOPE_TYPE_INFO = 1
    private val TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING = 2
    /**
     * Null until setOnItemLongClick is called; while null, no circle row gets a long-click
     * handler.
     */
    private var onItemLongClickListener: MicroblogView.MicroblogOnItemLongClickListener? = null

    override fun getViewTypeCount(): Int {
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a String nor a MicroblogInfoExt fails the cast below with a
        // ClassCastException.
        if (getItem(position) is String) {
            return TYPE_GROUP_TITLE
        }
        val microblogInfoExt = getItem(position) as MicroblogInfoExt
        val microblogScopeTypeInfo = microblogInfoExt.microblogScopeTypeInfoExt
                .microblogScopeTypeInfo
        val status = microblogScopeTypeInfo.status
        // Status -1 or 0 picks the examining header; any other value, for example 1, gives a
        // normal circle row.
        if (status == -1 || status == 0) {
            return TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING
        } else {
            return TYPE_GROUP_SCOPE_TYPE_INFO
        }

    }

    override fun createView(inflater: LayoutInflater, position: Int): View {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_GROUP_TITLE) {
            return inflater.inflate(R.layout.weibo_circle_group_title_view, null)
        } else if (itemViewType == TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING) {
            return CircleExaminingHeaderView(activity)
        } else {
            val microblogView = MicroblogViewFactory.getMicroblogView(activity,
                    getItem(position) as MicroblogInfoExt, viewConfig)
            return microblogView.view
        }
    }

    /**
     * Uses the same view type as createView, so each holder gets the kind of view it casts to.
     */
    override fun createViewHolder(rootView: View, position: Int): BasePullToRefreshListAdapter.ViewHolder<Any> {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_GROUP_TITLE) {
            return GroupTitleViewHolder(rootView)
        } else if (itemViewType == TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING) {
            return ExaminingViewHolder(rootView)
        } else {
            return ViewHolder(rootView)
        }
    }

    /**
     * 设置条目长按监听
     */
    fun setOnItemLongClick(onItemLongClickListener: MicroblogView.MicroblogOnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    inner class ViewHolder(rootView: View) : BasePullToRefreshListAdapter.ViewHolder<Any>(rootView) {

        override fun setData(data: Any) {
            val microblogView = rootView as MicroblogView
            microblogView.setMicroblog(data as MicroblogInfoExt)
            // The listener is attached only when one has been set.
            onItemLongClickListener?.let {
                (rootView as MicroblogView).setOnItemLongClick(it)
            }
        }
    }

    inner class ExaminingViewHolder(rootView: View) : BasePullToRefreshListAdapter.ViewHolder<Any>(rootView) {

        override fun setData(data: Any) {
            (rootView as CircleExaminingHeaderView).setData(data as MicroblogInfoExt)
            onItemLongClickListener?.let {
                // A long press passes this row's item to the listener and returns true to consume
                // the event.
                rootView.setOnLongClickListener(View.OnLongClickListener {
                    onItemLongClickListener!!.onItemLongClick(data as MicroblogInfoExt)
                    true
                })
            }
        }
    }

    /**
     * 删除指定scopeType的所有微博
     */
    fun removeMicroblogByScopeType(scopeType: String) {
        // An empty scope type or a null list leaves everything unchanged.
        if (TextUtils.isEmpty(scopeType) || data == null) {
            return
        }
        // Walks from the end so removing index i does not shift items not yet checked: with
        // matches at 2 and 3, removing 3 first keeps 2 in place. Title strings are never removed.
        for (i in data!!.indices.reversed()) {
            val item = data!![i]
            if (item is MicroblogInfoExt) {
                val mb = item
                val info = mb.microblogScopeTypeInfoExt
                        .microblogScopeTypeInfo
                if (info.scopeType == scopeType) {
                    data!!.removeAt(i)
                }
            }
        }
    }

    /**
     * 分组标题
     */
    inner class GroupTitleViewHolder(rootView: View) : BasePullToRefreshListAdapter.ViewHolder<Any>(rootView) {
        var titleView: TextView

        init {
            // Looked up once so each setData only sets the text.
            titleView = rootView.findViewById(R.id.tv_group_title)
        }

        override fun setData(data: Any) {
            titleView.text = data as String
        }
    }
}
