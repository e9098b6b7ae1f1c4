/*
 * Drives a live-streaming menu button that only a host sees, and only when live is enabled. Its
 * selected state mirrors whether the channel is live-casting. A click asks the live plugin for
 * data. On a tablet it adds a live view to the layout if none exists; otherwise it opens a web
 * window from the data. The event handler is added at construction and on each attach and removed
 * on detach or dispose. A current user who loses host closes the live web window.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.view.View

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Data
import com.nd.rtc.client.ui.views.dialogs.BaseDialog
import com.nd.rtc.client.ui.views.webview.handler.common.OpenWebWindowHandler
import com.nd.rtc.logger.Logger

class LiveMenuWidget(private val menuView: IMenuView) : View.OnAttachStateChangeListener {

    companion object {
        /**
         * Elvis binds tighter than &&, so a null current participant yields false.
         */
        fun hasLivePermission(): Boolean {
            return ConferenceManager.getInstance().conferenceSettingsHelper.isLiveEnable
                    && ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false
        }
    }
    var dialog: BaseDialog? = null
    var onClickListener: View.OnClickListener? = null

    interface IMenuView {
        fun setLiveMenuVisible(visibility: Boolean)
        fun onLiveStateChange(pushing: Boolean)

        val liveMenuView: View?
        val iContext: IContext?
    }

    private val eventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            initView()
        }

        // state and errorCode are not used; the push state is re-read from the service instead.
        override fun onLiveStateChanged(state: Int, errorCode: Int) {
            super.onLiveStateChanged(state, errorCode)
            setLivePushState()
        }

        override fun onHostChanged(uid: String, isHost: Boolean) {
            super.onHostChanged(uid, isHost)
            if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                initView()
                // Only a loss of host closes the window; a gain only refreshes the view.
                if (!isHost) {
                    OpenWebWindowHandler.close(Constants.LIVE_ID)
                }
            }
        }
    }

    init {
        menuView.liveMenuView?.addOnAttachStateChangeListener(this)

        menuView.liveMenuView?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                // With a null view, the plugin path is skipped but the click is still forwarded.
                v?.apply {
                    onLiveMenuClick(this)
                }
                onClickListener?.onClick(v)
            }
        })

        // Registered now so join and host events arrive before attachment; initView does nothing
        // until the view is attached and joined.
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        initView()
    }


    @Suppress("UNCHECKED_CAST")
    private fun onLiveMenuClick(menu: View) {
        // Without an iContext, the click does nothing besides forwarding.
        menuView.iContext?.also { roomContext ->
            val plugin = roomContext.manager.pluginManager.getPlugin(Constants.TYPE_LIVE_ALIAS)
            plugin?.also {
                plugin.createSomething(object : Callback<Something> {
                    override fun call(data: Something) {
                        // On a tablet the outer data is discarded. A second createSomething
                        // supplies data for the new view, and only when no live view exists yet.
                        if (ScreenUtils.isTablet(menu.context)) {
                            val liveView = roomContext.manager.everythingLayout.getSomethingView(Constants.LIVE_ID)
                            if (liveView == null) {
                                plugin.createSomething(object : Callback<Something> {
                                    override fun call(data: Something) {
                                        roomContext.manager.addSomething(plugin.createSomethingView(roomContext, data,
                                                plugin.getDefaultLayout(roomContext.context, roomContext.manager, data)))
                                    }
                                } as Callback<Something>)
                            }
                        } else {
                            // Data of any type other than SimpleH5Data throws ClassCastException
                            // here.
                            OpenWebWindowHandler.handle(roomContext.context, data as SimpleH5Data)
                        }
                    }
                } as Callback<Something>)
            } ?: Logger.warn("LiveMenuWidget", "onItemClick not found plugin").also { ToastUtils.developing() }
        }
    }

    private fun initView() {
        menuView.liveMenuView?.apply {
            // initView is called from init, join, host change and attach; the first call where
            // both conditions hold sets visibility.
            if (isAttachedToWindow && ConferenceActivityDelegate.getInstance().hasJoined()) {
                val hasLivePermission = hasLivePermission()
                menuView.setLiveMenuVisible(hasLivePermission)
                // The push state is refreshed only for hosts; a demoted user's menu is hidden but
                // its selection is left as is.
                if (hasLivePermission) {
                    setLivePushState()
                }
            }
        }
    }

    private fun setLivePushState() {
        // onLiveStateChange and the selected state are both set from isChannelInLiveCast.
        menuView.onLiveStateChange(ConferenceManager.getInstance().inConferenceService.isChannelInLiveCast)
        menuView.liveMenuView?.isSelected = ConferenceManager.getInstance().inConferenceService.isChannelInLiveCast
    }


    /**
     * Only the handler is removed; the click and attach listeners remain, so a reattach re-adds
     * it.
     */
    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
    }

    override fun onViewAttachedToWindow(v: View) {
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }

}
