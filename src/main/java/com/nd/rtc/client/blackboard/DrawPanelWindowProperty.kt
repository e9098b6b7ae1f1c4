package com.nd.rtc.client.blackboard

/**
 * 画笔主界面
 */
internal val drawPanelWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::drawPanelWindow
}
