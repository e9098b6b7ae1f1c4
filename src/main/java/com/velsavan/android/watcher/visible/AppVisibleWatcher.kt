package com.velsavan.android.watcher.visible

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Watches whether the application is visible: it counts the started activities and tells each registered
 * [IVisibleToggle] when the first one starts (visible) and when the last one stops (invisible).
 */
object AppVisibleWatcher : Application.ActivityLifecycleCallbacks {
    private val listeners = mutableSetOf<IVisibleToggle>()
    private var application: Application? = null
    private var startedCount = 0

    @Synchronized
    fun registerListener(ctx: Context, listener: IVisibleToggle) {
        if (application == null) {
            Logger.init(ctx)
            application = ctx.applicationContext as Application
            application!!.registerActivityLifecycleCallbacks(this)
        }
        listeners.add(listener)
    }

    @Synchronized
    fun unregisterListener(listener: IVisibleToggle) {
        listeners.remove(listener)
    }

    private fun toggle(isVisible: Boolean) {
        Logger.d(if (isVisible) AppStartedMessage else AppInvisibleMessage)
        listeners.toList().forEach {
            try {
                it.onVisibleToggle(isVisible)
            } catch (e: Throwable) {
                Logger.e("visible toggle failed", e)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) {
            toggle(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            toggle(false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
