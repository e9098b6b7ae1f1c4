package com.nd.rtc.client.ui.views.optionmenus

import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingPlugin

/**
 * 更多按钮的 列表
 */
interface IMoreMenuItem : ClassroomSomethingPlugin {
}
