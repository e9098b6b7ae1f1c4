/*
 * Supplies a network-backed search section for the shared search widget, showing scope-type
 * results with their icon, name and an activity count. The widget calls getSearchObservable with a
 * condition, and the returned Observable fetches one page from the timeline service using the
 * condition's keyword, count and offset. onCreateViewHolder and onBindViewHolder then turn each
 * result into a row. Binding stores the item's scope type on the row's holder, and tapping the row
 * opens the detail screen for that scope type.
 */
package com.nd.android.weiboui.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nd.android.weiboui.R
import com.nd.android.weiboui.bean.MicroblogScopeTypeInfoExt
import com.nd.android.weiboui.business.MicroblogManager
import com.nd.android.weiboui.utils.common.WbCsUtils
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils
import com.nd.android.weiboui.utils.weibo.WeiboUtil
import com.nd.sdp.android.common.search_widget.SearchMode
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider
import com.nd.smartcan.frame.exception.DaoException

import rx.Observable

class WeiboCircleNetSearchProvider : ISearchProvider<MicroblogScopeTypeInfoExt> {
    private val TAG = WeiboCircleNetSearchProvider::class.java.simpleName
    private lateinit var mKeyword: String

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.weibo_list_item_circle_search_result,
                parent, false)
        return WeiboNetItemViewHolder(view)
    }

    /**
     * The scope type must be set here before the row can be tapped, because the click listener
     * added in initViews reads the lateinit scopeType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: MicroblogScopeTypeInfoExt) {
        val weiboNetItemViewHolder = holder as WeiboNetItemViewHolder
        weiboNetItemViewHolder.scopeType = data.microblogScopeTypeInfo.scopeType
        WeiboUtil.displayImageByDentryId(data.microblogScopeTypeInfo.icon, WbCsUtils.ImageSize.SIZE_80, weiboNetItemViewHolder.mIvCircleIcon)

        weiboNetItemViewHolder.mTvCircleName.text = data.microblogScopeTypeInfo.name
        // The displayed text is built by WeiboUtil from the result's heat and its description,
        // using the holder's context.
        weiboNetItemViewHolder.mTvCircleCount.text = WeiboUtil.getCircleActiveCount(data.heat, data.microblogScopeTypeInfo.desc, weiboNetItemViewHolder.mContext)
    }

    override fun onDestroy() {

    }

    override fun getSearchSourceCode(): String {

        return "social_scope_weibo"
    }

    override fun getSearchMode(): SearchMode {

        return SearchMode.NET
    }

    /**
     * Count and offset are passed straight through from the condition, so the widget controls
     * paging.
     */
    override fun getSearchObservable(searchCondition: ISearchCondition): Observable<List<MicroblogScopeTypeInfoExt>> {
        mKeyword = searchCondition.keyword
        val keyword = mKeyword

        // The fetch runs only when subscribed, on whatever scheduler the subscriber picks, and it
        // uses the keyword captured when this method was called.
        return Observable.create<List<MicroblogScopeTypeInfoExt>> { subscriber ->
            try {
                // Exactly one list is emitted per subscription.
                subscriber.onNext(MicroblogManager.INSTANCE.getMBTimeLineService().fetchScopeTypes(keyword, searchCondition.count, searchCondition.offset, ""))

            } catch (e: DaoException) {
                subscriber.onError(e)
                e.printStackTrace()
            }

            subscriber.onCompleted()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder?) {

    }

    /**
     * Returning null means this provider supplies no custom view for an empty result.
     */
    override fun getSearchNoneView(parent: ViewGroup?, keyword: String?): View? {
        return null
    }

    /**
     * Every item maps to view type 0, which is why onCreateViewHolder ignores itemViewType and
     * always inflates the same layout.
     */
    override fun getItemViewType(data: MicroblogScopeTypeInfoExt?): Int {
        return 0
    }

    override fun getSectionHeaderStringResId(): Int {

        return R.string.weibo_circle_search_provider_net_header
    }

    override fun getSectionFooterStringResId(): Int {

        return R.string.weibo_circle_search_provider_net_footer
    }

    /**
     * The holder finds its three views once, at construction, and registers a single click
     * listener that reads whatever scopeType was last bound.
     */
    private class WeiboNetItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var scopeType : String
        /**
         * This context is taken from the item view and is used both for the count text and to
         * start the detail activity.
         */
        val mContext: Context = itemView.context

        lateinit var mIvCircleIcon: ImageView
        lateinit var mTvCircleName: TextView
        lateinit var mTvCircleCount: TextView

        init {
            initViews(itemView)
        }

        private fun initViews(itemView: View) {
            mIvCircleIcon = itemView.findViewById<View>(R.id.iv_circle_icon) as ImageView
            mTvCircleName = itemView.findViewById<View>(R.id.tv_circle_name) as TextView
            mTvCircleCount = itemView.findViewById<View>(R.id.tv_circle_count) as TextView
            itemView.setOnClickListener {
                WeiboActivityUtils.toMicroblogCircleDetailActivity(mContext, scopeType)
            }
        }
    }
}
