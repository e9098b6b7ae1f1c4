/*
 * Error handler for the unread subscription. It logs a warning carrying both the message and the
 * throwable itself.
 */
package com.nd.rtc.client.blackboard

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

/**
 * 未读处理错误
 */
internal object UnreadSubscribeErrorConsumer : Consumer<Throwable>{
  override fun accept(t: Throwable) {
    Logger.warn("BigBlackboardPlugin", "unReadObservable subscribe error:${t.message}", t)
  }
}
