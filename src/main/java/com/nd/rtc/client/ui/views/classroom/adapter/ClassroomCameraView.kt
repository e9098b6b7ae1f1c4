/*
 * Shows one participant's camera or screen-cast video in the classroom layout and routes taps on
 * it. The class is its own double-tap listener and render-view binder. onBindRenderView swaps the
 * video view when the participant's uid, device or cast state changes, and removes the old canvas
 * from the video controller first. onUnBindRenderView removes the canvas and clears the reference.
 * Single taps go to a lazily created click handler, which is told about host changes and disposed
 * when the view leaves the window. Double taps only act when canMoveToVideoList is true, which
 * means only for the host.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.view.View
import android.view.ViewGroup
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnGestureDoubleTapListener
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.logger.Logger

class ClassroomCameraView(iContext: IContext, cameraData: CameraData, layout: Layout) : CameraView(iContext, cameraData, layout), IOnGestureDoubleTapListener, CameraView.IRenderViewBinder {

    /**
     * Created on first use; the context must be an IRoomContext or the cast throws.
     */
    private val cameraOnClick by lazy { ClassroomCameraOnClick(iContext as IRoomContext) }

    init {
        onGestureDoubleTapListener = this
    }

    override val renderViewBinder: IRenderViewBinder get() = this

    override fun canMoveToVideoList(): Boolean {
        return isHost()
    }

    override fun onHostChanged(uid: String?) {
        super.onHostChanged(uid)
        // A null uid still reaches the base class but is not passed on to the click handler.
        uid?.let { cameraOnClick.onHostChanged(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cameraOnClick.dispose()
    }

    override fun onSingleTapConfirmed(v: View): Boolean {
        // Without a bound participant the tap is not consumed.
        val pViewModel = participantViewModel ?: return false
        // 点击
        return cameraOnClick.onItemClick(v, pViewModel)
    }

    private val doubleTapListenerCamera: ClassroomCameraOnDoubleTap by lazy { ClassroomCameraOnDoubleTap() }

    override fun onDoubleTap(v: View): Boolean {
        if (canMoveToVideoList()) {
            return doubleTapListenerCamera.onDoubleTap(v)
        }
        return false
    }

    override fun onBindRenderView(container: ViewGroup, participant: ParticipantViewModel, loadListener: IRenderView.IRenderListener) {
        // Any mismatch in uid, device id or screen-cast flag forces a new view; a null videoView
        // compares each field as null. For example, a participant who starts casting gets a
        // screen-cast view in place of the camera view.
        if (videoView?.uid != participant.id
                || videoView?.deviceId != participant.deviceId
                || videoView?.screencast != participant.isScreenCasting) {
            // The old canvas is removed before videoView is replaced, because after the
            // reassignment it can no longer be reached.
            ConferenceManager.getInstance()
                    .inConferenceService
                    .inConferenceVideoController
                    .removeVideoCanvas(videoView?.toVideoCanvas())

            videoView = if (participant.isScreenCasting) {
                ConferenceActivityDelegate.getInstance().getScreenCastView(context, participant.id)
            } else {
                ConferenceActivityDelegate.getInstance().getParticipantView(context, participant.id, data.data.did, 1, 1)
            }
        }
        videoView?.run {
            renderView?.also {
                if (it is IRenderView) {
                    it.setRenderListener(loadListener)
                }
                it.view?.run {
                    // The render view is only added to videoContainer and rescaled when it is not
                    // already under the given container, so repeated binds of the same view skip
                    // this.
                    if (parent != container) {
                        Logger.info("CameraView", "add to CameraView uid:${participant.id}")
                        videoContainer?.also { target ->
                            ViewUtils.addView(target, this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        it.setScalingType(1, 1)
                    }
                }
            }
        }
    }

    override fun onUnBindRenderView() {
        videoView?.let {
            ConferenceManager.getInstance()
                    .inConferenceService
                    .inConferenceVideoController
                    .removeVideoCanvas(it.toVideoCanvas())
            // Clearing the reference makes the next bind create a new view, because the uid check
            // then fails.
            videoView = null
        }
    }
}
