/*
 * Relays signalling callbacks to the binder for the other process by subscribing to
 * VideoCallSubService.getBinder. Both methods take the same steps: create a holder, subscribe with
 * a doFinally action that reads it, add the subscription to the shared composite, and then fill
 * the holder. appContext must be set before either callback is made, or the non-null assertion
 * throws.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.SignallingHandler
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

/**
 * 信令监听
 *
 */
class SignalEventHandler : SignallingHandler {

    override fun onReceiveSignal(msgId: Long, msgTime: Long, content: String) {
        Logger.info("VideoCallSubService", "onReceiveSignal msgId:$msgId, thread:" + Thread.currentThread().id)
        var disposable: Disposable? = null
        val compatDisposable: Ref.ObjectRef<Disposable?> = Ref.ObjectRef()
        // The holder holds null at this point, because subscribe has not yet returned a handle.
        compatDisposable.element = disposable
        disposable = VideoCallSubService.getBinder(VideoCallSubService.appContext!!)
            .doFinally(ReceiveSignalDisposeAction(compatDisposable))
            .subscribe(
                ReceiveSignalConsumer(msgId, msgTime, content),
                ReceiveSignalErrorConsumer
            )
        VideoCallSubService.compositeDisposable.add(disposable)
        // The holder is filled only now, so a doFinally that runs later can find this subscription
        // and remove it.
        compatDisposable.element = disposable
        // If the stream finished inside subscribe, doFinally ran while the holder was still null
        // and removed nothing, so the finished subscription is removed here instead.
        if (disposable.isDisposed) VideoCallSubService.compositeDisposable.remove(disposable)
    }

    /**
     * 信令服务连接状态监听
     * @param isConnected Boolean
     */
    override fun onConnectStatus(isConnected: Boolean) {
        Logger.info("VideoCallSubService", "onConnectStatus connected:$isConnected")
        var disposable: Disposable? = null
        val compatDisposable: Ref.ObjectRef<Disposable?> = Ref.ObjectRef()
        compatDisposable.element = disposable
        disposable = VideoCallSubService.getBinder(VideoCallSubService.appContext!!)
            .doFinally(ConnectStatusDisposeAction(compatDisposable))
            .subscribe(
                SignalConnectStatusConsumer(isConnected),
                ConnectStatusErrorConsumer
            )
        VideoCallSubService.compositeDisposable.add(disposable)
        compatDisposable.element = disposable
        // This covers the same case of the stream finishing during subscribe as in
        // onReceiveSignal.
        if (disposable.isDisposed) VideoCallSubService.compositeDisposable.remove(disposable)
    }
}
