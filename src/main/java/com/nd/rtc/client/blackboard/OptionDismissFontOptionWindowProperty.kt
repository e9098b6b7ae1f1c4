package com.nd.rtc.client.blackboard

/**
 * 关闭选项弹窗时使用的字体弹窗引用
 */
internal val optionDismissFontOptionWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::fontOptionWindow
}
