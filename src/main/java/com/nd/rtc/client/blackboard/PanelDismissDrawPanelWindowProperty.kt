/*
 * Gives a bound reference to a plugin's drawPanelWindow property.
 */
package com.nd.rtc.client.blackboard

internal val panelDismissDrawPanelWindowProperty = { receiver: BigBlackboardPlugin ->
  receiver::drawPanelWindow
}
