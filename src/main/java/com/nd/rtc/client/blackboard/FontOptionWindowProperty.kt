package com.nd.rtc.client.blackboard

/**
 * 字体代理
 */
internal val fontOptionWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::fontOptionWindow
}
