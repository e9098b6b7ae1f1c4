/*
 * Keeps VideoCallSubService's binder in step with the binding to the other process. A connect
 * wraps the IBinder as ISubInterface, stores it and pushes it into bindPublish. A disconnect
 * clears the stored binder and asks getBinder for a new one.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Process

import com.nd.rtc.client.call.ISubInterface
import com.nd.rtc.logger.Logger

/**
 * ServiceConnection实现类
 */
class SubServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        Logger.info("VideoCallSubService", "onServiceConnected process:" + Process.myPid())
        VideoCallSubService.binder = ISubInterface.Stub.asInterface(service)
        // The publish comes after the assignment, so anything that reacts to bindPublish already
        // finds binder set.
        VideoCallSubService.bindPublish.onNext(VideoCallSubService.binder!!)
    }

    /**
     * binder 断开
     * 在Service断开之后，释放连接并尝试重连
     * @param name ComponentName
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.warn("VideoCallSubService", "onServiceDisconnected appContext:${VideoCallSubService.appContext}, currentUid:${VideoCallSubService.currentUserId}")
        VideoCallSubService.binder = null
        // Reconnection is tried only when appContext is set; otherwise binder stays null. The
        // resulting subscription is not added to compositeDisposable.
        VideoCallSubService.appContext?.let {
            VideoCallSubService.getBinder(it)
                .subscribe(
                    ReconnectSuccessConsumer,
                    ReconnectErrorConsumer
                )
        }
    }
}
