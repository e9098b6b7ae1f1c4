/*
 * Starts a cloud config update each time the stream it is attached to is subscribed. The
 * disposable is ignored.
 */
package com.nd.rtc.client.sdk.adapter.client

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 订阅时触发更新cloud config
 */
internal object UpdateCloudConfigOnSubscribe : Consumer<Disposable> {
    @Throws(Exception::class)
    override fun accept(disposable: Disposable) {
        AuthServiceManager.triggerUpdateCloudConfig()
    }
}
