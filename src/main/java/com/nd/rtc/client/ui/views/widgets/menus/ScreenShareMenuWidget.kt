package com.nd.rtc.client.ui.views.widgets.menus

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.logger.Logger

/**
 * The screen share entry of a room's menu, as CameraMenuWidget is the camera's: a tap starts sharing the screen
 * (with toggle, a tap while sharing stops it); the view follows the local share state and shows while the user is
 * on stage.
 */
class ScreenShareMenuWidget @JvmOverloads constructor(private val menuView: IMenuView, private val toggle: Boolean = false) :
    View.OnAttachStateChangeListener {

    interface IMenuView {
        val screenShareMenuView: View?
        fun onScreenShareVisibilityChange(visibility: Boolean)
        fun onScreenShareStateChange(sharing: Boolean)
    }

    companion object {
        const val TAG = "ScreenShareMenuWidget"
    }

    private val eventHandler = object : RtcEngineEventHandler() {
        override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
            super.onLocalShareStateChanged(shareType, state, error)
            menuView.onScreenShareStateChange(shareController.isSharing)
        }

        override fun onStage(uid: String, status: Boolean) {
            super.onStage(uid, status)
            if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                menuView.onScreenShareVisibilityChange(status)
            }
        }
    }

    private val shareController get() = ConferenceManager.getInstance().inConferenceService.inConferenceShareController

    init {
        menuView.screenShareMenuView?.addOnAttachStateChangeListener(this)
        menuView.screenShareMenuView?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                val activity = v?.context as? FragmentActivity ?: return
                if (shareController.isSharing) {
                    if (toggle) {
                        Logger.info(TAG, "stop screen share")
                        shareController.stopShare()
                    }
                    return
                }
                if (shareController.startShare(activity, ShareType.DEFAULT_SCREEN) != 0) {
                    ToastUtils.toast(R.string.ndrtc_cannot_support_screen_share)
                }
            }
        })
        initView()
    }

    private fun initView() {
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        ConferenceManager.getInstance().inConferenceService.currentParticipant?.let {
            menuView.onScreenShareVisibilityChange(it.onStage)
        }
        menuView.onScreenShareStateChange(shareController.isSharing)
    }

    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
    }

    override fun onViewAttachedToWindow(v: View) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }
}
