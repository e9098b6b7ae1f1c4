/*
 * Presents meeting components on a tablet. The big-blackboard component opens inside a centered
 * popup window, while other components are handed to the shared layout manager and shown or hidden
 * there. Views built for the popup are cached by item id, reused and updated on later calls, and
 * destroyed by dispose. Each addSomething call and each non-blackboard removal pushes an item to
 * dialogPublish, which dialogObservable exposes to listeners. A popup dismissal also pushes the
 * data of the view cached under main-big-blackboard, if that view exists. Opening a popup first
 * dismisses the previous one, so at most one is held.
 */
package com.nd.rtc.client.ui.tablet.meeting

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SomethingViewDelegate
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.tablet.R
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 会议对应的平板plugin弹出层
 */
class MeetingTabletPluginDialog(val context: IContext) : IPluginDialog, PopupWindow.OnDismissListener {
    /**
     * Emits items that were added, removed or returned on popup dismissal. A PublishSubject gives
     * late subscribers only the items emitted after they subscribe.
     */
    private val dialogPublish: PublishSubject<Something> by lazy {
        PublishSubject.create<Something>()
    }
    /**
     * Holds popup-hosted views keyed by item id. Only getOrCreateSomethingView fills this map, and
     * only dispose clears it.
     */
    private val somethingViewMap: HashMap<String, SomethingView<*>> by lazy {
        HashMap<String, SomethingView<*>>()
    }

    private var smartPopupWindow: SmartCustomPopupWindow? = null

