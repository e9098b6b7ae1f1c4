/*
 * Shows one participant's camera or screen-share video in a meeting and serves as its own
 * render-view binder. Binding gets a video view from the activity delegate only when the uid,
 * device id or screencast flag has changed, removing the old video canvas first. It then attaches
 * the render view to the video container and wraps it in a gesture layer that scales between 1 and
 * 3. Unbinding removes the canvas and clears the view. A change-orientation button is wired once
 * to the room's orientation listener, and it is hidden in picture-in-picture mode or when video is
 * neither on nor loading.
 */
package com.nd.rtc.client.ui.views.meetingroom.plugins

import android.content.res.Configuration
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.OrientationEventListenerExt
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.CameraData
import com.nd.rtc.client.ui.views.classroom.adapter.CameraView
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.widgets.CameraSwitchWidget
import com.nd.rtc.client.ui.views.widgets.gesture.GestureLayer
import com.nd.rtc.client.ui.views.widgets.gesture.touch.adapter.IVideoTouchAdapter
import com.nd.rtc.logger.Logger

/**
 * @description 会议摄像机
 */
class MeetingCameraView(iContext: IContext, cameraData: CameraData, layout: Layout) :
    CameraView(iContext, cameraData, layout),
    CameraView.IRenderViewBinder {

    /**
     * Set on the first enabled call; it stays null when the context is not a room context or has
     * no orientation listener.
     */
    private var changeOrientation: ImageView? = null
    private var orientationEventListener: OrientationEventListenerExt? = null
    private var gestureLayer: GestureLayer? = null

    override val renderViewBinder: CameraView.IRenderViewBinder get() {
        return this
    }

    /**
     * Landscape gets square corners (radius 0); portrait uses the corner dimension resource
     * converted to a float pixel value.
     */
    override fun cardViewRadius(): Float {
        return if (ScreenUtils.isLandscape(context)) {
            0F
        } else {
            resources.getDimensionPixelSize(R.dimen.ndrtc_everything_view_corner_radius)
                .toFloat()
        }
    }

    private fun setChangeOrientationEnable(enable: Boolean) {
        if (enable && iContext is IRoomContext &&
            (iContext as IRoomContext).getOrientationEventListener() != null
        ) {
            // The wiring happens only once; later calls just update visibility. Clicking the
            // button enables the room's orientation listener.
            if (changeOrientation == null) {
                orientationEventListener = (iContext as IRoomContext).getOrientationEventListener()
                changeOrientation = findViewById(R.id.changeOrientation)
                changeOrientation?.setOnClickListener {
                    orientationEventListener?.enable()
                }
            }
            changeOrientation?.setVisibility(
                if (iContext.isInPicInPicMode()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
        } else {
            changeOrientation?.visibility = View.GONE
        }
    }

    override fun onBindRenderView(
        container: ViewGroup,
        participant: ParticipantViewModel,
        loadListener: IRenderView.IRenderListener
    ) {
        setChangeOrientationEnable(enable = true)
        // The current view is reused only if it still matches; for example, the same uid and
        // device with a toggled screencast flag forces a new view.
        if (videoView == null || videoView!!.uid != participant.id || videoView!!.deviceId != participant.deviceId ||
            videoView!!.screencast != participant.isScreenCasting
        ) {
            // The old canvas is removed before the view is replaced; null is passed when there was
            // no earlier view.
            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController
                .removeVideoCanvas(if (videoView != null) videoView!!.toVideoCanvas() else null)

            if (data.isScreenCast) {
                videoView = ConferenceActivityDelegate.getInstance()
                    .getScreenCastView(context, participant.id)
            } else {
                // Screen-share views are keyed by participant id alone, while camera views also
                // take the device id from the camera data.
                videoView = ConferenceActivityDelegate.getInstance().getParticipantView(
                    context,
                    participant.id,
                    data.data.did,
                    2,
                    0
                )
            }
        }
        videoView?.renderView?.let { renderView ->
            renderView.view?.let { view ->
                if (view.parent != container) {
                    Logger.info("CameraView", "add to CameraView uid:${participant.id}")
                    videoContainer?.let {
                        ViewUtils.addView(it, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }

                    if (renderView is IRenderView) {
                        renderView.setBackgroundColor(ContextCompat.getColor(
                            context,
                            R.color.ndrtc_classroom_video_backgound_color
                        ))
                        renderView.setRenderListener(loadListener)
                    }

                    // 辅自定义处理
                    if (gestureLayer?.isAttached(view as TextureView) == true) {
                        return
                    }

                    gestureLayer?.onLayerRelease()
                    gestureLayer = GestureLayer(context, object : IVideoTouchAdapter {
                        override val textureView: TextureView get() {
                            return view as TextureView
                        }

                        override fun videoRatio(): Float? {
                            return (renderView as IRenderView).getFrameAspectRatio()
                        }

                        override val isFullScreen: Boolean get() {
                            return true
                        }

                        override val isPlaying: Boolean get() {
                            return true
                        }

                        override fun maxScale(): Float = 3F
                        override fun minScale(): Float = 1F
                    })
                }
            }
        }
    }

    override fun onUnBindRenderView() {
        videoView?.let {
            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController
                .removeVideoCanvas(it.toVideoCanvas())
            videoView = null
        }
        // After unbinding, the orientation button stays enabled only in landscape.
        setChangeOrientationEnable(ScreenUtils.isLandscape(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The shared self-camera switch button, if still referenced, is shown only outside
        // picture-in-picture and while the local video stream is not muted.
        CameraSwitchWidget.selfCameraSwitchButton?.get()?.visibility =
            if (!iContext.isInPicInPicMode() && !ConferenceManager.getInstance()
                    .inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (iContext.isInPicInPicMode()) {
            changeOrientation?.visibility = View.GONE
            Logger.info("CameraView", "onConfigurationChanged is isInPicInPicMode == true skip")
            return
        }
        // Both branches enable the button only when the participant's video is on or loading; for
        // example, landscape with video off also disables it.
        if (newConfig != null && newConfig.orientation ==
            Configuration.ORIENTATION_PORTRAIT && participantViewModel?.videoState?.isOnOrLoading != true
        ) {
            setChangeOrientationEnable(enable = false)
        } else {
            setChangeOrientationEnable(enable = participantViewModel?.videoState?.isOnOrLoading == true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the last gesture layer built in onBindRenderView.
        gestureLayer?.onLayerRelease()
    }

    override fun canMoveToVideoList(): Boolean = false
}
