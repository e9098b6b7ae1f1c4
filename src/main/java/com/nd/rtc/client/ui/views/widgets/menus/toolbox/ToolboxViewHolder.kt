/*
 * Builds a toolbox panel: a vertical list of tool categories, each showing its tools in a
 * five-column grid. On construction it drops disabled tool types and empty categories. When the
 * incoming data has a "myCommonly" category and more than 15 tools remain, it asks
 * ToolUsageManager on the IO scheduler for commonly used types and puts a category of those tools
 * first. Clicks pass from each tool's per-type view holder through ToolboxItemViewHolder to an
 * inner listener, which records usage and then calls the caller's listener. dispose() must be
 * called when the panel is discarded, to end the pending subscription, detach adapters and
 * unregister the engine handler added in init.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.widgets.menus.ToolUsageManager
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.math.ceil

class ToolboxViewHolder(
    val context: IContext,
    val dataList: List<ToolboxCategoryItem>,
    listener: IListener
) {
    companion object {
        const val TAG = "ToolboxViewHolder"

        /**
         * Columns per category grid; also the divisor used to work out each grid's row count and
         * height.
         */
        const val SPAN_COUNT = 5
    }

    /**
     * Inflated with no parent, so the root's layout params take effect only once the caller
     * attaches the view.
     */
    val view : View = LayoutInflater.from(context.context).inflate(R.layout.ndrtc_toolbox, null)

    private var disposable: Disposable? = null

    private var recyclerView: RecyclerView? = view.findViewById(R.id.recyclerview)

    /**
     * Registered in init and removed in dispose; the same lazily created instance is used for
     * both, so the removal matches the registration.
     */
    private val eventHandler by lazy {
        object : com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler(){
        }
    }
    private var adapter: ToolboxCategoryAdapter? = null

    init {
        val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        layoutManager.isSmoothScrollbarEnabled = true
        recyclerView?.layoutManager = layoutManager

        // Filtering comes first so that the "more than 15" check counts only tools that will
        // actually be shown.
        val finalDataList = excludeItemsIfNeed(dataList)
        val hasMyCommonly = hasMyCommonly(finalDataList)

        // Usage is recorded per current uid and tool type only for a non-null item; the caller's
        // listener is called either way.
        val innerListener = object : IListener {
            override fun onItemClick(view: View?, item: ToolboxItem?) {
                item?.let {
                    ToolUsageManager.recordToolUsage(context.context.applicationContext, ConferenceManager.getInstance().inConferenceService.currentUid, it.type)
                }
                //记录使用情况后，直接向上传递
                listener.onItemClick(view, item)
            }
        }

        // The adapter must exist before bindData, because the subscription's result is delivered
        // through it.
        adapter = ToolboxCategoryAdapter(this.context, innerListener).also {
            recyclerView?.adapter = it
        }
        bindData(finalDataList, hasMyCommonly)

        ConferenceManager.getInstance().inConferenceService
            .addHandler(eventHandler)
    }

    /**
     * 从category的工具类型集合中移除被禁用的工具类型，用于展示工具列表
     */
    private fun excludeItemsIfNeed(list: List<ToolboxCategoryItem>): List<ToolboxCategoryItem> {
        // With nothing disabled, the original category objects are kept and only those with a null
        // or empty item list are dropped. Otherwise each category is rebuilt with its disabled
        // tools removed, and showDivider falls back to false. Example: a category with types A and
        // B, with B disabled, becomes a category holding only A; with both disabled, it is
        // omitted.
        val disableTypes = ToolItemFactory.disableTypes
        //不排除任何工具
        if (disableTypes.isEmpty()) {
            //仅需移除空的Category
            return list.filterNot { it.itemList.isNullOrEmpty() }
        }

        val result = ArrayList<ToolboxCategoryItem>()
        val temp = list.toMutableList()
        temp.forEach {
            val oriList = it.itemList
            val newList = oriList.filterNot { disableTypes.contains(it.type) }
            if (newList.isNotEmpty()) {
                val category = ToolboxCategoryItem(it.id, it.title, ArrayList(newList))
                result.add(category)
            }
        }
        return result
    }

    /**
     * 是否需要显示我的常用
     */
    private fun hasMyCommonly(data: List<ToolboxCategoryItem>): Boolean {
        // The presence check uses the unfiltered dataList, but the count uses the filtered data.
        // The threshold is strict: 15 tools gives false and 16 gives true.
        dataList.firstOrNull { it.id == "myCommonly" }?.let {
            return getToolItemCount(data) > 15
        }
        return false
    }

    /**
     * Sums the item-list sizes; a tool listed in two categories is counted twice.
     */
    private fun getToolItemCount(list: List<ToolboxCategoryItem>): Int {
        var count = 0
        list.forEach {
            count += it.itemList.size
        }
        return count
    }

    private fun bindData(data: List<ToolboxCategoryItem>, hasMyCommonly: Boolean) {
        Logger.info(TAG, "bindData hasMyCommonly:$hasMyCommonly")
        val myCommonlyUsed = dataList.firstOrNull { it.id == "myCommonly" }
        // Without a commonly-used section, the filtered data is emitted unchanged as a single
        // item.
        val replaySortedListObservable: Observable<List<ToolboxCategoryItem>> = if (!hasMyCommonly || myCommonlyUsed == null) {
            Observable.just(data)
        } else {
            // The filter answers true only when some category in data holds a tool of that type.
            ToolUsageManager.getCommonlyUsedTools(context.context.applicationContext, ConferenceManager.getInstance().inConferenceService.currentUid, object : ToolUsageManager.IToolFilter {
                override fun available(id: String): Boolean {
                    //找到了包含type的category
                    return data.any {
                        it.itemList.any { it.type == id }
                    }
                }

            })
                .map {
                    // For each returned type, in order, the first category holding it is found and
                    // that category's first tool of that type is taken; types with no match are
                    // skipped. Example: returned [X, Y] with Y absent from data gives a section
                    // holding only X.
                    val newDataList = ArrayList<ToolboxItem>()
                    if (it.isNotEmpty()) {
                        it.forEach { type ->
                            data.firstOrNull { it ->
                                it.itemList.any { it.type == type }
                            }?.let { c ->
                                c.itemList.firstOrNull { t ->
                                    t.type == type
                                }?.let { t ->
                                    newDataList.add(t)
                                }
                            }
                        }

                        // If no type resolved to a tool, data is emitted as is, with no extra
                        // section. Otherwise a copy gets a new category at index 0, which takes
                        // its id and title from the original "myCommonly" entry and has its
                        // divider shown.
                        if (newDataList.isNotEmpty()) {
                            val newList = ArrayList(data)
                            newList.add(0, ToolboxCategoryItem(myCommonlyUsed.id, myCommonlyUsed.title, newDataList, true))
                            return@map newList
                        }
                    }
                    return@map data
                }
        }

        // Ends any earlier subscription so that an older result cannot overwrite a newer one.
        disposable?.dispose()
        // Requires context.context to be a LifecycleOwner. The work runs on the IO scheduler and
        // the result is delivered on the main thread.
        disposable = replaySortedListObservable
            .compose(AutoDisposeObservableTransformer(context.context as LifecycleOwner))
            .subscribeOn(SchedulersUtils.ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                adapter?.updateDateList(it)
            }, Consumer<Throwable> {
                // Errors are only printed; the adapter keeps its previous list, which is empty on
                // the first bind.
                it.printStackTrace()
            })
    }

    /**
     * Undoes what init set up: the subscription, the outer adapter and the event handler
     * registration.
     */
    fun dispose() {
        disposable?.dispose()

        recyclerView?.adapter = null
        recyclerView?.clearOnChildAttachStateChangeListeners()

        ConferenceManager.getInstance().inConferenceService
            .removeHandler(eventHandler)
    }

    /**
     * A plain class, so equality is identity; showDivider marks the section that shows its divider
     * row.
     */
    class ToolboxCategoryItem(val id: String, val title: String?, val itemList: List<ToolboxItem>, val showDivider: Boolean = false)

    class ToolboxItem(val type: String, val config: PluginConfig)

    inner class ToolboxCategoryAdapter(private val context: IContext, val listener: IListener) :
        RecyclerView.Adapter<ToolboxCategoryViewHolder>() {

        /**
         * Categories are matched by id, so a rebuilt category with the same id is updated in place
         * rather than removed and inserted.
         */
        private val dataListDiffer = AsyncListDiffer<ToolboxCategoryItem>(this, object : DiffUtil.ItemCallback<ToolboxCategoryItem>() {
            override fun areItemsTheSame(oldItem: ToolboxCategoryItem, newItem: ToolboxCategoryItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ToolboxCategoryItem, newItem: ToolboxCategoryItem): Boolean {
                // itemList equality compares the elements, and ToolboxItem equality is identity,
                // so a list of newly created items counts as changed.
                return oldItem.title == newItem.title && oldItem.itemList == newItem.itemList && oldItem.showDivider == newItem.showDivider
            }
        })

        /**
         * Per AsyncListDiffer's contract, the submitted list must not be changed afterwards; the
         * diff is computed off the main thread.
         */
        fun updateDateList(dataList: List<ToolboxCategoryItem>) {
            dataListDiffer.submitList(dataList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolboxCategoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ndrtc_toolbox_category_item, parent, false)
            return ToolboxCategoryViewHolder(context, view, listener = listener)
        }

        override fun onBindViewHolder(holder: ToolboxCategoryViewHolder, position: Int) {
            dataListDiffer.currentList[position]?.let {
                holder.bindView(it)
            }
        }

        override fun getItemCount(): Int {
            return dataListDiffer.currentList.size
        }

        /**
         * Disposing clears the inner grid's adapter; bindView puts it back when the holder is
         * reused.
         */
        override fun onViewRecycled(holder: ToolboxCategoryViewHolder) {
            super.onViewRecycled(holder)
            holder.dispose()
        }

    }

    inner class ToolboxCategoryViewHolder(
        val context: IContext,
        itemView: View,
        val listener: IListener
    ) :
        RecyclerView.ViewHolder(itemView) {
        internal val title: TextView? = itemView.findViewById(R.id.tvCategoryTitle)
        private val recyclerView: RecyclerView? = itemView.findViewById(R.id.rvToolList)
        private val vDivider: View? = itemView.findViewById(R.id.vDivider)

        /**
         * Created once per holder and reused across rebinds, so each rebind only submits a new
         * item list.
         */
        private val toolboxItemViewAdapter: ToolboxItemViewAdapter by lazy {
            ToolboxItemViewAdapter(context, R.layout.ndrtc_toolbox_item, listener = listener)
        }

        private val gridLayoutManager: GridLayoutManager by lazy {
            object : GridLayoutManager(this@ToolboxViewHolder.context.context, SPAN_COUNT) {

            }
        }

        /**
         * Tags itemView with the category id so the row can be found by tag.
         */
        fun bindView(categoryItem: ToolboxCategoryItem) {
            itemView.tag = categoryItem.id
            // Posted, so the title text is applied on a later main-loop pass rather than during
            // binding.
            title?.post { title?.text = categoryItem.title }
            recyclerView?.run {
                if (layoutManager == null) {
                    layoutManager = gridLayoutManager
                }
                // Needed after onViewRecycled, which leaves the grid with a null adapter.
                if (adapter == null) {
                    adapter = toolboxItemViewAdapter
                }
                layoutParams.apply {
                    // Rows are the tool count divided by SPAN_COUNT, rounded up. Example: 7 tools
                    // give ceil(1.4) = 2 rows, so the height is twice ndrtc_toolbox_item_size; 0
                    // tools give a height of 0.
                    val rowCount = ceil((categoryItem.itemList.size * 1.0f / SPAN_COUNT)).toInt()
                    height = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_toolbox_item_size) * rowCount
                }.also {
                    layoutParams = it
                }

                toolboxItemViewAdapter.updateDateList(categoryItem.itemList)
            }
            vDivider?.visibility = if (categoryItem.showDivider) View.VISIBLE else View.GONE
        }

        fun dispose() {
            recyclerView?.adapter = null
            recyclerView?.clearOnChildAttachStateChangeListeners()
        }
    }

    inner class ToolboxItemViewAdapter(
        private val context: IContext,
        private val layoutId: Int,
        private val listener: IListener
    ) :
        RecyclerView.Adapter<ToolboxItemViewHolder>() {
        /**
         * Tools are matched by type; contents count as the same when the configs are equal.
         */
        private val dataListDiffer = AsyncListDiffer<ToolboxItem>(this, object : DiffUtil.ItemCallback<ToolboxItem>() {
            override fun areItemsTheSame(oldItem: ToolboxItem, newItem: ToolboxItem): Boolean {
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: ToolboxItem, newItem: ToolboxItem): Boolean {
                return oldItem.config == newItem.config
            }
        })

        fun updateDateList(toolboxItems: List<ToolboxItem>) {
            dataListDiffer.submitList(toolboxItems)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolboxItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
            return ToolboxItemViewHolder(context, view, listener)
        }

        /**
         * Bound from the differ's current list, which can lag behind the latest submitted list
         * until the diff finishes.
         */
        override fun onBindViewHolder(holder: ToolboxItemViewHolder, position: Int) {
            dataListDiffer.currentList[position]?.let {
                holder.bindView(it)
            }
        }

        override fun getItemCount(): Int {
            return dataListDiffer.currentList.size
        }

        override fun onViewRecycled(holder: ToolboxItemViewHolder) {
            super.onViewRecycled(holder)
            holder.dispose()
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the enclosing ToolboxViewHolder.
     */
    class ToolboxItemViewHolder(
        val context: IContext,
        itemView: View,
        val listener: IListener
    ) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val title: TextView? = itemView.findViewById(R.id.title)
        val icon: ImageView? = itemView.findViewById(R.id.icon)
        val dotNum: TextView? = itemView.findViewById(R.id.dot_num)
        val dot: View? = itemView.findViewById(R.id.dot)
        var clickItemView: View? = itemView.findViewById(R.id.rlItemView)

        private var data: ToolboxItem? = null

        var viewHolder: IToolItemViewHolder? = null

        /**
         * Tags itemView with the tool type so the cell can be found by tag.
         */
        fun bindView(toolboxItem: ToolboxItem) {
            data = toolboxItem
            itemView.tag = toolboxItem.type
            title?.text = toolboxItem.config.getLocalizedTitle()
            // The previous per-type holder is disposed before a new one is fetched. If the factory
            // returns null, only the title is set here.
            viewHolder?.onDispose()

            val newViewHolder = ToolItemFactory.getViewHolder(toolboxItem.type)
            viewHolder = newViewHolder
            // This holder is passed as the click listener; clicks reach listener only when the
            // per-type holder attaches it to a view.
            newViewHolder?.onBindViewHolder(context, this, toolboxItem, this)
        }

        fun dispose() {
            viewHolder?.onDispose()
        }

        /**
         * Reports the item from the last bind; before the first bind it is null.
         */
        override fun onClick(v: View?) {
            listener.onItemClick(v, data)
        }
    }

    interface IListener {
        fun onItemClick(view: View?, item: ToolboxItem?)
    }

    /**
     * Per-type binding contract: onBindViewHolder sets up the cell, and onDispose is called before
     * a rebind and when the cell is recycled.
     */
    interface IToolItemViewHolder {
        fun onBindViewHolder(context: IContext, holder: ToolboxItemViewHolder, data: ToolboxItem, onClickListener: View.OnClickListener)
        fun onDispose()
    }

    interface IToolItemEnable {
        fun isEnable(): Boolean
    }
}
