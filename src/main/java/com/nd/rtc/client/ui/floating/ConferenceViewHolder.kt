/*
 * Shows the conference's focus participant in a floating window, as video, a screen share, a pause
 * layout or an avatar, with host, name, network and audio indicators. Construction inflates the
 * layout and calls initVideoView, which subscribes to focus changes. Each focus participant passed
 * to bindVideoView gets a per-participant subscription whose emissions go to bindData, which
 * rebuilds the preview. The canvas held in mVideoView is shared by bindData and releaseVideoView
 * and is removed from the video controller before it is replaced or dropped. release disposes both
 * subscriptions and frees the canvas.
 */
package com.nd.rtc.client.ui.floating

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.widgets.AudioStateView
import com.nd.rtc.client.ui.views.widgets.CircleTextImage
import com.nd.rtc.client.ui.views.widgets.ParticipantFrameContainer
import com.nd.rtc.client.ui.views.widgets.RenderViewHolder
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable

/**
 * Also serves as the render listener, so loading callbacks from the attached render view show and
 * hide the loading spinner.
 */
class ConferenceViewHolder(context: Context, clickListener: View.OnClickListener) : FloatViewAdapter.IFloatViewHolder, IRenderView.IRenderListener {
    val context: Context
    val clickListener: View.OnClickListener
    private var mParticipantObserverDisposable: Disposable? = null
    private var mFocusParticipantObserverDisposable: Disposable? = null
    private var mVideoView: RenderViewHolder? = null
    private var mAvatar: CircleTextImage? = null
    private var mLoading: ProgressBar? = null
    private var mPhoneCallTips: View? = null
    private val itemView: View
    /**
     * Computed once, on first access of width or height, so later display changes do not resize
     * the window. Example: a 1080x2340 screen gives 1080 / 5 = 216; if the default dimension is
     * smaller, the size is 216 x (216 * 640 / 480) = 216 x 288.
     */
    private val viewSize by lazy {
        // 宽度为屏幕短边的五分之一（不小于默认浮窗宽度），高度为宽度的三分之四
        val size = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(size)
        val wt1 = Math.min(size.x, size.y) / 5f
        val wt1I = wt1.toInt()
        val wt2I = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_float_video_width)
        val wt = Math.max(wt1I, wt2I)
        // The multiplication comes before the integer division, so only the final step truncates.
        Point(wt, wt * 640 / 480)

    }

    override val width get() = viewSize.x
    override val height get() = viewSize.y

    override val defaultPos: Point? get() {
        return null
    }

    override val isMovable: Boolean get() {
        return true
    }

    override val view: View get() {
        return itemView
    }

    override val onClickListener: View.OnClickListener? get() {
        return clickListener
    }

    private var mSmallSizePreviewLayout: ParticipantFrameContainer? = null

    override fun setCallback(callback: FloatViewAdapter.IViewCallback) {
        super.setCallback(callback)
    }

    /**
     * Binds the current focus at once, then follows later focus changes through the observable.
     */
    private fun initVideoView() {
        val focusParticipant = ConferenceManager.getInstance().inConferenceService.focusParticipant
        if (focusParticipant != null) {
            bindVideoView(focusParticipant)
        }
        // Disposing the old subscription first keeps repeated calls from leaving two focus
        // subscriptions running.
        mFocusParticipantObserverDisposable?.dispose()
        mFocusParticipantObserverDisposable = ConferenceManager.getInstance().inConferenceService.focusParticipantObservable
                .doOnDispose {
                    mFocusParticipantObserverDisposable?.dispose()
                }
                .compose(ParticipantCallbackTransformer())
                .subscribe { participant: Participant -> bindVideoView(participant) }

        // With no focus yet, the first in-conference participant is requested as focus after
        // subscribing, so a focus change this causes can reach the subscription already in place.
        // An empty list leaves the view unbound.
        if (focusParticipant == null) {
            val participantList = ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList
            if (!participantList.isEmpty()) {
                ConferenceManager.getInstance().inConferenceService.changeFocus(participantList[0].id, "0", participantList[0].isScreenCasting)
            }
        }
    }

    /**
     * Replaces the per-participant subscription, so only updates for the current focus participant
     * reach bindData.
     */
    private fun bindVideoView(participant: Participant) {
        mParticipantObserverDisposable?.dispose()
        mParticipantObserverDisposable = ConferenceManager.getInstance().inConferenceService.getParticipantObservable(participant.id)
                .doOnDispose {
                    mParticipantObserverDisposable?.dispose()
                }
                .compose(ParticipantCallbackTransformer(TAG))
                .subscribe { participant: Participant -> bindData(participant) }
    }

    /**
     * Runs on every participant emission. A null participant hides the window and frees its
     * canvas.
     */
    private fun bindData(participant: Participant?) {
        if (participant == null) {
            releaseVideoView()
            itemView?.visibility = View.INVISIBLE
            return
        }
        if (itemView == null) {
            releaseVideoView()
            return
        }
        itemView.visibility = View.VISIBLE
        // 焦点状态 2 表示屏幕共享
        if (participant.focusState == 2) {
            // Both the screen-share and camera paths stretch the preview container to fill the
            // window and hide the avatar.
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT)
            mSmallSizePreviewLayout?.layoutParams = layoutParams
            mAvatar?.visibility = View.GONE
            // A muted screen cast frees the render view, then inflates the pause layout into the
            // emptied preview container.
            if (participant.screenCast.isMute) {
                // 如果共享暂停，显示一个暂停的图标
                releaseVideoView()
                val pauseContainer = LayoutInflater.from(context).inflate(R.layout.ndrtc_layout_share_pause, null)
                //视频没有数据，则释放视频画布
                if (mVideoView != null) {
                    ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(mVideoView!!.toVideoCanvas())
                    mVideoView = null
                }
                ViewUtils.addView(mSmallSizePreviewLayout, pauseContainer)
            } else {
                //显示视频
                mSmallSizePreviewLayout?.bind(participant.id,
                        participant.focusDevice, true)
                // The canvas is reused only if it is already a screen-cast canvas for this
                // participant. Otherwise the old one, which may be null, is removed and a new
                // screen-cast view is requested.
                if (mVideoView == null || mVideoView!!.uid != participant.id || !mVideoView!!.screencast) {
                    ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(mVideoView?.toVideoCanvas())
                    mVideoView = ConferenceActivityDelegate.getInstance().getScreenCastView(context, participant.id)
                }
                // A missing render view is only logged, which leaves the preview empty. Setting
                // the listener routes loading events to onLoading and onLoadingComplete.
                mVideoView?.renderView?.let { renderView ->
                    if (renderView is IRenderView) {
                        (renderView as IRenderView).setRenderListener(this)
                    }
                    ViewUtils.addView(mSmallSizePreviewLayout!!, renderView.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    renderView.setZOrderMediaOverlay(true)
                } ?: Logger.warn(TAG, "getScreenCastView createRenderView failed")
            }
        } else {
            // The avatar fallback is used when the focus device has no camera entry, the camera
            // has no state, or the state is neither on nor loading. It also hides the spinner and
            // frees any canvas.
            val camera = participant.cameras[participant.focusDevice]
            if (camera == null || camera.state == null || !camera.state.isOnOrLoading) {
                mLoading?.visibility = View.GONE
                releaseVideoView()
                mAvatar?.visibility = View.VISIBLE
                GlideUtils.loadAvatar(mAvatar, participant.avatar, participant.displayName)
            } else {
                val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT)
                mSmallSizePreviewLayout?.layoutParams = layoutParams
                mAvatar?.visibility = View.GONE
                mSmallSizePreviewLayout?.bind(participant.id, participant.focusDevice, false)

                // A null focusDevice skips the rebinding. Because this branch has focusState other
                // than 2, the screencast test forces a new canvas when the old one was a screen
                // cast. For example, the same participant and device with a screencast canvas
                // still gets a fresh camera view.
                participant.focusDevice?.let { device ->
                    if (mVideoView == null
                            || mVideoView!!.uid != participant.id
                            || (mVideoView!!.deviceId != device || mVideoView!!.screencast != (participant.focusState == 2))) {
                        // 画布为空，或者画布对应的成员id与当前成员id不同，或者画布对应的设备id与当前设备id不同
                        ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(mVideoView?.toVideoCanvas())
                        mVideoView = ConferenceActivityDelegate.getInstance().getParticipantView(context, participant.id, device, 1, 1)
                    }

                    // Scaling, the listener and the Z-order are set only when addView reports that
                    // the view was added.
                    mVideoView?.renderView?.let { renderView ->
                        if (ViewUtils.addView(mSmallSizePreviewLayout!!, renderView.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) {
                            //渲染视频
                            renderView.setScalingType(2, 1)
                            if (renderView is IRenderView) {
                                (renderView as IRenderView).setRenderListener(this)
                            }
                            // Only SurfaceView render views are put in the media-overlay layer.
                            renderView.setZOrderMediaOverlay(renderView.view is SurfaceView)
                        }
                    } ?: Logger.warn(TAG, "getParticipantView createRenderView failed")
                }
            }
        }
        // The indicators below are refreshed on every emission, whichever branch was taken above.
        // Views are looked up each time and skipped if the layout lacks them.
        mPhoneCallTips?.visibility = if (participant.phoneCall > 0) View.VISIBLE else View.GONE
        val vIsHost = itemView.findViewById<View>(R.id.is_host)
        val tvDisplayName = itemView.findViewById<TextView>(R.id.tv_display_name)
        val audioStateView = itemView.findViewById<AudioStateView>(R.id.audio_state)
        if (vIsHost != null) {
            vIsHost.visibility = if (participant.isHost) View.VISIBLE else View.GONE
        }
        if (tvDisplayName != null) {
            // The poor-network icon goes after the name, with bounds running from 4dp to 12dp
            // across and from 0 to 12dp down.
            tvDisplayName.text = if (participant.isNetworkPoor) {
                // 如果此成员网络质量差，显示网络质量差的图标在成员昵称后面
                StringUtils.textEndsWithImage(participant.displayName, tvDisplayName.resources.getDrawable(R.drawable.ndrtc_network_poor),
                        Rect(DpPxUtils.dp2Px(tvDisplayName.context, 4), 0, DpPxUtils.dp2Px(tvDisplayName.context, 12),
                                DpPxUtils.dp2Px(tvDisplayName.context, 12)))
            } else {
                participant.displayName
            }
        }
        // State 1 is set only when audio is both connected and enabled, and the speaking animation
        // starts or stops only in that case. Every other case sets state 2.
        if (participant.isAudioConnected) {
            if (participant.isAudioEnabled) {
                audioStateView?.setState(1)
                if (participant.isSpeaking) {
                    audioStateView?.startAnimation()
                } else {
                    audioStateView?.stopAnimation()
                }
            } else {
                audioStateView?.setState(2)
            }
        } else {
            audioStateView?.setState(2)
        }
    }

    /**
     * Both subscriptions are disposed before the canvas is freed, so no later emission can bind a
     * new canvas after release.
     */
    override fun release() {
        mParticipantObserverDisposable?.dispose()
        mFocusParticipantObserverDisposable?.dispose()
        releaseVideoView()
    }

    /**
     * Unbinds the container, removes the canvas from the video controller, then clears every
     * child, including an inflated pause layout.
     */
    private fun releaseVideoView() {
        mSmallSizePreviewLayout?.unbind()
        if (mVideoView != null) {
            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(mVideoView!!.toVideoCanvas())
            mVideoView = null
        }
        mSmallSizePreviewLayout?.removeAllViews()
    }

    override fun onLoading() {
        mLoading?.visibility = View.VISIBLE
    }

    override fun onLoadingComplete() {
        mLoading?.visibility = View.GONE
    }

    /**
     * This block must stay below the mSmallSizePreviewLayout declaration. Initializers run in
     * textual order, so an earlier init would be overwritten by that null initializer.
     */
    init {
        this.context = context
        this.clickListener = clickListener
        val view = LayoutInflater.from(context).inflate(R.layout.ndrtc_float_video, null, false)
        mAvatar = view.findViewById(R.id.iv_avatar)
        mLoading = view.findViewById(R.id.iv_loading)
        mPhoneCallTips = view.findViewById(R.id.phone_call_tips)
        itemView = view
        mSmallSizePreviewLayout = itemView?.findViewById(R.id.small_size_preview)
        // Called last because it can reach bindData, which needs the views looked up above.
        initVideoView()
    }

    companion object {
        /**
         * Used for log messages and passed to the per-participant callback transformer.
         */
        const val TAG = "ConferenceViewHolder"
    }
}
