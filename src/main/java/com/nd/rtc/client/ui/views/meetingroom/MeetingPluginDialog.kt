/*
 * Shows plugin "Something" views one at a time in a pop-up: a bottom sheet in portrait and a
 * right-side drawer in landscape. Local requests show at once. Remote requests are first queued in
 * somethingPendingMap and go through a 300 ms debounced subject. Requests with needOpen false only
 * get their view created and cached. showSomethingView closes the current pop-up, queues the
 * displaced item, picks the presenter class for the current orientation and shows the view. When a
 * pop-up closes, dismissListener reopens the newest queued entry if that entry still exists in the
 * manager's data. Views are cached by id for reuse, dialogPublish emits the affected Something on
 * every show, close, removal and layout change, and dispose tears all of this down.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SomethingViewDelegate
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.InputMethodUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5View
import com.nd.rtc.client.ui.views.classroom.adapter.SomethingConfigPlugin
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Keeps at most one active presenter in showDialog, and rebuilds it after orientation changes
 * through onConfigurationChanged.
 */
class MeetingPluginDialog constructor(val context: IRoomContext) : IPluginDialog,
    IOnActivityConfigurationChanged {

    /**
     * Called by a presenter with the view being closed; the argument is null when the presenter's
     * soft reference to the view has already been cleared.
     */
    interface OnDismissListener {
        fun onDismiss(somethingView: SomethingView<*>?)
    }

    /**
     * Common contract of PortraitDialog and LandscapeDialog; somethingView returns the view last
     * passed to show, read through a soft reference, so it can become null.
     */
    interface IShowDialog {
        val somethingView: SomethingView<*>?
        fun show(context: IRoomContext, somethingView: SomethingView<*>, title: String?)
        fun setDismissListener(listener: OnDismissListener?)
        fun isShowing(): Boolean
        fun dismiss()
    }

    /**
     * Hot subject without replay: a subscriber only receives emissions made after it subscribes.
     */
    internal val dialogPublish by lazy {
        PublishSubject.create<Something?>()
    }

    /**
     * Holds the debounced addSomethingSubject subscription; initSubscribe creates a new one only
     * when this is null or already disposed.
     */
    private var disposable: Disposable? = null

    /**
     * 添加事物到排队队列的通知
     */
    private val addSomethingSubject by lazy {
        // Because of the 300 ms debounce, a burst of remote adds shows only the last one; for
        // example, adds A, B and C sent 100 ms apart show only C, while A and B stay in
        // somethingPendingMap.
        PublishSubject.create<Triple<Something, Layout, Boolean>>()
    }

    /**
     * 弹窗弹出排队Map
     */
    internal val somethingPendingMap by lazy {
        // Insertion order matters: dismissListener reopens the last entry. Re-putting an existing
        // id into a LinkedHashMap keeps that entry's original position.
        LinkedHashMap<String, Triple<Something, Layout, Boolean>>()
    }

    /**
     * 监听所有的数据
     */
    private val somethingObservable: SomethingObserver by lazy {
        // Reacts only to removals; additions, changes and layout changes are handled by other code
        // paths.
        object : SomethingObserver {
            override fun onSomethingChanged(data: Something) {}
            override fun onSomethingAdded(data: Something, layout: Layout) {}
            override fun onSomethingRemoved(id: String) {
                Logger.info(TAG, "onSomethingRemoved id:$id")
                // If the removed id is the one on screen, the pop-up is closed, which runs
                // dismissListener and may bring up a queued item.
                showDialog?.somethingView?.let {
                    if (it.data.id == id) {
                        showDialog?.dismiss()
                    }
                }
                // The "main-big-blackboard" view stays cached, so getOrCreateSomethingView returns
                // that same instance on the next open.
                if (id != "main-big-blackboard") {
                    somethingViewMap.remove(id)
                }
            }

            override fun onSomethingLayoutChanged(id: String, layout: Layout) {}
        }
    }

    /**
     * Current presenter; getShowDialog replaces it when the orientation needs the other class.
     */
    private var showDialog: IShowDialog? = null

    /**
     * 缓存所有创建过的Something的对应的View，复用
     */
    internal val somethingViewMap by lazy {
        // Keyed by Something id; it is filled only by getOrCreateSomethingView and emptied by
        // removal callbacks and dispose.
        HashMap<String, SomethingView<*>>()
    }

    private val dismissListener: OnDismissListener by lazy {
        object : OnDismissListener {
            override fun onDismiss(somethingView: SomethingView<*>?) {
                // The listener is detached first. The reopen below goes through showSomethingView,
                // which dismisses the presenter again; without this step that dismiss would
                // re-enter this listener.
                showDialog?.setDismissListener(null)

                val somethingId = somethingView?.data?.id
                Logger.info(TAG, "onDismiss id:${somethingId}, pending:${somethingPendingMap.size}")
                if (somethingPendingMap.isNotEmpty()) {
                    // Takes the most recently inserted entry; for example, with pending {A, B} and
                    // C being closed, B is chosen.
                    val somethingPendingEntry = somethingPendingMap.toList()[somethingPendingMap.size - 1]
                    // If the newest pending entry is the view being closed, nothing is reopened
                    // and the entry stays in the map.
                    if (somethingId != somethingPendingEntry.second.first.id) {
                        //从弹窗排队队列remove移除
                        somethingPendingMap.remove(somethingPendingEntry.first)
                        //检测当前Something是否还在最新的数据中存在
                        if (context.manager.data.containsKey(somethingPendingEntry.first)) {
                            Logger.info(TAG, "onDismiss show next somethingId:${somethingPendingEntry.first}")
                            // Queued entries carry remote=true, so innerAddSomething broadcasts
                            // only when the current participant is host.
                            innerAddSomething(
                                somethingPendingEntry.second.first,
                                somethingPendingEntry.second.second,
                                somethingPendingEntry.second.third
                            )
                        }
                    }
                }
                if (somethingView != null) {
                    // Subscribers learn that this view's pop-up has closed.
                    dialogPublish.onNext(somethingView.data)
                }
            }
        }
    }

    override fun dialogObservable(): Observable<Something?> {
        return dialogPublish
    }

    /**
     * Geometry is read on the next global layout, so the new orientation's screen size is in
     * effect before the pop-up is rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        context.getContainerView()?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val isShowing = showDialog?.isShowing() == true
                val somethingView = showDialog?.somethingView
                Logger.info(
                    TAG, "onConfigurationChanged newConfig:${newConfig.orientation}" +
                            ", isLandscape:${ScreenUtils.isLandscape(context.context)}" +
                            ", isShowing:$isShowing, id:${somethingView?.data?.id}"
                )

                // Re-showing the same view lets getShowDialog swap between the portrait and
                // landscape presenter.
                if (isShowing && somethingView != null) {
                    showSomethingView(somethingView)
                }

                // The listener removes itself, so the rebuild happens once per configuration
                // change and not on every later layout pass.
                context.getContainerView()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Called from every addSomething. The debounced subscription is created only while none is
     * alive, but both register calls run on each call.
     */
    private fun initSubscribe() {
        context.subscribeActivityConfigurationChanged(this)
        if (disposable == null || disposable?.isDisposed == true) {
            disposable?.dispose()
            // context.context must be a LifecycleOwner, or the cast fails. Items are debounced off
            // the main thread, then handled on the main thread, and the subscription ends with
            // that owner's lifecycle.
            disposable = addSomethingSubject.debounce(300, TimeUnit.MILLISECONDS)
                .compose(AutoDisposeObservableTransformer((context.context as LifecycleOwner)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ something ->
                    Logger.info(TAG, "addSomethingSubject onNext somethingId:${something.first.id}")
                    // The item is about to be displayed, so it no longer waits in the queue.
                    somethingPendingMap.remove(something.first.id)
                    // Prefers the manager's current copy over the snapshot taken when the item was
                    // queued.
                    val latest = context.manager.data[something.first.id]?.first ?: something.first
                    innerAddSomething(latest, something.second, something.third)
                }, {
                    // After an error the subscription counts as disposed, so the next
                    // initSubscribe creates a fresh one.
                    Logger.warn(TAG, "addSomethingSubject onError:${it.message}", it)
                })
        }
        context.manager.registerObserver(somethingObservable)
    }

    /**
     * Three paths. needOpen false only prepares a hidden, cached view. A remote open is queued and
     * debounced. A local open is shown immediately and broadcast as added.
     */
    override fun addSomething(something: Something, layout: Layout, remote: Boolean, needOpen: Boolean) {
        initSubscribe()
        Logger.info(TAG, "showDialog id:${something.id}, remote:$remote, needOpen:$needOpen")
        if (!needOpen) {
            //找到SomethingPlugin
            context.manager.pluginManager.getPlugin(something.component)?.let { plugin ->
                layout.isVisible = false
                //初始化创建SomethingView
                getOrCreateSomethingView(plugin, something, layout)
            }
        } else if (remote) {
            //放到弹窗排队队列排队
            if (something.source == SyncDataManager.DataSource.SYNC && (ConferenceActivityDelegate.getInstance()
                    .isInLocalRemoveTag(something.id))
            ) {
                // A synced item whose id carries the local-remove tag (set in innerAddSomething)
                // is dropped, so it does not pop up a second time.
                Logger.info(TAG, "addSomething is in localRemoveTag:${something.id}")
                //弹窗取消
                return
            }

            val triple = Triple(something, layout, true)
            // The queue entry is written before emitting, so dismissListener can find it even
            // before the debounce fires.
            somethingPendingMap[something.id] = triple
            addSomethingSubject.onNext(triple)
        } else {
            innerAddSomething(something, layout, false)
        }
    }

    /**
     * Mutates the caller's layout by forcing three local flags before use. A cached view only
     * receives the updated layout. A new view is created by the plugin, seeded with data, wired to
     * everythingLayout and cached.
     */
    private fun getOrCreateSomethingView(
        plugin: ISomethingPlugin,
        some: Something,
        layout: Layout
    ): SomethingView<*> {
        //clear重置创建SomethingView相关参数，上层不用传入
        layout.apply {
            localActionBarVisible = false
            localMatchParent = true
            isSoftInputAdjustResize = false
        }

        val cachedView = somethingViewMap[some.id]?.apply {
            updateLayout(layout)
        }
        Logger.info(TAG, "getOrCreateSomethingView id:${some.id}, someView:$cachedView")
        if (cachedView != null) {
            return cachedView
        }
        val view = plugin.createSomethingView(context, some, layout)
        (view as SomethingViewDelegate<Something>).updateSomething(some)
        // The view holds everythingLayout weakly, so it does not keep that object reachable.
        view.somethingViewActionListener = WeakReference(context.manager.everythingLayout)
        // Views of type DragSomethingView have their board elevation hidden while they are shown
        // in a pop-up.
        if (view is DragSomethingView) {
            view.setBoardElevationVisible(false)
        }
        somethingViewMap[some.id] = view
        return view
    }

    /**
     * Shows the view, then, depending on role and origin, broadcasts the opening. A host
     * broadcasts a layout change for items already in shared data. A non-host broadcasts an add
     * only for local requests.
     */
    internal fun innerAddSomething(something: Something, layout: Layout, remote: Boolean) {
        // Tags the id so that a later SYNC-sourced copy of the same item is ignored by
        // addSomething.
        ConferenceActivityDelegate.getInstance().setSomethingLocalRemoveTag(something.id)
        val something2 = context.manager.getSomething(something.id)?.first ?: something

        context.manager.pluginManager.getPlugin(something2.component)?.let { plugin ->
            Logger.info(TAG, "innerAddSomething component:${something2.component},id:${something2.id}")
            //初始化创建SomethingView
            val stView = getOrCreateSomethingView(plugin, something2, layout)
            stView.updateLayout(layout)
            showSomethingView(stView)
            val isHost = (ConferenceManager.instance.inConferenceService
                .currentParticipant)?.isHost == true
            if (isHost && context.manager.data.containsKey(something.id)) {
                // The view is raised to the top of its layer. For example, with same-layer items
                // at zIndex 3 and 7 and layout.zIndex 2, getMaxZIndex returns 7, so this sets 8.
                layout.zIndex = getMaxZIndex(layout) + 1
                layout.isVisible = true
                //发起对所有成员通知打开动作
                context.manager.everythingLayout.somethingObservable.notifySomethingLayoutChanged(
                    something.id,
                    layout
                )
            } else if (!remote) {
                //是本地添加的弹窗则往所有成员发起添加的通知
                layout.apply {
                    // Goes on top of its layer as well, but isVisible is left as the caller set it
                    // before notifySomethingAdded.
                    zIndex = getMaxZIndex(layout) + 1
                }
                //发送添加事物的通知
                context.manager.everythingLayout.somethingObservable.notifySomethingAdded(
                    something,
                    layout
                )
            }
        } ?: run {
            // Without a registered plugin for the component, nothing is shown or broadcast.
            Logger.warn(
                TAG,
                "innerAddSomething skip plugin not exists component:${something2.component},id:${something2.id}"
            )
        }
    }

    /**
     * Returns true only when a cached view exists; otherwise the update is ignored and false is
     * returned.
     */
    override fun updateSomething(something: Something): Boolean {
        Logger.debug(TAG, "updateSomething something id:${something.id}")
        return somethingViewMap[something.id]?.let {
            (it as SomethingViewDelegate<Something>).updateSomething(something)
            true
        } ?: false
    }

    /**
     * Returns the larger of layout.zIndex and the highest zIndex among data entries on the same
     * layer. Entries with a null layout never pass the filter; for example, layout.zIndex 5 with
     * same-layer values 4 and 9 gives 9.
     */
    private fun getMaxZIndex(layout: Layout): Int {
        //找到即将展示的布局同层级的物料，zindex最大的那个
        var zIndex = layout.zIndex
        val data = context.manager.data
        data.values.filter {
            it.second?.layer == layout.layer && (it.second?.zIndex ?: Int.MIN_VALUE) > zIndex
        }.forEach {
            if (zIndex < it.second!!.zIndex) {
                zIndex = it.second!!.zIndex
            }
        }
        return zIndex
    }

    /**
     * Closes the pop-up only if the removed item is the attached, displayed view. The item is
     * always dropped from the queue and announced, and for every component except "big-blackboard"
     * its cached view is evicted and receives doAction(6).
     */
    override fun removeSomething(something: Something) {
        val somethingView = showDialog?.somethingView
        Logger.info(TAG, "removeSomething something id:${something.id}, view id:${somethingView?.data?.id}")
        if (somethingView != null && somethingView.parent != null) {
            if (something.id == somethingView.data.id) {
                showDialog?.dismiss()
            }
        }
        somethingPendingMap.remove(something.id)

        //通知生命周期结束
        dialogPublish.onNext(something)
        if (something.component != "big-blackboard") {
            somethingViewMap.remove(something.id)?.doAction(6)
        }
    }

    /**
     * Chooses the class by orientation. The current instance is reused if it already has that
     * class; otherwise the old one is dismissed and a new one is built by reflection, which needs
     * a public no-argument constructor.
     */
    private fun getShowDialog(context: Context): IShowDialog {
        val showDialog = if (ScreenUtils.isLandscape(context)) {
            LandscapeDialog::class.java
        } else {
            PortraitDialog::class.java
        }

        Logger.info(TAG, "getShowDialog:${showDialog.simpleName}")
        if (this.showDialog != null && showDialog.isInstance(this.showDialog!!)) {
            return this.showDialog!!
        } else {
            // If the old presenter still has dismissListener attached, this dismiss runs it.
            this.showDialog?.dismiss()
            return showDialog.newInstance().apply {
                this@MeetingPluginDialog.showDialog = this
            }
        }
    }

    private fun showSomethingView(somethingView: SomethingView<*>) {
        showDialog?.run {
            this.somethingView?.run {
                //放到弹窗排队队列排队
                if (this.isAttachedToWindow && this.data.id != somethingView.data.id) {
                    if (this.data !is ILocal) {
                        somethingPendingMap[this.data.id] =
                            Triple(this.data, this.layout ?: Layout(), true)
                    }
                    Logger.info(TAG, "showSomethingView put somethingId to map:${this.data.id}")
                }
            }
        }
        // Re-showing the same view, as after rotation, detaches the listener, so the close below
        // neither pops the queue nor publishes a close.
        if (somethingView == showDialog?.somethingView) {
            this.showDialog?.setDismissListener(null)
        }
        // For a different view the listener still runs. It sees the entry just queued above as the
        // newest, whose id matches the view being closed, so nothing is reopened.
        this@MeetingPluginDialog.showDialog?.dismiss()

        //删除View
        somethingView.parent?.let {
            (it as ViewGroup).removeView(somethingView)
        }

        //遍历找到plugin的名字
        val plugin = context.manager.pluginManager.getPlugin(somethingView.data.component)
        // Uses the data title when present; otherwise the plugin's localized title, but only for
        // SomethingConfigPlugin.
        val pluginTitle =
            if (somethingView.data.title.isNullOrEmpty() && plugin is SomethingConfigPlugin)
                plugin.pluginConfig?.getLocalizedTitle()
            else
                somethingView.data.title
        //展示插件弹窗
        val showDialog = getShowDialog(context.context)
        // Attached after getShowDialog, because that call may return a new presenter with no
        // listener.
        showDialog.setDismissListener(dismissListener)
        Logger.info(TAG, "showSomethingView id:${somethingView.data.id}, dialog:$showDialog")
        somethingView.visibility = View.VISIBLE
        showDialog.show(context, somethingView, pluginTitle)

        //通知生命周期开始
        dialogPublish.onNext(somethingView.data)
    }

    /**
     * Handles layout changes received from other members. Visible to hidden while showing closes
     * the pop-up; hidden to visible while not showing opens it. Every other combination only
     * publishes.
     */
    override fun updateLayout(something: Something, newLayout: Layout, oldLayout: Layout) {
        var dismiss = false
        var show = false
        val isShowing = isShowing(something)
        if (isShowing && !newLayout.isVisible) {
            //关闭动作
            dismiss = true
        } else if (!isShowing && newLayout.isVisible && !oldLayout.isVisible) {
            //打开动作
            show = true
        }

        if (dismiss) {
            Logger.info(TAG, "dismiss by remote visible==false:${something.id}")
            if (showDialog?.somethingView?.data?.id == something.id) {
                showDialog?.dismiss()
            }
            // The item also leaves the queue, so it does not reappear when the current pop-up
            // closes.
            somethingPendingMap.remove(something.id)
        } else if (show) {
            val isInPicInPicMode = context.isInPicInPicMode()
            Logger.info(TAG, "open by remote visible==true id:${something.id}, isInPicInPicMode:$isInPicInPicMode")
            // In picture-in-picture mode the open is skipped, and the publish at the end is
            // skipped too.
            if (isInPicInPicMode) return
            addSomething(something, newLayout)
        }

        dialogPublish.onNext(something)
    }

    /**
     * If the presenter holds a view, its state answers the question when the ids match or the
     * argument is null. Otherwise a non-null item counts as showing when its everythingLayout view
     * is visible and attached. A null argument with no presenter view gives false.
     */
    override fun isShowing(something: Something?): Boolean {
        showDialog?.apply {
            somethingView?.run {
                if (data.id == something?.id || something == null) {
                    return this@MeetingPluginDialog.showDialog?.isShowing() == true
                }
            }
        }
        something?.apply {
            return (context.manager.everythingLayout.getSomethingView(id)
                ?.takeIf { it.layout?.isVisible == true && it.parent != null }) != null
        }

        return false
    }

    /**
     * Dismisses the presenter, which runs dismissListener if one is attached, then reports the
     * removal for the view it held.
     */
    override fun dismiss() {
        val somethingView = showDialog?.somethingView
        showDialog?.dismiss()
        if (somethingView != null) {
            notifySomethingRemoved(context, somethingView)
        }
    }

    /**
     * Clears the queue and the cache, destroys each cached view, unsubscribes and closes the
     * pop-up. A failing onDestroy is caught, so the remaining views are still destroyed.
     */
    override fun dispose() {
        somethingPendingMap.clear()
        somethingViewMap.forEach {
            try {
                it.value.onDestroy()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        somethingViewMap.clear()
        context.unSubscribeActivityConfigurationChanged(this)
        try {
            context.manager.unregisterObserver(somethingObservable)
        } catch (t: Throwable) {
        }
        showDialog?.dismiss()
        //注销subject
        disposable?.dispose()
    }

    /**
     * 竖屏使用CommonBottomSheetDialogFragment显示
     *
     */
    class PortraitDialog : IShowDialog {
        private var dismissListener: OnDismissListener? = null

        /**
         * Both references are soft, so under memory pressure somethingView can become null and
         * isShowing can report false.
         */
        private var softDialogFragment: SoftReference<CommonBottomSheetDialogFragment>? = null
        private var softSomethingView: SoftReference<SomethingView<*>>? = null

        override fun show(context: IRoomContext, somethingView: SomethingView<*>, title: String?) {
            somethingView.parent?.let {
                (it as ViewGroup).removeView(somethingView)
            }
            // A "big-blackboard" gets a height fitted to CONTAINER_RATIO. For example, a screen
            // width of 1080 px gives 1080 / 2.1 = 514, plus the title bar height. Any other
            // component falls back to 80% of screen height, such as 1920 for 2400.
            val height = if (somethingView.data.component == "big-blackboard") {
                val ratioHeight =
                    (ScreenUtils.getScreenWidth(context.context) / CONTAINER_RATIO).toInt()
                ratioHeight + context.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_bottom_sheet_title_bar_height)
            } else {
                0
            }.let {
                if (it <= 0) (ScreenUtils.getScreenHeight(context.context) * 0.8).toInt() else it
            }
            // Any sheet still held from an earlier show is closed before the new one is built.
            softDialogFragment?.get()?.dismissAllowingStateLoss()
            MeetingBottomSheetDialogFragment.Builder(context.context).apply {
                when (somethingView) {
                    is SimpleH5View -> {
                        // An H5 view gets a refresh action that reloads its web view, but only
                        // when its layout enables the refresh button.
                        if (somethingView.layout?.isActionBarRefreshVisible == true) {
                            setOptionMenuIcon(R.drawable.ndrtc_everything_refresh_large)
                            setOptionOnClickListener(object : EasyClickListener() {
                                override fun onEasyClick(v: View?) {
                                    somethingView.webView?.reload()
                                }
                            })
                        }
                        setSoftInputAdjustResize(true)
                    }

                    else -> if (somethingView.data.component == "big-blackboard") {
                        // The zoom-out action is added only when an orientation listener exists;
                        // tapping it enables that listener.
                        context.getOrientationEventListener()?.run {
                            setOptionMenuIcon(R.drawable.ndrtc_everything_zoom_out)
                            setOptionOnClickListener(object : EasyClickListener() {
                                override fun onEasyClick(v: View?) {
                                    enable()
                                }
                            })
                        }
                    }
                }
            }.setContentView(somethingView)
                .setTitle(somethingView.dataObservable().map {
                    // The title follows the live data title, falling back to the given title, then
                    // to an empty string.
                    if (it.title.isNullOrEmpty()) title ?: "" else it.title!!
                })
                .setPeekHeight(height)
                .showTitleBarDivider(true)
                .setOnDialogListener(object : CommonBottomSheetDialogFragment.IOnDialogListener {
                    override fun onDismiss(
                        sheetDialogFragment: CommonBottomSheetDialogFragment,
                        dialog: DialogInterface?
                    ) {
                        Logger.info(
                            TAG,
                            "onDismiss closeBySystem:${sheetDialogFragment.closeBySystem}" +
                                    ", id:${somethingView.data.id}"
                        )
                        //非主动关闭才给监听
                        if (!sheetDialogFragment.closeBySystem) {
                            dismissListener?.onDismiss(somethingView)
                            notifySomethingRemoved(context, somethingView)
                        }
                    }
                }).build().apply {
                    // Only ILocal items can be closed by back press or outside tap.
                    this.isCancelable = somethingView.data is ILocal
                    isDraggable = false
                    Logger.info(TAG, "call show id:${somethingView.data.id}")
                    // context.context must be a FragmentActivity.
                    show((context.context as FragmentActivity).supportFragmentManager, "somethingTip")
                    softDialogFragment = SoftReference(this)
                    softSomethingView = SoftReference(somethingView)
                }
        }

        override val somethingView: SomethingView<*>?
            get() = softSomethingView?.get()

        override fun setDismissListener(listener: OnDismissListener?) {
            dismissListener = listener
        }

        override fun isShowing(): Boolean {
            return softDialogFragment?.get()?.dialog?.isShowing == true || softSomethingView?.get()?.isAttachedToWindow == true
        }

        /**
         * closeBySystem is set before dismissing, so the sheet's own onDismiss callback stays
         * silent. The listener is then called directly, possibly with null.
         */
        override fun dismiss() {
            softDialogFragment?.get()?.run {
                this.closeBySystem = true
                dismissAllowingStateLoss()
            }
            dismissListener?.onDismiss(softSomethingView?.get())
        }
    }

    /**
     * 横屏使用DrawerLayerDialog显示，从右侧抽屉弹出
     *
     */
    class LandscapeDialog : IShowDialog {
        private var dismissListener: OnDismissListener? = null

        private var softDrawerLayerDialog: SoftReference<DrawerLayerDialog>? = null
        private var softSomethingView: SoftReference<SomethingView<*>>? = null

        override fun show(context: IRoomContext, somethingView: SomethingView<*>, title: String?) {
            somethingView.parent?.let {
                (it as ViewGroup).removeView(somethingView)
            }

            // Asks any earlier drawer to close before a new drawer is created.
            softDrawerLayerDialog?.get()?.closeDrawers()

            // Each show builds a new drawer and adds it to the activity's content view.
            val drawerLayerDialog = DrawerLayerDialog(context.context)
            drawerLayerDialog.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerOpened(drawerView: View) {
                    Logger.info(TAG, "onDrawerOpened")
                }

                // Unlike the portrait sheet, every close of this drawer reaches the listener and
                // notifySomethingRemoved.
                override fun onDrawerClosed(drawerView: View) {
                    Logger.info(TAG, "onDrawerClosed")
                    drawerLayerDialog.parent?.let {
                        (it as ViewGroup).removeView(drawerLayerDialog)
                    }
                    Logger.info(TAG, "onDrawerClosed id:${somethingView.data.id}")
                    dismissListener?.onDismiss(somethingView)
                    notifySomethingRemoved(context, somethingView)
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerStateChanged(newState: Int) {
                }
            })
            drawerLayerDialog.isContentViewDraggable = false
            ((context.context as Activity).window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
                .addView(drawerLayerDialog)
            // A "big-blackboard" width follows the available height. For example, (1080 - 100
            // title - 60 status) × 2.1 = 1932, minus a 100 px slide width, gives 1832. Any other
            // component falls back to 55% of screen width, such as 1320 for 2400.
            val width = if (somethingView.data.component == "big-blackboard") {
                (context.context.let {
                    val ratioHeight = (((ScreenUtils.getScreenHeight(it)
                            - it.resources.getDimensionPixelOffset(R.dimen.ndrtc_drawerlayout_title_bar_height)
                            - ScreenUtils.getStatusBarHeight(it)) * CONTAINER_RATIO)).toInt()
                    ratioHeight - it.resources.getDimensionPixelOffset(R.dimen.ndrtc_drawerlayout_slide_width)
                })
            } else {
                0
            }.let {
                if (it <= 0)
                    (ScreenUtils.getScreenWidth(context.context) * 0.55).toInt()
                else it
            }
            // Stays null, and optionListener stays null, for views that have no extra action.
            var optionIcon: Int? = null
            val optionListener =
                if (somethingView is SimpleH5View && (somethingView.layout?.isActionBarRefreshVisible == true)) {
                    optionIcon = R.drawable.ndrtc_everything_refresh_large
                    View.OnClickListener { somethingView.webView?.reload() }
                } else if (somethingView.data.component == "big-blackboard") {
                    optionIcon = R.drawable.ndrtc_everything_zoom_in
                    View.OnClickListener { context.getOrientationEventListener()?.enable() }

                } else {
                    null
                }
            drawerLayerDialog.apply {
                optionMenuOnClickListener = optionListener
                optionMenuIcon = optionIcon
            }
            Logger.info(TAG, "call addAndOpenDrawer id:${somethingView.data.id}")

            // Opens from the right edge with the computed width and a title that tracks the live
            // data.
            drawerLayerDialog.addAndOpenDrawer(
                somethingView as View,
                Gravity.END,
                width,
                somethingView.dataObservable().map {
                    if (it.title.isNullOrEmpty()) title ?: "" else it.title!!
                }
            )

            softDrawerLayerDialog = SoftReference(drawerLayerDialog)
            softSomethingView = SoftReference(somethingView)
        }

        override val somethingView: SomethingView<*>?
            get() = softSomethingView?.get()

        override fun setDismissListener(listener: OnDismissListener?) {
            dismissListener = listener
        }

        override fun isShowing(): Boolean {
            // Counts as showing while the drawer is open or the view is still attached.
            return softDrawerLayerDialog?.get()?.isDrawerOpen() == true || softSomethingView?.get()?.isAttachedToWindow == true
        }

        /**
         * The drawer is detached from its parent before closeDrawers runs. The listener is then
         * called directly, possibly with null.
         */
        override fun dismiss() {
            softDrawerLayerDialog?.get()?.apply {
                parent?.let {
                    (it as ViewGroup).removeView(softDrawerLayerDialog?.get())
                }
            }
            softDrawerLayerDialog?.get()?.closeDrawers()
            dismissListener?.onDismiss(softSomethingView?.get())
        }
    }

    companion object {
        const val TAG = "MeetingPluginDialog"

        /**
         * Hides the soft keyboard, which needs an Activity context. "big-blackboard" is never
         * reported. Otherwise doAction(6) runs when the participant is host, when the sync manager
         * reports the plugin as local, when the id is missing from data, or when an IChangeMode
         * item's mode is other than "append".
         */
        fun notifySomethingRemoved(context: IRoomContext, somethingView: SomethingView<*>) {
            InputMethodUtils.hideInput(context.context as Activity)
            val something = somethingView.data
            if (something.component == "big-blackboard") {
                Logger.info(TAG, "notifySomethingRemoved is big-blackboard skip")
                return
            }
            val isHost = ConferenceManager.instance.inConferenceService.currentParticipant?.isHost == true
            //主持人可以不用验证，直接发
            if (isHost || (context.manager.syncDataManager?.getPluginIsLocal(context, something) == true)
                || context.manager.data[something.id] == null
                || (something is IChangeMode && something.changeMode() != "append")
            ) {
                Logger.info(TAG, "notifySomethingRemoved data.id:${something.id}")
                somethingView.doAction(6)
            }
        }

        /**
         * 黑板弹窗内容区域的宽高比
         */
        const val CONTAINER_RATIO = 2.1F
    }
}
