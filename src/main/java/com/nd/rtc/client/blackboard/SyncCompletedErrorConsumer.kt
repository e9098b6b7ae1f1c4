/*
 * Error handler for the sync-completed stream. It prints the stack trace, then logs a warning with
 * the error message.
 */
package com.nd.rtc.client.blackboard

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

/**
 * 同步错误处理
 */
internal object SyncCompletedErrorConsumer : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    t.printStackTrace()
    Logger.warn("BigBlackboardPlugin", "syncCompletedSubject onError:${t.message}")
  }
}
