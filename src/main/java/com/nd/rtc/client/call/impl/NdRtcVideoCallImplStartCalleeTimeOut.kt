/*
 * Consumer whose Long argument is unused. It scans callees that are waiting, connecting or failed
 * to join. Callees past the call's timeout are reported through onUserTimeout on the callback
 * handler. Invited callees older than 3 s are marked offline and sent in one batch signal. When no
 * callee qualifies, it disposes calleeTimeOutDisposable.
 */
package com.nd.rtc.client.call.impl

import android.os.SystemClock
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * NdRtcVideoCallImpl StartCalleeTimeOut Consumer
 */
internal class NdRtcVideoCallImplStartCalleeTimeOut(private val videoCall: NdRtcVideoCallImpl) : Consumer<Long> {
    override fun accept(it: Long) {
        val calleeTimeoutList = videoCall.getCallees().values.filter { it.isInWaiting || Callee.State.connecting == it.state || Callee.State.joinfail == it.state }
        if (calleeTimeoutList.isNotEmpty()) {
            val offlineList =  mutableListOf<Callee>()
            val offlineCalleeIdList =  mutableListOf<String>()
            for (callee in calleeTimeoutList) {
                // Age is measured on the elapsed-realtime clock, so callTime must use the same
                // clock; for example, callTime 10000 and now 13500 give 3500 ms.
                val time = SystemClock.elapsedRealtime() - callee.callTime
                // The timeout check comes first, so an invited callee past callTimeOut is reported
                // as timed out rather than marked offline.
                if (time >= videoCall.callTimeOut) {
                    //超时
                    videoCall.getCallbackHandler().post {
                        videoCall.getEventHandlerList().forEach {
                            kotlin.runCatching {
                                it.onUserTimeout(callee.uid)
                            }.onFailure {
                                it.printStackTrace()
                            }
                        }
                    }
                } else if (Callee.State.invited == callee.state && time >= 3000L) {
                    //发送离线的被叫列表
                    callee.state = Callee.State.offline
                    // With callTimeOut above 3000, an invited callee at 3500 ms lands here; once
                    // its state is offline, this branch no longer picks it up on later calls.
                    offlineList.add(callee)
                    offlineCalleeIdList.add(callee.uid)
                }
            }
            if (offlineList.isNotEmpty()) {
                // All new offline callees go in one signal, which passes through
                // DisposableObservableTransformer with the call's composite disposable; results
                // are observed on the main thread.
                videoCall.sendOfflineCallSignal(offlineList)
                        .compose(DisposableObservableTransformer(videoCall.getCompositeDisposable()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { ret: Int ->
                            Logger.info("NdRtcVideoCall", "call send offline result ret:$ret, sid:${videoCall.callSignalling?.sid}")
                            // Listeners hear of offline callees only when the send returns the
                            // success code; other codes and errors are just logged.
                            if (ResultCode.SUCCESS.value == ret) {
                                videoCall.getCallbackHandler().post {
                                    videoCall.getEventHandlerList().forEach {
                                        it.onCalleeOffline(offlineCalleeIdList.toTypedArray())
                                    }
                                }
                            }
                        }, Consumer<Throwable> {
                            Logger.warn("NdRtcVideoCall", "call send offline error:${it.message}, sid:${videoCall.callSignalling?.sid}")
                        })
            }
        } else {
            Logger.info("NdRtcVideoCall", "startCalleeTimeOut dispose sid:${videoCall.callSignalling?.sid}")
            videoCall.calleeTimeOutDisposable?.dispose()
        }
    }
}
