/*
 * Builds and drives the classroom screen-cast panel. createContentView inflates the layout, wires
 * click and touch handlers, registers an engine event handler and a configuration callback, then
 * adds the panel to a host container. observerShareParticipant subscribes to one participant and,
 * on each update, switches the panel between four states: hidden when sharing is off, local-share
 * controls, remote video with name and audio state, or a pause message. Remote video comes from a
 * render-view holder placed in the remote container; it gets this holder as render listener for
 * loading feedback and, when backed by a TextureView, a gesture layer. disposeAll, reached from
 * onDestroy or window detach, undoes the registrations; createContentView must run first because
 * every view field stays null until then.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged
import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceService
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.OrientationEventListenerExt
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.widgets.AudioStateView
import com.nd.rtc.client.ui.views.widgets.ParticipantContainer
import com.nd.rtc.client.ui.views.widgets.RenderViewHolder
import com.nd.rtc.client.ui.views.widgets.gesture.GestureLayer
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.lang.ref.SoftReference

class ScreenCastViewHolder(val iContext: IContext) : View.OnAttachStateChangeListener, IRenderView.IRenderListener,
    IOnActivityConfigurationChanged {

    companion object {
        const val TAG = "ScreenCastViewHolder"
    }

    /**
     * Soft reference to the same context; the minimize click reaches the layout manager through it
     * and does nothing once it has been cleared.
     */
    var hostContext = SoftReference(iContext)

    var shareContainer: ParticipantContainer? = null
    var localShareContainer: View? = null
    var remoteShareContainer: ViewGroup? = null
    var pauseText: TextView? = null
    var displayInfoBackground: View? = null
    var displayInfo: ViewGroup? = null
    var host: View? = null
    var displayName: TextView? = null
    var audioStateView: AudioStateView? = null
    var loading: View? = null
    /**
     * Subscription for the currently observed participant; replaced on each
     * observerShareParticipant call and set to null by disposeParticipantObserver.
     */
    var bindParticipantDisposable: Disposable? = null
    var minimize: View? = null
    var bindShareParticipantDisposable: Disposable? = null
    var changeOrientation: View? = null
    var bindParticipantsDisposable: Disposable? = null
    var screencastOnClickListener: View.OnClickListener? = null
    /**
     * Pending permission-gated audio action. Whoever starts a new one disposes the previous one
     * first, and the engine handler disposes it on certain connection states.
     */
    var audioDisposable: Disposable? = null
    /**
     * Render-view holder for the remote cast; kept while updates are for the same participant id,
     * so the view is not fetched again on every emission.
     */
    var videoView: RenderViewHolder? = null
    /**
     * Uid from the last observerShareParticipant call; setPauseText uses it to name the sharer,
     * and it is cleared on release.
     */
    var bindParticipantId: String? = null

    /**
     * At most one gesture layer is held; it is released before being replaced or dropped.
     */
    private var gestureLayer: GestureLayer? = null
    /**
     * Supplied only by a room context that has one; the change-orientation button just enables it.
     */
    var orientationEventListener: OrientationEventListenerExt? = null

    var screencastEngineEventHandler: RtcEngineEventHandler? = null
    /**
     * Set by ShareAudioConfirmListener after the microphone is unmuted. The engine handler
     * consumes it on a local audio state of 2, and clears it when the default screen share reaches
     * state 0.
     */
    var shareDeviceAudioFlag: Boolean = false

    /**
     * Looked up from the ConferenceManager singleton on every read, not cached.
     */
    val inConferenceService: InConferenceService
        get() = ConferenceManager.getInstance().inConferenceService

    /**
     * Call once before any other method. It fills the view fields, hides every state-specific view
     * so nothing shows before the first participant update, and registers for engine and
     * configuration events.
     */
    fun createContentView(content: ViewGroup) {

        val inflater = LayoutInflater.from(iContext.context)
        // Inflated without a parent, so layout attributes on the XML root are not applied until
        // the view is added to a container.
        val contentView = inflater.inflate(R.layout.ndrtc_classroom_view_screen_cast, null)

        shareContainer = contentView?.findViewById(R.id.share_container)
        localShareContainer = contentView?.findViewById(R.id.local_screen_cast_container)
        remoteShareContainer = contentView?.findViewById(R.id.remote_screen_cast_container)
        // Consumes every touch on the local-share overlay so none reaches the views beneath it.
        localShareContainer?.setOnTouchListener(ScreenTouchBlocker)
        pauseText = contentView?.findViewById(R.id.pause_text)
        displayInfoBackground = contentView?.findViewById(R.id.display_info_background)
        displayInfo = contentView?.findViewById(R.id.ll_display_info)
        host = contentView?.findViewById(R.id.is_host)
        displayName = displayInfo?.findViewById(R.id.tv_display_name)
        audioStateView = displayInfo?.findViewById(R.id.audio_state)
        audioStateView?.setVisibility(View.GONE)

        loading = contentView?.findViewById(R.id.loading)

        // One listener instance serves minimize, changeOrientation, stop_share and share_audio,
        // and dispatches on view id.
        screencastOnClickListener = ShareControlClickListener(this)

        minimize = contentView?.findViewById(R.id.minimize)
        minimize?.setOnClickListener(screencastOnClickListener)

        // The orientation button is wired only for a room context that supplies an orientation
        // listener; otherwise changeOrientation stays null and later visibility changes on it do
        // nothing.
        if (iContext is IRoomContext
            && (iContext as? IRoomContext)?.getOrientationEventListener() != null
        ) {
            changeOrientation = contentView?.findViewById(R.id.changeOrientation)
            changeOrientation?.setOnClickListener(screencastOnClickListener)
            orientationEventListener = (iContext as IRoomContext).getOrientationEventListener()
        }

        val shareAudio = contentView?.findViewById<View>(R.id.share_audio)
        // The share-audio control is visible only on API level 29 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shareAudio?.visibility = View.VISIBLE
        } else {
            shareAudio?.visibility = View.GONE
        }

        localShareContainer?.visibility = View.GONE
        remoteShareContainer?.visibility = View.GONE
        displayInfoBackground?.visibility = View.GONE
        displayInfo?.visibility = View.GONE
        pauseText?.visibility = View.GONE
        loading?.visibility = View.GONE

        screencastEngineEventHandler = ScreenShareEngineHandler(this)

        // Lets engine callbacks update this holder; disposeAll removes the handler again.
        inConferenceService.addHandler(screencastEngineEventHandler!!)

        content.addView(shareContainer)

        // Needed so onConfigurationChanged can re-apply the pause-text layout.
        iContext.subscribeActivityConfigurationChanged(this)
    }


    fun onDestroy() {
        disposeAll()
    }


    /**
     * Reached from both onDestroy and window detach. It removes the engine handler, then the size
     * listener, then the participant subscription and video, then hides and unbinds the container
     * and drops the configuration subscription.
     */
    private fun disposeAll() {
        ConferenceManager.getInstance().inConferenceService
            .removeHandler(screencastEngineEventHandler)
        shareContainer?.setOnSizeChangedListener(null)
        disposeParticipantObserver()
        shareContainer?.visibility = View.GONE
        shareContainer?.unbind()
        iContext.unSubscribeActivityConfigurationChanged(this)
    }

    /**
     * Stops observing the current participant and frees its video and gesture layer, so another
     * uid can be observed next. Panel visibility is left as it is.
     */
    fun disposeParticipantObserver() {
        releaseVideoView()

        bindParticipantDisposable?.dispose()
        bindParticipantDisposable = null
        bindParticipantId = null
        gestureLayer?.onLayerRelease()
        gestureLayer = null
    }

    /**
     * After this, videoView is null, so the next remote update fetches a fresh render view.
     */
    private fun releaseVideoView() {
        shareContainer?.unbind()
        videoView?.let {
            ConferenceManager.getInstance().inConferenceService.getInConferenceVideoController()
                .removeVideoCanvas(it.toVideoCanvas())
            videoView = null
        }
        remoteShareContainer?.removeAllViews()
    }

    /**
     * Disposes any previous subscription first, so only one participant drives the panel at a
     * time. Each emission, after passing through ParticipantCallbackTransformer, takes one branch:
     * share off, local share, remote share on or loading, or remote share paused.
     */
    fun observerShareParticipant(uid: String) {
        bindParticipantId = uid
        bindParticipantDisposable?.dispose()

        bindParticipantDisposable = ConferenceManager.getInstance().inConferenceService
            .getParticipantObservable(uid)
            .compose(ParticipantCallbackTransformer(TAG))
            .subscribe(object : Consumer<Participant> {
                override fun accept(participant: Participant) {
                    val screenCast = participant.screenCast
                    // Share off: everything is released and the panel is hidden. Because the
                    // subscription is disposed here, no further updates arrive until
                    // observerShareParticipant is called again.
                    if (screenCast.isOff) {
                        Logger.info(TAG, "getParticipantObservable subscribe isOff()")
                        disposeParticipantObserver()
                        shareContainer?.visibility = View.GONE
                        shareContainer?.unbind()
                        changeOrientation?.visibility = View.GONE
                        remoteShareContainer?.removeAllViews()
                    } else if (participant.id == inConferenceService.getCurrentUid()) {
                        Logger.info(TAG, "observerShareParticipant local screen cast")
                        shareContainer?.visibility = View.VISIBLE
                        minimize?.visibility = View.VISIBLE
                        localShareContainer?.visibility = View.VISIBLE
                        remoteShareContainer?.visibility = View.GONE
                        displayInfoBackground?.visibility = View.GONE
                        displayInfo?.visibility = View.GONE
                        pauseText?.visibility = View.GONE
                        loading?.visibility = View.GONE
                        localShareContainer?.findViewById<View>(R.id.stop_share)?.setOnClickListener(screencastOnClickListener)
                        localShareContainer?.findViewById<View>(R.id.share_audio)?.setOnClickListener(screencastOnClickListener)
                        // The icon shows the device-audio mute state at this moment; the engine
                        // handler and the toggle runnables refresh it later.
                        localShareContainer
                            ?.findViewById<ImageView>(R.id.share_audio_icon)
                            ?.setImageResource(
                                if (inConferenceService.getInConferenceShareController()
                                        .isLocalDeviceAudioMuted()
                                ) R.drawable.ndrtc_classroom_share_audio_off
                                else R.drawable.ndrtc_classroom_share_audio_on
                            )
                    } else {
                        Logger.info(TAG, "observerShareParticipant remote screen cast")
                        shareContainer?.visibility = View.VISIBLE
                        minimize?.visibility = View.GONE
                        localShareContainer?.visibility = View.GONE
                        // The orientation button is hidden while in picture-in-picture mode.
                        changeOrientation?.visibility =
                            if (iContext.isInPicInPicMode()) View.GONE else View.VISIBLE
                        // A remote share that is on or loading shows video; any other state is
                        // handled as paused in the else branch.
                        if (screenCast.isOnOrLoading) {
                            shareContainer?.bind(uid, "0", true)

                            remoteShareContainer?.visibility = View.VISIBLE
                            displayInfoBackground?.visibility = View.VISIBLE
                            displayInfo?.visibility = View.VISIBLE
                            pauseText?.visibility = View.GONE
                            // The host badge is visible only when the sharer is the host.
                            host?.visibility = if (participant.isHost) View.VISIBLE else View.GONE
                            displayName?.text = iContext.context
                                .getString(R.string.ndrtc_classroom_screen_cast_name, participant.displayName)
                            // The audio indicator gets state 1 only when audio is both connected
                            // and enabled, animating while the participant speaks; every other
                            // case gets state 2.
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
                            // The render view is fetched only when the held one belongs to another
                            // participant or none is held. For example, after releaseVideoView,
                            // videoView is null, so null != id holds and a fetch happens.
                            if (videoView?.uid != participant.id) {
                                videoView =
                                    ConferenceActivityDelegate.getInstance()
                                        .getScreenCastView(iContext.context, uid)
                            }

                            videoView?.renderView?.let { renderView ->
                                renderView.setZOrderMediaOverlay(renderView.view is SurfaceView)
                                if (renderView is IRenderView) {
                                    // Registering this holder routes onLoading and
                                    // onLoadingComplete to the loading indicator.
                                    renderView.setRenderListener(this@ScreenCastViewHolder)
                                }
                                // The render view fills the remote container, and that container
                                // is then placed in the share container; both adds run on every
                                // emission of this branch.
                                remoteShareContainer?.let { remoteContainer ->
                                    ViewUtils.addView(
                                        remoteContainer,
                                        renderView.view,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    ViewUtils.addView(shareContainer, remoteShareContainer)
                                }

                                // Only a TextureView render view gets a gesture layer. It is
                                // rebuilt only when none exists or it is attached to another
                                // view, and the old one is released first.
                                val textureView = renderView.view as? TextureView
                                if (textureView != null && (gestureLayer == null
                                    || !gestureLayer!!.isAttached(textureView))
                                ) {
                                    gestureLayer?.onLayerRelease()
                                    gestureLayer =
                                        GestureLayer(iContext.context, ScreenCastTouchAdapter(renderView))
                                }
                            }


                            // Clearing the flag on the shared delegate makes the zoom tip toast
                            // show only once.
                            val conferenceActivityDelegate = ConferenceActivityDelegate.getInstance()
                            if (conferenceActivityDelegate.isShowZoomTips()) {
                                ToastUtils.toast(R.string.ndrtc_zoom_tips)
                                conferenceActivityDelegate.setShowZoomTips(false)
                            }
                        } else {
                            // Paused remote share: the video is freed and the pause message is
                            // shown, sized for the current mode.
                            releaseVideoView()
                            remoteShareContainer?.visibility = View.GONE
                            displayInfoBackground?.visibility = View.GONE
                            displayInfo?.visibility = View.GONE
                            pauseText?.visibility = View.VISIBLE
                            setPauseText()
                            loading?.visibility = View.GONE
                        }
                    }
                }
            })
    }


    override fun onViewAttachedToWindow(v: View?) {
        Logger.info(TAG, "onViewAttachedToWindow this:${shareContainer?.logTag} screencast")
    }

    /**
     * Detaching from the window runs the same full teardown as onDestroy.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        Logger.info(TAG, "onViewDetachedFromWindow this:${shareContainer?.logTag} screencast")
        disposeAll()
    }

    /**
     * Render-listener callbacks that show and hide the loading indicator.
     */
    override fun onLoading() {
        loading?.visibility = View.VISIBLE
    }

    override fun onLoadingComplete() {
        loading?.visibility = View.GONE
    }

    /**
     * Returns false when no subscription is held, for example before the first observe or after
     * disposeParticipantObserver has nulled it; returns true only for a held subscription that is
     * disposed.
     */
    fun isDisposed(): Boolean {
        return bindParticipantDisposable?.isDisposed ?: false
    }

    /**
     * In picture-in-picture the short pause string is used with no padding and the fontsize5 size.
     * Otherwise the text gets padding, the fontsize1 size and a detailed message naming the
     * sharer; that message is set only if bindParticipantId resolves to a known participant, and
     * the previous text stays otherwise.
     */
    private fun setPauseText() {
        if (iContext.isInPicInPicMode()) {
            pauseText?.setText(R.string.ndrtc_pause_share)
            pauseText?.setPadding(0, 0, 0, 0)
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // a second time.
            pauseText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (iContext.context.getResources().getDimension(R.dimen.ndrtc_fontsize5))
            )
        } else {
            val padding = iContext.context.getResources()
                .getDimensionPixelOffset(R.dimen.ndrtc_screen_share_pause_padding)
            pauseText?.setPadding(padding, padding, padding, padding)
            pauseText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (iContext.context.getResources().getDimension(R.dimen.ndrtc_fontsize1))
            )
            bindParticipantId?.let {
                ConferenceManager.getInstance().inConferenceService
                    .getParticipantById(it)?.let { participant ->
                        pauseText?.text =
                            iContext.context.getString(
                                R.string.ndrtc_pause_share_detail,
                                participant.displayName
                            )
                    }
            }

        }
    }

    /**
     * Re-lays out the pause text only while it is visible; a hidden message is set again the next
     * time the paused branch runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (pauseText?.getVisibility() == View.VISIBLE) {
            setPauseText()
        }
    }
}
