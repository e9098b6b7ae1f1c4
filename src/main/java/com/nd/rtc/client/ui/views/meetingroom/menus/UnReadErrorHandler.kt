package com.nd.rtc.client.ui.views.meetingroom.menus

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

/**
 *<pre>
 *   未读处理异常的操作
 *
 *</pre>
 */

internal object UnReadErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.warn("LiveLinkItem", "unReadObservable subscribe error:" + throwable.message, throwable)
    }
}
