/*
 * Click handler for the draw-panel menu button. Each click is forwarded to the plugin, which opens
 * the draw panel window for the given context.
 */
package com.nd.rtc.client.blackboard

import android.view.View

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.utils.EasyClickListener

/**
 * 选择功能菜单的点击事件 (画笔按钮)
 */
class DrawPanelClickListener(
    private val plugin: BigBlackboardPlugin,
    private val context: IContext,
    private val blackboard: BigBlackboardView,
    private val size: Int,
    private val marginTop: Int,
    private val marginRight: Int) : EasyClickListener() {
  override fun onEasyClick(v: View?) {
    // The clicked view may be null and is passed through as is.
    plugin.openDrawPanelWindow(context, v)
  }
}
