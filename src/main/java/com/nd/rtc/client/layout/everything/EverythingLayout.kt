/*
 * Keeps SomethingView children keyed by data id in a RelativeLayout, and places each one either
 * inside the SomethingLayerView named by its Layout.layer or directly on itself as the root.
 * addLocalView and addRemoteView register the view in somethingViewMap and wire this layout in as
 * its action listener through a WeakReference. They then raise the matching z counter and apply
 * the data, then the layout. Child views report back through onAction with integer codes, which
 * hide, show, raise or remove views and forward changes to somethingObservable. maxZIndex is
 * shared state for root-level z order, while children inside a layer use that layer's own counter.
 */
package com.nd.rtc.client.layout.everything

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.nd.rtc.logger.Logger
import java.lang.ref.WeakReference

class EverythingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), IEverythingLayout, OnSomethingViewActionListener {

    companion object {
        const val TAG = "EverythingLayout"
    }

    /**
     * Told of every size change after RelativeLayout has handled it; when null, nobody is told.
     */
    var sizeChangeListener: IOnSizeChangeListener? = null
    /**
     * Id of a layer view that addLocalView falls back to when the requested layer id is not a
     * SomethingLayerView; addRemoteView never consults it.
     */
    var defaultLayerId: String? = null
    /**
     * Highest z among root-level children: setMaxZindex raises it from Layout.zIndex, and front
     * moves pre-increment it, so the next front view gets maxZIndex + 1.
     */
    var maxZIndex = 0
    /**
     * Returns this layout itself, so the views wired up by the add methods call back into onAction
     * here.
     */
    override val onSomethingViewActionListener: OnSomethingViewActionListener
        get() = this
    /**
     * Holds layer views and the root's children under data.id; a later view with the same id
     * replaces the earlier entry.
     */
    override val somethingViewMap = mutableMapOf<String, SomethingView<Something>>()
    override val somethingObservable = SomethingObservable()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeChangeListener?.onEverythingLayoutSizeChanged(w, h, oldw, oldh)
    }

    fun getSomethingView(id: String): SomethingView<Something>? {
        return this.somethingViewMap[id]
    }

    /**
     * With a non-empty layer id, this delegates to that layer view, or to the default layer view
     * when the named one is missing, and returns that layer's result without registering the view
     * here. If neither is a layer view, or no layer is given, the view goes on the root and the
     * method returns true.
     */
    fun addLocalView(child: SomethingView<Something>, layout: Layout): Boolean {
        layout.layer?.let {
            if (it.isNotEmpty()) {
                val view = this.somethingViewMap[layout.layer!!]
                if (view is SomethingLayerView<*>) {
                    if (view.addLocalView(child, layout)) {
                        return true
                    }
                    Logger.warn(TAG, "addLocalView failed, id = ${child.data.id}")
                    return false
                }
                else if (this.defaultLayerId != null) {
                    val defaultLayerView =  this.somethingViewMap[this.defaultLayerId!!]
                    if (defaultLayerView is SomethingLayerView<*>) {
                        Logger.warn(TAG, "SomethingLayerView not found ${layout.layer}, add to default layer view")
                        if (defaultLayerView.addLocalView(child, layout)) {
                            return true
                        }
                        Logger.warn(TAG, "addLocalView failed, id = ${child.data.id}")
                        return false
                    }
                }
                Logger.warn(TAG, "SomethingLayerView not found ${layout.layer}, add to root view")
            }
        }
        // addViewSafely returns null when the view was already a child here or no LayoutParams
        // were derived; only then is the layout pushed explicitly below.
        var toVisible = false
        if (addViewSafely(child, this@EverythingLayout) == null) {
            toVisible = true
        }
        //             父视图
        //    根视图         图层视图
        //            LocalView        RemoteView
        val isNewAdd = !this.somethingViewMap.containsKey(child.data.id)
        putSomethingViewToMap(child)
        child.somethingViewActionListener = WeakReference(onSomethingViewActionListener)
        setMaxZindex(child, layout)
        child.updateSomething(child.data)
        if (toVisible) {
            child.updateLayout(layout)
        }
        if (isNewAdd) {
            // 如果新孩子的zoder没有指定，或者比当前最大值小，则赋值成最大的
            if (child.z <= 0 || child.z < this.maxZIndex) {
                child.z = (++maxZIndex).toFloat()
            }
            // Local and ILazyAdd data get no added notification here; code 12 in onAction can
            // announce a view later.
            if (child.data is ILocal) {
                Logger.info(TAG, "skip notifySomethingAdded on local id=${child.data.id}")
            } else if (child.data is ILazyAdd) {
                Logger.info(TAG, "notifySomethingAdded lately id=${child.data.id}")
            } else {
                // child.layout must be non-null by now, or this throws.
                this.somethingObservable.notifySomethingAdded(child.data, child.layout!!)
            }
        } else {
            // Re-adding a known id sends no added notification; it is treated as action 1, bring
            // to front.
            onAction(child, 1)
        }
        return true
    }

    /**
     * Like addLocalView but with no default-layer fallback, no added notification and no z bump. A
     * layout marked invisible leaves the view detached and only flags it hidden.
     */
    fun addRemoteView(child: SomethingView<Something>, layout: Layout): Boolean {
        if (!layout.layer.isNullOrEmpty()) {
            val view = this.somethingViewMap[layout.layer!!]
            if (view is SomethingLayerView<*>) {
                if (view.addRemoteView(child, layout)) {
                    return true
                }
                Logger.warn(TAG, "addRemoteView failed, id = ${child.data.id}")
                return false
            }
            Logger.warn(TAG, "SomethingLayerView not found ${layout.layer}, add to root view")
        }
        var toVisible = false
        if (layout.isVisible) {
            if (addViewSafely(child, this@EverythingLayout) == null) {
                toVisible = true
            }
        } else {
            toggleViewVisible(child, false)
            toVisible = true
        }
        putSomethingViewToMap(child)
        child.somethingViewActionListener = WeakReference(onSomethingViewActionListener)
        setMaxZindex(child, layout)
        child.updateSomething(child.data)
        if (toVisible) {
            child.updateLayout(layout)
        }
        return true
    }

    /**
     * Raises the root counter, or the named layer's counter, to layout.zIndex and never lowers it;
     * layer views themselves are skipped. Example: root maxZIndex 2 with zIndex 5 gives 5, while
     * zIndex 1 leaves 2.
     */
    private fun setMaxZindex(child: SomethingView<Something>, layout: Layout) {
        if (child is SomethingLayerView<*>) {
            return
        }
        if (layout.layer.isNullOrEmpty()) {
            if (layout.zIndex > this@EverythingLayout.maxZIndex) {
                this@EverythingLayout.maxZIndex = layout.zIndex
            }
        } else {
            val lView: SomethingView<Something>? = this@EverythingLayout.somethingViewMap[layout.layer!!]
            if (lView is SomethingLayerView<Something>) {
                if (layout.zIndex > lView.maxZIndex) {
                    lView.maxZIndex = layout.zIndex
                }
            } else {
                Logger.warn(TAG, "SomethingLayerView not found ${layout.layer}, skip setMaxZindex")
            }
        }
    }

    /**
     * Detaches the view from any foreign parent, then calls super.removeView, which bypasses this
     * class's override and its map cleanup.
     */
    private fun innerRemoveView(view: View) {
        if (view.parent !== this) {
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
        super.removeView(view)
    }

    /**
     * The owning layer view gets to remove the view first, then it is detached here. For a
     * SomethingView the map entry is dropped, its layout is marked invisible and the view is
     * destroyed; remote only reaches the layer view.
     */
    fun removeView(view: View, remote: Boolean) {
        val isSView = view is SomethingView<*>
        if (isSView) {
            (view as SomethingView<Something>).layout?.layer?.apply {
                if (isNotEmpty()) {
                    val layerView = getSomethingView(view.layout!!.layer!!)
                    if (layerView is SomethingLayerView<*>) {
                        (layerView as SomethingLayerView<Something>).removeView(view, remote)
                    } else {
                        Logger.warn(TAG, "SomethingLayerView not found ${view.layout?.layer}, try to remove from root view")
                    }
                }
            }
        }
        innerRemoveView(view)
        if (isSView) {
            Logger.info(TAG, "removeView dataId:${(view as SomethingView<Something>).data.id}")
            this.somethingViewMap.remove(view.data.id)
            view.layout?.isVisible = false
            view.onDestroy()
        }
    }

    /**
     * Routes plain ViewGroup removals through the full cleanup path with remote false, so they
     * also unregister and destroy SomethingViews.
     */
    override fun removeView(view: View) {
        Logger.info(TAG, "removeView id:${if (view is SomethingView<*>) (view as SomethingView<Something>).data.id else ""}, view:$view")
        removeView(view, false)
    }

    fun updateSomething(id: String, data: Something) {
        getSomethingView(id)?.updateSomething(data)
    }

    /**
     * Visibility is reconciled before the new layout is applied: a view going from hidden to
     * visible, or one with no parent, is reattached, and a visible view whose new layout is hidden
     * is detached. Unknown ids are ignored.
     */
    fun updateLayout(id: String, layout: Layout) {
        getSomethingView(id)?.let {
            setMaxZindex(it, layout)
            if ((it.layout != null && !it.layout!!.isVisible && layout.isVisible) || (it.parent == null)) {
                // A parentless view is always forced visible, even if the incoming layout says
                // isVisible false.
                layout.isVisible = true
                toggleViewVisible(it, true)
            } else if (it.layout!= null && it.layout!!.isVisible && !layout.isVisible) {
                toggleViewVisible(it, false)
            }
            it.updateLayout(layout)
        }
    }

    /**
     * Runs inline on the main thread; otherwise it posts to this view's queue, so the action runs
     * after the caller returns.
     */
    private fun checkAndRunOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            this.post {
                action()
            }
        }
    }

    /**
     * Returns whether z order changed: layer children defer to their layer's sendToFront, and root
     * children get maxZIndex + 1 unless already at or above it. Example: maxZIndex 4 and view.z 2
     * give z 5, maxZIndex 5 and true.
     */
    private fun innerSendToFront(view: SomethingView<*>): Boolean {
        if (view.layout?.layer != null && view.layout!!.layer!!.isNotEmpty()) {
            val layerView = getSomethingView(view.layout!!.layer!!)
            var rv = false
            if (layerView is SomethingLayerView<*>) {
                rv = (layerView as SomethingLayerView<Something>).sendToFront(view)
            } else {
                Logger.error(TAG, "innerSendToFront not found ${view.layout?.layer}")
            }
            return rv
        } else {
            if (view.z >= maxZIndex) {
                Logger.info(TAG, "innerSendToFront already in front")
                return false
            }
            view.z = (++maxZIndex).toFloat()
            return true
        }
    }

    /**
     * Unlisted codes are ignored. Only removal and attach or detach steps go through
     * checkAndRunOnUiThread; updateLayout and notifications run at once on the caller's thread, so
     * off the main thread they come before the posted view change.
     */
    override fun onAction(view: SomethingView<out Something>, action: Int) {
        when (action) {
            // 移除视图
            6 -> {
                checkAndRunOnUiThread {
                    // The removal is announced before removeView destroys the view and drops its
                    // id.
                    somethingObservable.notifySomethingRemoved(view.data.id)
                    removeView(view)
                }
            }
            // 隐藏视图
            7 -> {
                checkAndRunOnUiThread {
                        toggleViewVisible(view, false)
                }
                view.layout?.let {
                    view.updateLayout(it)
                }
                view.layout?.let {
                    somethingObservable.notifySomethingLayoutChanged(view.data.id, it)
                }
            }
            // 显示视图并置顶
            8 -> {
                checkAndRunOnUiThread {
                    toggleViewVisible(view, true)
                }
                view.layout?.let {
                    view.updateLayout(it)
                }
                innerSendToFront(view)
                view.layout?.let {
                    somethingObservable.notifySomethingLayoutChanged(view.data.id, it)
                }
            }
            10 -> {
                somethingObservable.notifySomethingChanged(view.data)
            }
            11 -> {
                view.layout?.let {
                    somethingObservable.notifySomethingLayoutChanged(view.data.id, it)
                }
            }
            12 -> {
                // Announces the view as added, as addLocalView does for new views that are neither
                // local nor ILazyAdd; layout must be non-null.
                somethingObservable.notifySomethingAdded(view.data, view.layout!!)
            }
            // 置顶
            1 -> {
                // A layout change is only notified when innerSendToFront actually changed z.
                if (innerSendToFront(view)) {
                    view.layout?.let {
                        somethingObservable.notifySomethingLayoutChanged(view.data.id, it)
                    }
                }
            }
            3, 5, 9 -> {
                view.layout?.let {
                   somethingObservable.notifySomethingLayoutChanged(view.data.id, it)
                }
            }
        }
    }

    /**
     * Destroys every registered view and logs failures instead of rethrowing, so one failure does
     * not stop the rest. It then empties the map and the observable but leaves the views attached
     * as children.
     */
    fun dispose() {
        for (v in somethingViewMap.values) {
            try {
                v.onDestroy()
            } catch (e: Exception) {
                Logger.error("Everything", "onDestroy failed ${e.message}", e)
            }
        }
        this.somethingViewMap.values.clear()
        somethingObservable.clear()
    }

    /**
     * Sets layout.isVisible, then attaches or detaches the view. Showing attaches to the named
     * layer view, or to this layout when the layer id is empty or unknown. Hiding uses
     * removeViewInLayout, which skips requesting a new layout pass, on that layer view or on this
     * layout.
     */
    private fun toggleViewVisible(view: SomethingView<*>, visible: Boolean) {
        view.layout?.let {
            it.isVisible = visible
        }
        if (visible) {
            val parent = if (view.layout?.layer != null && view.layout!!.layer!!.isNotEmpty()) {
                getSomethingView(view.layout!!.layer!!)
            } else {
                null
            } ?: this@EverythingLayout

            addViewSafely(view, parent)
        } else {
            val parent = if (view.layout?.layer != null && view.layout!!.layer!!.isNotEmpty()) {
                getSomethingView(view.layout!!.layer!!)
            } else {
                null
            }
            if (parent != null) {
                parent.removeViewInLayout(view)
            } else {
                this.removeViewInLayout(view)
            }
        }
    }

    /**
     * Does nothing and returns null when the view is already a child of parent. Otherwise the view
     * is detached from its parent, using super.removeView when that parent is this layout so the
     * override's map removal and onDestroy are not triggered. It is then added with params from
     * layoutToLayoutParams when available, and those params, or null, are returned.
     */
    private fun addViewSafely(view: View, parent: ViewGroup) : ViewGroup.LayoutParams? {
        if (view.parent === parent) {
            return null
        }

        if (view.parent === this) {
            super.removeView(view)
        } else if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        val params = (view as? SomethingView<*>)?.layoutToLayoutParams(parent)
        if (params != null) {
            parent.addView(view, params)
        } else {
            parent.addView(view)
        }
        return params
    }

    /**
     * Implemented by whoever is assigned to sizeChangeListener.
     */
    interface IOnSizeChangeListener {
        fun onEverythingLayoutSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    }

    /**
     * Overwrites any earlier view with the same id without detaching or destroying it.
     */
    override fun putSomethingViewToMap(somethingView: SomethingView<Something>) {
        this.somethingViewMap[somethingView.data.id] = somethingView
    }
}
