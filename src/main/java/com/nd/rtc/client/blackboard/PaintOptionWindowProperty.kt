package com.nd.rtc.client.blackboard

/**
 * 包裹画笔设置项的容器
 */
internal val paintOptionWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::paintOptionWindow
}
