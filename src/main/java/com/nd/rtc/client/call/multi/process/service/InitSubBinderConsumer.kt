/*
 * When the binder to the other process is delivered, calls its init with the stored user id and
 * the token class's name as a string.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.ISubInterface
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

class InitSubBinderConsumer(private val currentUid: Long, private val tokenClass: Class<*>) : Consumer<ISubInterface> {
    override fun accept(subBinder: ISubInterface) {
        Logger.info("VideoCallSubService", "getBinder subBinder.init")
        subBinder.init(currentUid, tokenClass.name)
    }
}
