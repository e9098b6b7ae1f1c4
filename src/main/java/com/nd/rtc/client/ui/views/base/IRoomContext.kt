/*
 * Extends the base layout context with room-level access that a room screen offers: its container
 * view, orientation listener and plugin dialog, the current room mode and a way to switch it, and
 * subscription to video-list visibility changes.
 */
package com.nd.rtc.client.ui.views.base

import android.view.ViewGroup

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.utils.OrientationEventListenerExt
import com.nd.rtc.client.ui.views.IPluginDialog

interface IRoomContext : IContext {
    interface IOnVideoListChangeListener {
        fun onVisibilityChange(visibility: Boolean)
    }

    fun getOrientationEventListener(): OrientationEventListenerExt?

    fun getContainerView(): ViewGroup?

    fun getPluginDialog(): IPluginDialog

    fun getRoomMode(): String

    fun addVideoListChangeListener(listenerOn: IOnVideoListChangeListener)

    fun removeVideoListChangeListener(listenerOn: IOnVideoListChangeListener)

    fun changeMode()
}
