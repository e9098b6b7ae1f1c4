/*
 * Answers a callee-offline notice by building a query-call-status signal and sending it with the
 * offline QoS flag through the call's signalling service. Notices go into a subject that is
 * debounced by 300 ms and observed on the main thread. During a burst of notices, only the last
 * one in each quiet window is sent. The subject and its subscription are set up once per instance
 * in init, so process only needs to emit into it.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * 被叫不在线
 */
class OnCallOfflineProcess : ISignalProcess {
    private val queryPublishSubject: PublishSubject<Pair<CallSignalling, ISignalProcess.IVideoCall>> by lazy {
        PublishSubject.create<Pair<CallSignalling, ISignalProcess.IVideoCall>>()
    }
    private var queryDispose:Disposable? = null

    init {
        queryPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                queryDispose?.dispose()
                val videoCall = pair.second
                val signalling = pair.first
                queryDispose = videoCall.signallingService
                    .sendSignal(signalling.to, signalling.toJsonString(), SignallingService.QosFlag.OffLine)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { ret ->
                            Logger.info("NdRtcVideoCall", "OnCallOfflineProcess sent query status subscribe result:$ret")
                        },
                        { error ->
                            error.printStackTrace()
                            Logger.info("NdRtcVideoCall", "OnCallOfflineProcess sent query status subscribe error:${error.message}")
                        }
                    )
            }, { it.printStackTrace() })
    }

    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        // The query is skipped when the notice belongs to the call already in progress. An idle
        // client, or a notice for another session, still sends a query.
        if (videoCall.callState != StateEnum.STATE_IDLE.callState && signalling.sid == videoCall.callSignalling?.sid) {
            Logger.info("NdRtcVideoCall", "OnCallOfflineProcess already in call sid:${signalling.sid}, callState:${videoCall.callState} return")
            return
        }
        // The query keeps the notice's from, to and extra, and the whole original signalling is
        // passed along.
        val queryStatusSignalling =
            CallSignalling.createQueryCallStatusSignal(signalling.from, signalling.to, signalling.extra, signalling)
        queryPublishSubject.onNext(Pair(queryStatusSignalling, videoCall))
    }
}