    @Suppress("UNCHECKED_CAST")
    override fun addSomething(something: Something, layout: Layout, remote: Boolean, needOpen: Boolean) {
        Logger.info(TAG, "showDialog id:${something.id}, needOpen:$needOpen")
        when (something.component) {
            "big-blackboard" -> {
                // When needOpen is false, the blackboard view is still built and cached, but its
                // layout is marked hidden and no popup opens.
                if (needOpen) {
                    openPopupWindow(something, layout, remote)
                } else {
                    context.manager.pluginManager.getPlugin(something.component)?.apply {
                        layout.isVisible = false
                        getOrCreateSomethingView(this, something, layout)
                    }
                }
            }
            else -> {
                val someView = context.manager.everythingLayout.getSomethingView(something.id)
                if (someView != null) {
                    if (needOpen) {
                        // A view that is already visible gets action 1 and its layout stays
                        // visible, while a hidden view gets action 8.
                        if (someView.layout?.isVisible == true) {
                            layout.isVisible = true
                            someView.doAction(1)
                        } else {
                            someView.doAction(8)
                        }
                    }
                } else {
                    // A new item enters the layout visible only when needOpen is true.
                    layout.isVisible = needOpen
                    context.manager.addSomething(something, layout, remote)
                }
            }
        }
        // The emission happens on every path, including when no plugin exists for the blackboard
        // component.
        dialogPublish.onNext(something)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getOrCreateSomethingView(plugin: ISomethingPlugin, some: Something, layout: Layout): SomethingView<*> {
        // The popup supplies its own title bar, so the view's action bar is switched off and the
        // view fills its container.
        layout.localActionBarVisible = false
        layout.localMatchParent = true
        layout.isSoftInputAdjustResize = false
        var someView: SomethingView<Something>? = somethingViewMap[some.id] as SomethingView<Something>?
        if (someView != null) {
            someView.updateLayout(layout)
        }
        Logger.info(TAG, "getOrCreateSomethingView id:${some.id}, someView:$someView")
        if (someView == null) {
            // On a cache miss, the plugin builds the view. It is then fed the item, given the
            // layout as its action listener through a weak reference, and stored under the item
            // id.
            someView = plugin.createSomethingView(context, some, layout) as SomethingView<Something>
            someView.updateSomething(some)
            someView.somethingViewActionListener = WeakReference(context.manager.everythingLayout)
            if (someView is DragSomethingView<*>) {
                someView.setBoardElevationVisible(false)
            }
            somethingViewMap[some.id] = someView
        }
        return someView

    }

    private fun openPopupWindow(something: Something, layout: Layout, remote: Boolean) {
        // Prefers the item already registered with the manager under this id and falls back to the
        // passed item.
        val pair = context.manager.getSomething(something.id)
        val realSome = pair?.first ?: something
        context.manager.pluginManager.getPlugin(realSome.component)?.apply {
            Logger.info(TAG, "showDialog component:${realSome.component},id:${realSome.id}")
            val someView = getOrCreateSomethingView(this, realSome, layout)
            // The title comes from the passed item. AbsSomething items compute it from the
            // context, and other items use their title field.
            val title = when (something) {
                is AbsSomething<*> -> {
                    something.getTitle(context)
                }
                else -> {
                    something.title
                }
            }
            val contentView = LayoutInflater.from(context.context).inflate(R.layout.ndrtc_table_plugin_dialog, null)
            //标题设置
            val titleView = contentView.findViewById<TextView>(R.id.tvTitle)
            titleView.text = title
            contentView.findViewById<View>(R.id.ivBack).setOnClickListener {
                smartPopupWindow?.dismiss()
            }

            //设置内容布局
            val parent = someView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(someView as View)
            }
            contentView.findViewById<ViewGroup>(R.id.flContainer).addView(someView as View,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            //宽高计算（21:10）
            val context = context.context
            val screenHeight = ScreenUtils.getScreenHeight(context)
            var height = (screenHeight * 0.75f).toInt()
            val statusBarHeight = ScreenUtils.getStatusBarHeight(context)
            // The width equals 2.1 times the height minus the title bar, giving a 21:10 ratio
            // below the title bar. For example, a screen height of 1600 with a 50 status bar and a
            // 100 title bar gives a height of 1200 and a width of (1200-50-100)*2.1+105 = 2310.
            var width = ((height - statusBarHeight - context.resources.getDimensionPixelOffset(R.dimen.ndrtc_drawerlayout_title_bar_height)) * 2.1f + 2.1f * statusBarHeight).toInt()
            val screenWidth = ScreenUtils.getScreenWidth(context)
            // When the window would be wider than the screen, the width drops to 95% of the screen
            // and the height is derived back from it. For example, a 2000 screen gives a width of
            // 1900 and a height of (1900-105)/2.1 truncated to 854, plus 150, which is 1004.
            if (width > screenWidth) {
                width = (screenWidth * 0.95f).toInt()
                height = ((width - 2.1f * statusBarHeight) / 2.1f).toInt() + statusBarHeight + context.resources.getDimensionPixelOffset(R.dimen.ndrtc_drawerlayout_title_bar_height)
            }
            Logger.info(TAG, "openPopupWindow width:$width, height:$height, screenWidth:$screenWidth, screenHeight:$screenHeight")
            // Dismissing the earlier popup triggers onDismiss for it before it is replaced.
            smartPopupWindow?.dismiss()
            smartPopupWindow = SmartCustomPopupWindow.Builder(this@MeetingTabletPluginDialog.context.context as Activity)
                    .setContentView(contentView)
                    .setWindowSize(width, height)
                    .build()
            smartPopupWindow?.setOnDismissListener(this@MeetingTabletPluginDialog)
            smartPopupWindow?.let {
                it.showInScreenCenter()
                // Returning here skips the warning below, which is reached only when the plugin
                // lookup fails or no popup was built.
                return
            }
        }
        Logger.warn(TAG, "showDialog skip plugin not exists component:${realSome.component},id:${realSome.id}")
    }

    override fun updateSomething(something: Something): Boolean {
        Logger.info(TAG, "updateSomething something id:${something.id}")
        // Only views cached for the popup are updated. A false result tells the caller that this
        // holder does not have that id.
        val someView = somethingViewMap[something.id]
        return if (someView != null) {
            (someView as SomethingViewDelegate<Something>).updateSomething(something)
            true
        } else {
            false
        }
    }

    override fun removeSomething(something: Something) {
        Logger.info(TAG, "updateSomething something id:${something.id}")
        // Removing the blackboard leaves the popup open. Any other removal dismisses the popup and
        // emits the item on the main thread.
        if (something.component != "big-blackboard") {
            smartPopupWindow?.dismiss()
            SchedulersUtils.runOnMainThread(Runnable { dialogPublish.onNext(something) })
        }
    }

    override fun isShowing(something: Something?): Boolean {
        // A showing popup counts as showing for any item. Otherwise the item counts as showing
        // when its layout view is visible and attached to a parent.
        var isShowing = smartPopupWindow?.isShowing() ?: false
        if (!isShowing && something != null) {
            val somethingView = context.manager.everythingLayout.getSomethingView(something.id)
            isShowing = (somethingView?.layout?.isVisible ?: false) && somethingView?.parent != null
        }
        return isShowing
    }

    override fun dialogObservable(): Observable<Something?> {
        return dialogPublish
    }

    override fun dismiss() {
        smartPopupWindow?.dismiss()
    }

    override fun dispose() {
        smartPopupWindow?.dismiss()
        somethingViewMap.forEach {
            // Each destroy call is guarded, so one failing view does not stop the remaining views
            // or the clear that follows.
            try {
                it.value.onDestroy()
            } catch (thr: Throwable) {
                thr.printStackTrace()
            }
        }
        somethingViewMap.clear()
    }

    override fun onDismiss() {
        // Only the cached view with id main-big-blackboard triggers an emission, and it carries
        // that view's current data.
        val someView = somethingViewMap["main-big-blackboard"]
        if (someView != null) {
            dialogPublish.onNext(someView.data)
        }
    }

    companion object {
        const val TAG = "MeetingPluginDialogHolder"
    }
}
