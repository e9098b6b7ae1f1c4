package com.nd.rtc.client.blackboard

/**
 * 关闭选项弹窗时使用的画笔弹窗引用
 */
internal val optionDismissPaintOptionWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::paintOptionWindow
}
