/*
 * Hosts content views as one layer, keeps them in a map keyed by data id, and stacks them by z
 * value. Local and remote adds both cache the view here and in an IEverythingLayout parent, then
 * push data and layout into it. Only a first-time local add lifts the view to the top and
 * announces it to the parent's observable. Removal drops the map entry before detaching. A changed
 * layout makes every cached view update its own layout.
 */
package com.nd.rtc.client.layout.everything

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.nd.rtc.logger.Logger

/**
 * 任意类型对象图层
 * 每条”任意类型内容“对应一个“任意类型内容视图”
 */
abstract class SomethingLayerView<Data : Something>(context: Context) : SomethingView<Data>(context) {

    /**
     * Data and layout are set before initView runs.
     */
    constructor(context: Context, data: Data, layout: Layout) : this(context) {
        this.data = data
        this.layout = layout
        initView(context)
    }

    /**
     * 容器中最前显示的something view
     */
    var maxZIndex: Int = 0

    /**
     * A second view with the same data id replaces the first one in this map.
     */
    var somethingViewMap: MutableMap<String, SomethingView<Something>> = mutableMapOf()

    override fun createContentView(content: ViewGroup) {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only on a real bounds change. It also reaches cached remote views that were never
        // attached because their layout was hidden.
        if (changed) {
            for ((_, view) in somethingViewMap) {
                view.innerUpdateLayout()
            }
        }
    }

    protected fun putSomethingViewToCache(somethingView: SomethingView<Something>) {
        (parent as? IEverythingLayout?)?.putSomethingViewToMap(somethingView)
        somethingViewMap[somethingView.data.id] = somethingView
    }

    /**
     * 添加一个：我发起的“任意类型内容视图”
     */
    open fun addLocalView(child: SomethingView<Something>, layout: Layout): Boolean {
        addViewSafely(child, this)
        // This is computed before caching, because afterwards the id is always present. It is the
        // only point where a first add can be told from a re-add.
        val add = !somethingViewMap.containsKey(child.data.id)
        putSomethingViewToCache(child)
        child.somethingViewActionListener = somethingViewActionListener

        if (layout.zIndex > maxZIndex) {
            maxZIndex = layout.zIndex
        }

        child.updateSomething(child.data)
        child.updateLayout(layout)
        if (add) {
            // Example: after the layout raise maxZIndex is 3 and child.z is 0, so maxZIndex
            // becomes 4, child.z becomes 4, and the new view sits on top.
            if (child.z <= 0 || child.z < maxZIndex) {
                child.z = (++maxZIndex).toFloat()
            }
            // 根据数据类型区分，通知SomethingObserver将UI对象纳入管理范围
            if (child.data is ILocal) {
                // ILocal is tested first, so data that is both ILocal and ILazyAdd is treated as
                // local.
                Logger.info("SomethingLayerView", "skip notifySomethingAdded on local id=${child.data.id}")
            } else if (child.data is ILazyAdd){
                // ILazyAdd data is only logged; no observer hears of it in this method.
                Logger.info("SomethingLayerView", "notifySomethingAdded lately id=${child.data.id}")
            } else if (parent is IEverythingLayout) {
                (parent as IEverythingLayout?)?.somethingObservable?.notifySomethingAdded(child.data, child.layout!!)
            } else {
                Logger.warn("SomethingLayerView", "notifySomethingAdded is not called, parent is not IEverythingLayout")
            }
        } else {
            // A re-added view is reported to a listening parent as action code 1 instead of as a
            // new item.
            if (parent is OnSomethingViewActionListener) {
                (parent as OnSomethingViewActionListener?)?.onAction(child, 1)
            }
        }
        return true
    }

    /**
     * 添加一个：其他人发起的“任意类型内容视图”
     */
    open fun addRemoteView(child: SomethingView<Something>, layout: Layout): Boolean {
        // A hidden remote view is still cached and updated but not attached. It gets no z raise
        // and no observer notice.
        if (layout.isVisible) {
            addViewSafely(child, this)
        }
        putSomethingViewToCache(child)
        child.somethingViewActionListener = somethingViewActionListener
        child.updateLayout(layout)
        if (layout.zIndex > maxZIndex) {
            maxZIndex = layout.zIndex
        }

        // Unlike addLocalView, the layout is applied here before the data.
        child.updateSomething(child.data)
        return true
    }

    /**
     * The remote flag is ignored here; this method is open for subclasses.
     */
    open fun removeView(view: View?, remote: Boolean) {
        removeView(view)
    }

    /**
     * 从容器移除一个“任意类型内容视图”
     */
    override fun removeView(view: View?) {
        val isSomethingView = view is SomethingView<*>
        if (isSomethingView) {
            // The map entry is dropped even when the view is not a child, so a hidden remote view
            // leaves the cache too.
            somethingViewMap.remove((view as SomethingView<*>).data.id)
        }
        // A view parented elsewhere is only logged, and super.removeView is still called.
        if (view?.parent != this) {
            Logger.warn(javaClass.simpleName, "removeView id:${if (isSomethingView) (view as SomethingView<Something>).data.id else ""}, parent:${view?.parent}")
        }
        super.removeView(view)
    }

    /**
     * 将容器中的某个“任意类型内容视图”置为最前显示
     */
    fun sendToFront(child: SomethingView<out Something>): Boolean {
        if (indexOfChild(child) != -1) {
            // Example: with maxZIndex at 5 and child.z at 3, maxZIndex becomes 6 and child.z
            // becomes 6. A child already at 5 or higher is left as is and false is returned.
            if (child.z >= maxZIndex) {
                return false
            }
            this.maxZIndex++
            child.z = maxZIndex.toFloat()
            return true
        }
        return false
    }

    private fun addViewSafely(view: View, parent: ViewGroup) {
        // A view that is already a child here keeps its place in the child order.
        if (view.parent == parent) {
            return
        }
        // Detach from any other parent first, since ViewGroup.addView throws if the view already
        // has one. The root's own removeView would also drop and destroy the view, so it is not
        // used.
        if (view.parent is EverythingLayout) {
            (view.parent as ViewGroup).removeViewInLayout(view)
        } else if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        parent.addView(view)
    }
}
