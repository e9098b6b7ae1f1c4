package com.nd.rtc.client.blackboard

/**
 * 点击事件中使用的字体弹窗引用
 */
internal val onEasyClickFontOptionWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::fontOptionWindow
}
