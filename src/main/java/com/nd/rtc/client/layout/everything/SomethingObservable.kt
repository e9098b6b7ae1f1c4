/*
 * Passes content events to registered observers in registration order and refuses duplicate
 * registrations. Add, change, remove and layout events go to each observer. Sync completion goes
 * only to observers that also implement OnSyncCompleteListener.
 */
package com.nd.rtc.client.layout.everything

class SomethingObservable {
    private val mObservers: MutableList<SomethingObserver> = ArrayList()

    fun registerObserver(observer: SomethingObserver) {
        if (mObservers.contains(observer)) {
            return
        }
        mObservers.add(observer)
    }

    fun unregisterObserver(observer: SomethingObserver) {
        mObservers.remove(observer)
    }

    fun notifySomethingAdded(data: Something, layout: Layout) {
        for (observer in mObservers) {
            observer.onSomethingAdded(data, layout)
        }
    }

    fun notifySomethingChanged(data: Something) {
        for (observer in mObservers) {
            observer.onSomethingChanged(data)
        }
    }

    fun notifySomethingRemoved(id: String) {
        for (observer in mObservers) {
            observer.onSomethingRemoved(id)
        }
    }

    fun notifySomethingLayoutChanged(id: String, layout: Layout) {
        for (observer in mObservers) {
            observer.onSomethingLayoutChanged(id, layout)
        }
    }

    /**
     * 远端同步结束
     * @param remoteIds 本地所有的远端id
     */
    fun notifySyncCompleted(remoteIds: Set<String>) {
        // This loop iterates a copy, so a listener may register or unregister during its callback.
        // The other notify methods iterate the live list.
        for (observer in mObservers.toList()) {
            if (observer is OnSyncCompleteListener) {
                observer.onSyncCompleted(remoteIds)
            }
        }
    }

    fun clear() {
        mObservers.clear()
    }
}


/**
 * Optional extra interface for a SomethingObserver; notifySyncCompleted picks it out by type
 * check.
 */
interface OnSyncCompleteListener {

    /**
     * 远端同步结束
     * @param remoteIds 本地所有的远端id
     */
    fun onSyncCompleted(remoteIds: Set<String>)
}
