/*
 * Handles the brush-ready emission by opening the local snapshot file and, once it opens,
 * replaying cached remote data before initialising the brush view. The snapshot result is observed
 * on the Android main thread, while the subjects are completed and the init subscription disposed
 * straight after subscribing, without waiting for the snapshot.
 */
package com.nd.rtc.client.blackboard

import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class BrushSubjectConsumer(private val view: BigBlackboardView) : Consumer<Int> {
    override fun accept(it: Int) {
        Logger.info("BigBlackboardPlugin", "initBrushSubject onNext")
        // Any earlier snapshot subscription is disposed before a new one replaces it.
        view.openSnapHotDisposable?.dispose()
        view.openSnapHotDisposable = view.openLocalSnapHot(view.snapFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Cached items are replayed in list order, then the cache is cleared and
                    // snapSyncComplete set, and only after that is initBrushView called.
                    if (it) {
                        for (item in view.cacheHistory) {
                            Logger.info("BigBlackboardPlugin", "read from cacheHistory dataId:${item.dataID}, source:${item.source}")
                            view.receiveRemoteData(item)
                        }
                        view.cacheHistory.clear()
                        view.snapSyncComplete = true
                        view.initBrushView()
                    } else {
                        // A failed snapshot open shows the forced-leave message and leaves the
                        // cache and snapSyncComplete unchanged.
                        view.showForceLeave(R.string.ndrtc_blackboard_open_snap_fail)
                    }
                }
        // Both subjects are completed after this emission. The creation subject and the init
        // subscription are dropped; the finish subject is kept, as BigBlackboardView checks it.
        view.onBrushViewCreatedSubject?.onComplete()
        view.onCompleteFinishSubject?.onComplete()
        view.initBrushDisposable?.dispose()
        view.onBrushViewCreatedSubject = null
        view.initBrushDisposable = null
    }
}
