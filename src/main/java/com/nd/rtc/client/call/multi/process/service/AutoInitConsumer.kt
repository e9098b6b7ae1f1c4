/*
 * Runs for each binder the stream emits. It logs the process id and the binder. When autoInit is
 * set and both VideoCallSubService.currentUserId and tokenServiceClass are present, it calls init
 * on the binder with that user id and the class name.
 */
package com.nd.rtc.client.call.multi.process.service

import android.os.Process
import android.os.RemoteException

import com.nd.rtc.client.call.ISubInterface
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class AutoInitConsumer(private val autoInit:Boolean) : Consumer<ISubInterface> {
    @Throws(RemoteException::class)
    override fun accept(it: ISubInterface) {
        Logger.info(
            "VideoCallSubService",
            "getBinder doOnNext process:" + Process.myPid() + ", bind:" + it
        )
        if (autoInit && VideoCallSubService.currentUserId != null && VideoCallSubService.tokenServiceClass != null) {
            Logger.info(
                "VideoCallSubService",
                "getBinder doOnNext process:" + Process.myPid() + ", bind:" + it + " autoInit"
            )
            it.init(VideoCallSubService.currentUserId!!, VideoCallSubService.tokenServiceClass!!.name)
        }

    }
}
