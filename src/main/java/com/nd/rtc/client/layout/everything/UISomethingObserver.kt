/*
 * Wraps a SomethingObserver so that each callback reaches it on the Android main thread. If the
 * caller is already on that thread, the call runs at once; otherwise it is posted to a main-looper
 * Handler. Sync completion is passed on only if the wrapped observer also implements
 * OnSyncCompleteListener.
 */
package com.nd.rtc.client.layout.everything

import android.os.Handler
import android.os.Looper

class UISomethingObserver(private val observer: SomethingObserver) : SomethingObserver, OnSyncCompleteListener {
    val handler = Handler(Looper.getMainLooper())
    /**
     * On the main thread the action runs synchronously, before the caller returns. From another
     * thread it runs later, and posted actions run in the order they were posted.
     */
    private fun checkAndRunOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            handler.post(action)
        }

    }

    override fun onSomethingAdded(data: Something, layout: Layout) {
        checkAndRunOnUiThread{
            observer.onSomethingAdded(data, layout)
        }
    }

    override fun onSomethingChanged(data: Something) {
        checkAndRunOnUiThread{
            observer.onSomethingChanged(data)
        }
    }

    override fun onSomethingLayoutChanged(id: String, layout: Layout) {
        checkAndRunOnUiThread{
            observer.onSomethingLayoutChanged(id, layout)
        }
    }

    override fun onSomethingRemoved(id: String) {
        checkAndRunOnUiThread{
            observer.onSomethingRemoved(id)
        }
    }

    /**
     * If the wrapped observer does not implement OnSyncCompleteListener, the call is silently
     * dropped.
     */
    override fun onSyncCompleted(remoteIds: Set<String>) {
        if (observer is OnSyncCompleteListener) {
            checkAndRunOnUiThread {
                observer.onSyncCompleted(remoteIds)
            }
        }
    }
}
