/*
 * Reacts to each sync-completed emission: logs it, calls the plugin's setMenuItemIfNeed for the
 * blackboard, then notifies the blackboard that sync is done.
 */
package com.nd.rtc.client.blackboard

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

/**
 * 同步完成
 */
internal class SyncCompletedConsumer(
    private val blackboard: BigBlackboardView,
    private val plugin: BigBlackboardPlugin,
    private val layout: Layout,
    private val context: IContext
) : Consumer<Set<String>> {
  /**
   * The emitted string set itself is not read.
   */
  override fun accept(t: Set<String>) {
    Logger.info("BigBlackboardPlugin", "syncCompletedSubject onNext")
    plugin.setMenuItemIfNeed(context, blackboard)
    blackboard.onSyncCompleted()
  }
}
