/*
 * Shows a floating badge with the count of plugins that are open but not on screen, and a popup
 * list for reopening them when the badge is tapped. Three sources are merged into one pipeline:
 * the manager's data stream, plugin-dialog changes (mapped to the full manager data) and
 * dataChangedPublish, which observer callbacks and media-information events feed. After a 300 ms
 * debounce on the main thread, each map is filtered into dataList. That list sets the badge count,
 * attaches or releases the float view, and is pushed into PopupMenuHolder. The init block
 * registers every listener, and dispose unregisters them and tears the views down.
 */
package com.nd.rtc.client.ui.views.widgets

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.logger.Logger
import com.nd.rtc.client.sdk.adapter.MediaInformation
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class PluginMinimizeWidget(
    val context: IContext,
    container: ViewGroup?,
    dragArea: ActivityFloatViewHolder.IDragArea?
) :
    View.OnClickListener, IOnActivityConfigurationChanged, SomethingObserver {
    companion object {
        const val TAG = "PluginMinimizeWidget"
    }

    /**
     * Latest filtered list. It is null until the first emission and is replaced by a new list on
     * each emission; onClick reads its size to set the popup height.
     */
    private var dataList: ArrayList<Something>? = null
    /**
     * Inflated without a parent. It only reaches the screen through floatViewHolder.addView, which
     * runs when the filtered list is non-empty.
     */
    private val floatView = LayoutInflater.from(context.context).inflate(R.layout.ndrtc_plugin_minimize_float, null)
    private val tvPluginCount by lazy {
        floatView.findViewById<TextView>(R.id.tvPluginCount)
    }
    /**
     * Emits either the full manager map or a single-entry map. Because the pipeline rebuilds
     * dataList from whatever map arrives, a single-entry emission yields a list of at most that
     * one plugin.
     */
    internal val dataChangedPublish: PublishSubject<Map<String, Pair<Something?, Layout?>>> by lazy {
        PublishSubject.create<Map<String, Pair<Something?, Layout?>>>()
    }
    private val eventHandler by lazy {
        object : RtcEngineEventHandler() {
            /**
             * Acts only when the event carries an entry for the current participant. It then looks
             * for the screen-cast entry in the manager data. With mixDeskTop set it republishes
             * all data; otherwise it publishes just that entry, and only if it has a layout.
             */
            override fun onMediaInformation(mediaInformation: MediaInformation) {
                mediaInformation.mediaInfoList.firstOrNull {
                    it.userId == ConferenceManager.instance.inConferenceService.currentParticipant?.userId
                }?.let {
                    context.manager.data.entries.forEach { map ->
                        map.value.first?.run {
                            if (id == Constants.SCREEN_CAST_ID) {
                                if (mediaInformation.mixDeskTop) {
                                    dataChangedPublish.onNext(context.manager.data)
                                } else {
                                    map.value.second?.run {
                                        dataChangedPublish.onNext(mapOf(map.key to map.value))
                                    }
                                }

                                // Because forEach, run and let are inline, this return leaves
                                // onMediaInformation itself, so at most one emission happens per
                                // event.
                                return
                            }
                        }

                    }
                }
            }
        }
    }
    private val floatMargin by lazy {
        context.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_activity_float_margin)
    }
    /**
     * Recomputed on every read, so after a rotation it follows the new screen height. For example,
     * height 2000, menubar 100, badge size 120, status bar 60 and navigation bar 80 give 1640. The
     * menubar height is subtracted only for mobile meetings or tablets.
     */
    private val defaultYPos: Int
        get() {
            val screenHeight = context.context.resources.displayMetrics.heightPixels
            val menubarHeight = if (isMobileMeeting(context as IRoomContext) || ScreenUtils.isTablet(context.context)) {
                context.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_menubar_height)
            } else {
                0
            }
            val statusBarHeight = ScreenUtils.getStatusBarHeight(context.context)
            val navigationBarHeight = ScreenUtils.getNavigationBarHeight(context.context)
            return screenHeight - menubarHeight - context.context.resources
                .getDimensionPixelSize(R.dimen.ndrtc_plugin_minimize_size) - statusBarHeight - navigationBarHeight
        }
    /**
     * Needs context.context to be an Activity. It is built lazily, so the first access from the
     * pipeline, onConfigurationChanged or dispose creates it.
     */
    private val floatViewHolder by lazy {
        val size = context.context.resources.getDimensionPixelSize(R.dimen.ndrtc_plugin_minimize_size)
        val defaultPos = Point().apply {
            set(floatMargin, defaultYPos)
        }
        ActivityFloatViewHolder(
            context.context as Activity, size, size, this,
            defaultPos, container, dragArea
        )
    }

    private var disposable: Disposable? = null
    private var popupMenuHolder: PopupMenuHolder? = null
    private var popupWindow: SmartCustomPopupWindow? = null

    /**
     * Read by onClick to reserve one extra row for the "open all" entry. It is passed to
     * PopupMenuHolder only when the holder is first created, so later changes do not alter an
     * existing holder's row visibility.
     */
    var showAllExpended: Boolean = false

    init {
        // Bursts from the three sources that arrive within 300 ms collapse into the last map. The
        // AutoDispose transformer ties the subscription to the LifecycleOwner, which
        // context.context must implement.
        disposable = Observable.merge(
            context.manager.getDataObservable(),
            (context as IRoomContext).getPluginDialog().dialogObservable().map { context.manager.data },
            dataChangedPublish
        ).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AutoDisposeObservableTransformer<Map<String, Pair<Something?, Layout?>>>(context.context as LifecycleOwner))
            .subscribe({ dataMap ->
                arrayListOf<Something>().run {
                    // Only titled plugins that are not shown elsewhere and may be minimized are listed
                    dataMap.filter {
                        // The "== true" check also drops entries whose Something is null.
                        // Visibility rules: in a mobile meeting, for a local plugin, or for the
                        // host, any qualifying entry is kept. Otherwise the entry is kept only
                        // when its remote open type is not "directly".
                        it.value.first?.run {
                            id != Constants.SCREEN_CAST_ID && component != Constants.TYPE_CAMERA && component != "big-blackboard" &&
                                    !(context as IRoomContext).getPluginDialog().isShowing(this)
                                    && (isMobileMeeting(context as IRoomContext) || it.value.first is ILocal ||
                                    ConferenceManager.instance.inConferenceService.currentParticipant?.isHost == true ||
                                    context.manager.syncDataManager?.getRemoteOpenType(
                                        context,
                                        this
                                    ) != ISomethingPlugin.RemoteOpenType.directly
                                    ) && it.value.first is AbsSomething<*> && !(it.value.first as AbsSomething<*>).getTitle(context).isNullOrEmpty()
                        } == true
                    }.toList().forEach {
                        // first is non-null here because the filter rejected null entries.
                        add(it.second.first!!)
                    }
                    // The open popup was sized from the old count in onClick, so a change in item
                    // count dismisses it rather than leaving it at a stale height.
                    if (popupMenuHolder?.dataList?.size != size) {
                        popupWindow?.dismiss()
                    }
                    // The holder is updated before dataList is replaced. An open popup with the
                    // same count therefore refreshes its rows in place.
                    popupMenuHolder?.updateDataList(this)
                    dataList = this
                    if (isNotEmpty()) {
                        tvPluginCount.text = size.toString()
                        floatViewHolder.addView(floatView)
                    } else {
                        // An empty list removes the floating badge instead of showing a zero
                        // count.
                        floatViewHolder.release()
                    }
                }

            }, { Logger.error(TAG, "subscribe failed ${it.message}", it) })

        // These three registrations are undone in dispose. Without that, events would keep
        // publishing into a disposed pipeline.
        context.subscribeActivityConfigurationChanged(this)
        ConferenceManager.instance.inConferenceService.addHandler(eventHandler)
        context.manager.registerObserver(this)
        // Set after the holder-free setup, so the first onClick sees true both for the height and
        // for the holder.
        showAllExpended = true
    }

    /**
     * The popup height is capped at 8.5 rows. For example, with itemHeight 48 and 10 plugins: 480
     * is capped to 408, plus 48 for the open-all row, plus twice an 8 px padding, gives 472. The
     * width comes from a fixed dimension, not the screen.
     */
    override fun onClick(v: View?) {
        val screenWidth = context.context.resources.getDimensionPixelOffset(
            R.dimen.ndrtc_plugin_popupmenu_width
        )
        val itemHeight = context.context.resources.getDimensionPixelOffset(
            R.dimen.ndrtc_plugin_popupmenu_item_height
        )
        val calculateHeight = (dataList?.size ?: 0) * itemHeight
        val maxHeight = (itemHeight * 8.5f).toInt()
        val menuHeightFix = if (showAllExpended) itemHeight else 0
        val screenHeight = maxHeight.coerceAtMost(calculateHeight) + menuHeightFix + 2 * context.context.resources.getDimensionPixelOffset(
            R.dimen.ndrtc_plugin_popup_menu_padding
        )

        // Created once and reused afterwards. Its listener dismisses the popup after any row or
        // open-all click.
        if (popupMenuHolder == null) {
            popupMenuHolder = PopupMenuHolder(context, showAllExpended, object : ItemClickListener {
                override fun onClick(view: View) {
                    popupWindow?.dismiss()
                }
            })
        }
        // Refreshes the rows even if no emission arrived since the holder was created.
        dataList?.run {
            popupMenuHolder?.updateDataList(this)
        }
        // An existing popup is resized instead of rebuilt, so the holder's view stays attached to
        // one window.
        if (popupWindow != null) {
            popupWindow?.apply {
                width = screenWidth
                height = screenHeight
            }
        } else {
            popupWindow = SmartCustomPopupWindow.Builder(context.context as Activity)
                .setWindowSize(screenWidth, screenHeight)
                .setContentView(popupMenuHolder!!.view)
                .build()
        }
        // v must be non-null. The offsets shift the popup left by 20% of the badge width and up by
        // three quarters of its height; a 100×100 badge gives -20 and -75.
        popupWindow?.showAtAnchorView(
            v!!,
            1,
            1,
            (v.width * -0.2f).toInt(),
            (-v.height * 3 / 4.0f).toInt()
        )
    }

    /**
     * True only in "meeting" room mode on a non-tablet device.
     */
    private fun isMobileMeeting(context: IRoomContext): Boolean {
        return context.getRoomMode() == "meeting" && !ScreenUtils.isTablet(context.context)
    }

    interface ItemClickListener {
        fun onClick(view: View)
    }

    /**
     * Owns the popup content view and its list adapter, and keeps the last submitted list so "open
     * all" can act on it.
     */
    class PopupMenuHolder(
        val context: IContext,
        showAllExpended: Boolean,
        itemClickListener: ItemClickListener? = null
    ) {
        var dataList: ArrayList<Something>? = null
        /**
         * Inflated lazily. The open-all row is shown or hidden once, from the flag given at
         * construction.
         */
        val view: View by lazy {
            LayoutInflater.from(context.context).inflate(
                R.layout.ndrtc_plugin_popup_menu,
                null
            ).apply {

                findViewById<ConstraintLayout>(R.id.clOpenAll).visibility =
                    if (showAllExpended) View.VISIBLE else View.GONE
                findViewById<ConstraintLayout>(R.id.clOpenAll).setOnClickListener {
                    dataList?.forEach {
                        // Each listed plugin is passed back to the manager with its stored
                        // layout's clone marked visible. If the manager has no entry for that id,
                        // null is passed as the layout.
                        this@PopupMenuHolder.context.manager.let { manager -> manager.addSomething(it, manager.data[it.id]?.second?.clone()?.apply { isVisible = true }, true) }
                    }
                    itemClickListener?.onClick(it)
                }
            }
        }
        /**
         * Touching this forces the content view to inflate, then sets a vertical, non-reversed
         * layout manager.
         */
        private val rvPluginList by lazy {
            view.findViewById<RecyclerView>(R.id.rvPluginList).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
        /**
         * Property initializers run in declaration order, so adapter exists before the init block
         * below assigns it.
         */
        private val adapter = MenuAdapter(context, itemClickListener)

        inner class MenuAdapter(val context: IContext, val itemClickListener: ItemClickListener?) :
            RecyclerView.Adapter<ItemViewHolder>() {

            // Diffs submitted lists off the main thread and dispatches row updates to this
            // adapter. Binding and counting read currentList, not the raw list.
            private val dataListDiffer: AsyncListDiffer<Something>

            fun updateDataList(dataList: ArrayList<Something>) {
                dataListDiffer.submitList(dataList)
            }

            init {
                val callback = object : DiffUtil.ItemCallback<Something>() {
                    override fun areItemsTheSame(oldItem: Something, newItem: Something): Boolean {
                        // Rows keep their identity by plugin id, so a changed plugin with the same
                        // id is updated in place rather than moved.
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(oldItem: Something, newItem: Something): Boolean {
                        // Content changes rely on Something's equals.
                        return oldItem == newItem
                    }
                }
                dataListDiffer = AsyncListDiffer(this, callback)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                return ItemViewHolder(
                    context,
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.ndrtc_plugin_popup_menu_item,
                        parent,
                        false
                    ), itemClickListener
                )
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.bindView(dataListDiffer.currentList[position])
            }

            override fun getItemCount(): Int {
                return dataListDiffer.currentList.size
            }

            override fun onViewRecycled(holder: ItemViewHolder) {
                super.onViewRecycled(holder)
                holder.dispose()
            }
        }

        init {
            rvPluginList.adapter = adapter
        }

        /**
         * The raw list is kept for the open-all action, while rows follow the differ's
         * currentList.
         */
        fun updateDataList(dataList: ArrayList<Something>) {
            this.dataList = dataList
            adapter.updateDataList(dataList)
        }

        inner class ItemViewHolder(
            val context: IContext,
            itemView: View,
            val itemClickListener: ItemClickListener?
        ) :
            RecyclerView.ViewHolder(itemView) {
            private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

            /**
             * Does nothing until bindView has set data. Otherwise it reopens the bound plugin
             * visible and then notifies the listener, which dismisses the popup.
             */
            private inner class ItemViewClickListener : View.OnClickListener {
                override fun onClick(v: View) {
                    data?.run {
                        context.manager.addSomething(this, context.manager.data[id]?.second?.clone()?.apply { isVisible = true }, true)
                        itemClickListener?.onClick(v)
                    }
                }
            }

            internal var data: Something? = null

            init {
                itemView.setOnClickListener(ItemViewClickListener())
            }

            fun bindView(something: Something) {
                data = something
                // AbsSomething titles are resolved through the context; other types fall back to
                // their title property.
                tvTitle.text = if (something is AbsSomething<*>) {
                    something.getTitle(context)
                } else {
                    something.title
                }
            }

            fun dispose() {

            }
        }

        fun dispose() {

        }
    }

    /**
     * The popup is dismissed last, after the pipeline is disposed and the float released. A late
     * emission therefore cannot reattach the badge.
     */
    fun dispose() {
        context.manager.unregisterObserver(this)
        ConferenceManager.instance.inConferenceService.removeHandler(eventHandler)
        context.unSubscribeActivityConfigurationChanged(this)
        disposable?.dispose()
        floatViewHolder.release()
        popupMenuHolder?.dispose()
        popupWindow?.dismiss()
    }

    /**
     * Puts the badge back at its default spot, using the height recomputed for the new
     * configuration. The popup is dismissed because its anchor position no longer holds.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        floatViewHolder.floatContainer.translationY = defaultYPos.toFloat()
        floatViewHolder.floatContainer.translationX = floatMargin.toFloat()
        popupWindow?.dismiss()
    }

    /**
     * Both add and remove republish the full manager map, so they go through the same debounce and
     * filter.
     */
    override fun onSomethingAdded(data: Something, layout: Layout) {
        dataChangedPublish.onNext(context.manager.data)
    }

    override fun onSomethingRemoved(id: String) {
        dataChangedPublish.onNext(context.manager.data)
    }

    override fun onSomethingChanged(data: Something) {

    }

    override fun onSomethingLayoutChanged(id: String, layout: Layout) {

    }
}
