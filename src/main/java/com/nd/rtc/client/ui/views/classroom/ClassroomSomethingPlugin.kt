/*
 * Defines a classroom plugin entry with an optional title, an icon chosen by state and theme, and
 * a visibility check.
 */
package com.nd.rtc.client.ui.views.classroom

import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig

interface ClassroomSomethingPlugin {
    val title: String?

    fun getIcon(state: PluginConfig.IconState, theme: String): String?

    fun isVisible(): Boolean
}
