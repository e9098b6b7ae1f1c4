/*
 * Places a camera-switch button at the top-start corner of a container and shows it only while
 * local video for device "0" is unmuted. The initial visibility comes from the current
 * participant's isInternalVideoEnabled, and later changes come from local-video events. The event
 * handler is added whenever the container is attached and removed on detach or remove. The
 * companion keeps a soft reference to the most recently built button, and needShowCameraSwitch
 * checks whether a user and device pair is the local user's device "0".
 */
package com.nd.rtc.client.ui.views.widgets

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceService
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import java.lang.ref.SoftReference

class CameraSwitchWidget(val container: ViewGroup) : View.OnAttachStateChangeListener {

    private var cameraSwitchButton: ImageView? = null

    private val cameraEngineEventHandler = object : RtcEngineEventHandler() {

        override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(deviceId, state, error)
            if (deviceId == "0") {
                // Only events for device "0" change visibility, and the muted check is made on the
                // controller's default stream, not on the event's state value.
                if (!service.inConferenceVideoController.isLocalVideoStreamMuted()) {
                    cameraSwitchButton?.visibility = View.VISIBLE
                } else {
                    cameraSwitchButton?.visibility = View.GONE
                }
            }
        }

    }

    private val service: InConferenceService
        get() = ConferenceManager.instance.inConferenceService

    init {
        container.addOnAttachStateChangeListener(this)
        cameraSwitchButton = buildCameraSwitchButton(container)
        // If the container is already attached, no attach callback will come, so the initial state
        // and handler registration are applied here.
        if (container.isAttachedToWindow) {
            initView()
        }
    }

    private fun initView() {
        val currentParticipant = service.currentParticipant
        // A missing participant hides the button.
        if (currentParticipant != null && currentParticipant.isInternalVideoEnabled) {
            cameraSwitchButton?.visibility = View.VISIBLE
        } else {
            cameraSwitchButton?.visibility = View.GONE
        }
        service.addHandler(cameraEngineEventHandler)
    }

    override fun onViewAttachedToWindow(v: View) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
        service.removeHandler(cameraEngineEventHandler)
    }

    fun remove() {
        (cameraSwitchButton?.parent as ViewGroup?)?.removeView(cameraSwitchButton)
        // Clears the shared reference only when it points to this widget's button, so removing an
        // older widget leaves a newer widget's button reachable.
        if (selfCameraSwitchButton?.get() == cameraSwitchButton) {
            selfCameraSwitchButton = null
        }
        container.removeOnAttachStateChangeListener(this)
        service.removeHandler(cameraEngineEventHandler)
    }

    private fun buildCameraSwitchButton(parent: ViewGroup): ImageView {
        val cameraSwitchButton = ImageView(parent.context)
        cameraSwitchButton.setImageResource(R.drawable.ndrtc_meeting_camera_switch_selector)
        // Scales the padding with the container width, for example 500 px wide gives 10 px. Before
        // layout the width is 0, so a fixed dimension resource is used instead.
        val padding = if (parent.width > 0) {
            parent.width / 50
        } else {
            cameraSwitchButton.resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_more_menu_item_padding)
        }
        cameraSwitchButton.setPadding(padding, padding, padding, padding)
        cameraSwitchButton.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                service.inConferenceVideoController.switchCamera()
            }
        })
        // RelativeLayout needs alignment rules to pin the button to the top-start corner. Any
        // other parent gets FrameLayout parameters with a gravity, which only take effect if the
        // parent reads them.
        val params: ViewGroup.MarginLayoutParams = if (parent is RelativeLayout) {
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    this.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    this.addRule(RelativeLayout.ALIGN_PARENT_START)
                }
        } else {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.START or Gravity.TOP
                }
        }
        parent.addView(cameraSwitchButton, params)
        // Overwritten by every build, so it tracks only the latest button created by any instance.
        selfCameraSwitchButton = SoftReference(cameraSwitchButton)
        return cameraSwitchButton
    }

    companion object {
        var selfCameraSwitchButton: SoftReference<ImageView>? = null

        fun needShowCameraSwitch(uid: String, did: String): Boolean {
            // True only for the local user's device "0". Any other user, or any other device id of
            // the local user, gives false.
            return uid == ConferenceManager.instance.inConferenceService.currentUid && did == "0"
        }
    }
}
