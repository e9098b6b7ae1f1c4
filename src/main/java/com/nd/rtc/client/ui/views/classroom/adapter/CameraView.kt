/*
 * A classroom tile that shows one participant: live video while their video is on or loading,
 * otherwise an avatar, plus the name, a host badge, audio state, reward count, a phone-call tip
 * and a pulsing raised hand. Data comes from a per-uid participant observable in the in-conference
 * service. Each emission becomes the ParticipantViewModel that matches this tile's uid, device id
 * and screen-cast flag, and bindView pushes it into the widgets. Video rendering is handed to the
 * subclass's renderViewBinder. The subscription is opened on attach, on window show, on user join
 * or on a data update, and closed on detach, on window hide or when the uid or device changes. The
 * engine event handler lives from createContentView to onDestroy, and drag, scale and corner
 * radius depend on the video layer's layout type.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.views.ParticipantViewExtend
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.RewardAnimation
import com.nd.rtc.client.ui.views.classroom.VideoAdapter
import com.nd.rtc.client.ui.views.classroom.layer.VideoLayerData
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.widgets.AudioStateView
import com.nd.rtc.client.ui.views.widgets.CameraSwitchWidget
import com.nd.rtc.client.ui.views.widgets.CircleTextImage
import com.nd.rtc.client.ui.views.widgets.ParticipantContainer
import com.nd.rtc.client.ui.views.widgets.RenderViewHolder
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.lang.ref.SoftReference

abstract class CameraView(val iContext: IContext, cameraData: CameraData, layout: Layout)
    : ClassroomSomethingView<CameraData>(iContext.context, cameraData, layout), IRenderView.IRenderListener {

    companion object {
        const val TAG = "CameraView"
    }

    /**
     * Falls back to the hex of hashCode when unset or empty and caches it, so log lines from
     * different tiles stay apart even without an assigned tag.
     */
    var logTag: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = Integer.toHexString(hashCode())
            }
            return field
        }

    /**
     * Readers must cope with get() returning null. cardViewRadius, isMovable and isScalable then
     * fall back to their defaults.
     */
    var hostContext: SoftReference<IContext>? = null
    /**
     * Non-null and not disposed means a subscription is live. The doOnDispose in
     * addParticipantObserver sets it back to null.
     */
    var participantObserverDisposable: Disposable? = null
    private var cameraEngineEventHandler: RtcEngineEventHandler? = null

    var participantViewModel: ParticipantViewModel? = null
    private var extendView: ParticipantViewExtend.IExtendView? = null
    var videoView: RenderViewHolder? = null
    var videoContainer: ViewGroup? = null
    var avatar: CircleTextImage? = null
    var loading: ProgressBar? = null
    var host: View? = null
    var displayName: TextView? = null
    var audioState: AudioStateView? = null

    var rewardContainer: View? = null
    var rewardCount: TextView? = null
    var rewardView: ImageView? = null
    var participantContainer: ParticipantContainer? = null

    var phoneCallTips: View? = null
    var handUp: View? = null

    init {
        this.hostContext = SoftReference(iContext)
        borderElevationVisible = false
    }

    /**
     * content!! relies on super.initView having created the content view first. The avatar is then
     * forced to a square of the big-avatar dimension.
     */
    override fun initView(context: Context) {
        borderElevationVisible = false
        super.initView(context)
        cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.ndrtc_camera_view_bk))
        avatar?.let {
            val layoutParams = it.layoutParams
            val avatarSize = content!!.resources.getDimensionPixelSize(R.dimen.ndrtc_big_avatar_size)
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            avatar?.layoutParams = layoutParams
        }
    }

    override fun createContentView(content: ViewGroup) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.ndrtc_classroom_view_camera, content)
        participantContainer = rootView.findViewById(R.id.participant_container)
        videoContainer = rootView.findViewById(R.id.video_container)
        avatar = rootView.findViewById(R.id.iv_avatar)
        loading = rootView.findViewById(R.id.iv_loading)
        host = rootView.findViewById(R.id.is_host)
        displayName = rootView.findViewById(R.id.tv_display_name)
        audioState = rootView.findViewById(R.id.audio_state)
        handUp = rootView.findViewById(R.id.hand_up)
        rewardContainer = rootView.findViewById(R.id.reward_container)
        rewardView = rootView.findViewById(R.id.iv_reward)
        rewardCount = rootView.findViewById(R.id.reward_count)
        phoneCallTips = rootView.findViewById(R.id.phone_call_tips)

        // Shows the tile when its own uid joins, and subscribes only if the window is visible.
        // Going offline only hides the tile (INVISIBLE keeps its layout space) and leaves the
        // subscription alone.
        cameraEngineEventHandler = object : RtcEngineEventHandler() {
            override fun onUserJoined(uid: String, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                if (uid == data.data.uid) {
                    visibility = View.VISIBLE
                    if (windowVisibility == View.VISIBLE) {
                        addParticipantObserver()
                    }
                }
            }

            override fun onUserOffline(uid: String, reason: Int) {
                super.onUserOffline(uid, reason)
                if (uid == data.data.uid) {
                    visibility = View.INVISIBLE
                }
            }
        }
        // Paired with removeHandler in onDestroy. Without that call the service would keep calling
        // into a destroyed view.
        ConferenceManager.getInstance().inConferenceService.addHandler(cameraEngineEventHandler!!)

        // 需要时创建切换摄像头的按钮
        if (CameraSwitchWidget.needShowCameraSwitch(data.data.uid!!, data.data.did)) {
            // The widget attaches itself to the root view; no reference to it is kept here.
            CameraSwitchWidget(rootView as ViewGroup)
        }

        // An extend view is created only when this uid's participant is a ParticipantEx whose
        // itemType has a registered creator; otherwise extendView stays null and its calls are
        // skipped.
        ConferenceManager.getInstance().inConferenceService.participantExtend.participantList.firstOrNull { it.id == data.data.uid!! }?.let {
            if (it is ParticipantEx) {
                val creator = ParticipantViewExtend.getExtendViewCreator(it.itemType)
                creator?.let { viewCreator ->
                    extendView = viewCreator.create(2, this)
                }
            }
        }
    }

    /**
     * The old subscription is removed before super stores the new data, so the previous
     * participant's stream cannot keep binding into the new identity. Visibility follows whether
     * the service knows the uid. An unknown uid leaves the tile INVISIBLE, so isShown is false and
     * addParticipantObserver returns early until onUserJoined.
     */
    override fun updateSomething(data: CameraData) {
        if (data.data.uid != this.data.data.uid || data.data.did != this.data.data.did) {
            Logger.info(TAG, "updateSomething tag:${logTag} data changed oldId:${this.data.data.uid}-${this.data.data.did} newId:${data.data.uid}-${data.data.did}")
            removeParticipantObserver()
        }
        super.updateSomething(data)
        visibility = if (ConferenceManager.getInstance().inConferenceService.getParticipantById(data.data.uid) == null) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        if (windowVisibility == View.VISIBLE) {
            addParticipantObserver()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ConferenceManager.getInstance().inConferenceService.removeHandler(cameraEngineEventHandler)
    }

    /**
     * Reads windowVisibility after super, so it works on the same value as the visibility
     * parameter.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Logger.info(CameraView::class.java.simpleName, "onWindowVisibilityChanged tag:${logTag}, visibility:${windowVisibility}, uid:${data.data.uid}")
        if (windowVisibility == View.VISIBLE) {
            addParticipantObserver()
        } else {
            removeParticipantObserver()
        }
    }

    /**
     * Subclass permission to be dragged. isMovable further narrows it by the video layer type.
     */
    protected abstract fun canMoveToVideoList(): Boolean

    /**
     * Returns early when the view is not shown or a subscription is still live. Repeated calls
     * from attach, visibility, join and update events therefore never stack subscriptions, while a
     * null disposable lets a new one start.
     */
    private fun addParticipantObserver() {
        if (!isShown || participantObserverDisposable?.isDisposed == false) {
            Logger.info(TAG, "addParticipantObserver tag:${logTag}, uid:${data.data.uid} " +
                    "isDisposed:${participantObserverDisposable?.isDisposed} or !isShow:${isShown} return"
            )
            return
        }
        Logger.info(TAG, "addParticipantObserver tag:${logTag}, visibility:${windowVisibility}, uid:${data.data.uid}")
        participantObserverDisposable = ConferenceManager.getInstance().inConferenceService.getParticipantObservable(data.data.uid)
                .doOnDispose {
                    participantObserverDisposable = null
                }
                .map {
                    // Picks the entry matching uid, device id and screen-cast flag. If none
                    // matches, a fresh view model is built for this device with the flag false, so
                    // bindView always receives a value.
                    val list = VideoAdapter.convertToParticipantViewModels(it, data.isScreenCast)
                    list.firstOrNull { viewModel ->
                        viewModel.id == data.data.uid && viewModel.deviceId == data.data.did && viewModel.isScreenCasting == data.isScreenCast
                    } ?: ParticipantViewModel(it, data.data.did, false)
                }
                .compose(ParticipantCallbackTransformer("CameraView"))
                .subscribe {
                    bindView(it)
                }
    }

    /**
     * Dispose runs doOnDispose, which clears the field so a later addParticipantObserver can
     * resubscribe. The video binding and container are torn down with it, so no stale frame
     * remains.
     */
    private fun removeParticipantObserver() {
        Logger.info(TAG, "removeParticipantObserver tag:${logTag}, visibility:${windowVisibility}, uid:${data.data.uid}")
        participantObserverDisposable?.dispose()
        participantContainer?.unbind()
        renderViewBinder.onUnBindRenderView()
        videoContainer?.removeAllViews()
        extendView?.dispose()
    }

    /**
     * The cast has no null handling, so this needs the host context to still be held and to be an
     * IRoomContext.
     */
    private fun getRoomMode(): String {
        val context = hostContext?.get() as IRoomContext
        return context.getRoomMode()
    }

    private fun bindView(participant: ParticipantViewModel) {
        participantViewModel = participant
        host?.visibility = if (participant.isHost) View.VISIBLE else View.GONE

        displayName?.let {
            // A poor network adds an icon after the name, bounded horizontally from 4dp to 12dp
            // and vertically from 0 to 12dp, so it is 8dp wide and 12dp high.
            it.text = if (participant.networkPoor) {
                StringUtils.textEndsWithImage(
                        participant.displayName,
                        it.resources.getDrawable(R.drawable.ndrtc_network_poor),
                        Rect(DpPxUtils.dp2Px(it.context, 4), 0, DpPxUtils.dp2Px(it.context, 12), DpPxUtils.dp2Px(it.context, 12))
                )
            } else {
                participant.displayName
            }
        }

        // Video on or loading binds the render view with this tile as the load listener, which
        // drives onLoading and onLoadingComplete for the spinner. Any other state unbinds
        // everything, hides the spinner and loads the avatar from the URL and display name.
        if (participant.videoState.isOnOrLoading) {
            participantContainer?.bind(participant.id, data.data.did, participant.isScreenCasting)
            videoContainer?.visibility = View.VISIBLE
            avatar?.visibility = View.GONE
            renderViewBinder.onBindRenderView(videoContainer!!, participant, this)
        } else {
            participantContainer?.unbind()
            videoContainer?.removeAllViews()
            videoContainer?.visibility = View.GONE
            avatar?.visibility = View.VISIBLE
            loading?.visibility = View.GONE
            renderViewBinder.onUnBindRenderView()
            GlideUtils.loadAvatar(avatar, participant.avatar, participant.displayName)
        }

        // Counts above 99 show the max string instead of the number: 150 shows the max string, 42
        // shows "42". The badge is hidden in "meeting" room mode or when the reward is zero or
        // negative.
        rewardCount?.text = if (participant.reward > 99) context.getString(R.string.ndrtc_classroom_reward_max) else participant.reward.toString()
        rewardContainer?.visibility = if (getRoomMode() == "meeting" || participant.reward <= 0) View.INVISIBLE else View.VISIBLE

        // State 1 with the speaking animation applies only when audio is both connected and
        // enabled. A disconnected or disabled microphone both map to state 2.
        if (participant.isAudioConnected) {
            if (participant.isAudioEnabled) {
                audioState?.setState(1)
                if (participant.isSpeaking) {
                    audioState?.startAnimation()
                } else {
                    audioState?.stopAnimation()
                }
            } else {
                audioState?.setState(2)
            }
        } else {
            audioState?.setState(2)
        }
        phoneCallTips?.visibility = if (participant.phoneCall > 0) View.VISIBLE else View.GONE
        handUp?.visibility = if (participant.isHandUp) View.VISIBLE else View.GONE
        if (participant.isHandUp) {
            // A new pulse is built only when none is attached or it has not started. Re-emissions
            // while the hand stays up therefore do not restart a running animation.
            if (handUp?.animation == null ||
                    handUp?.animation?.hasStarted()?.not() == true) {
                handUp?.clearAnimation()
                val scaleAnimationSet = AnimationSet(false)
                // Scale grows from 1.0 to 1.2 about the view's centre while alpha falls from 1 to
                // 0.7. Each runs 800 ms with infinite REVERSE repeats, so one grow-and-shrink
                // cycle takes 1600 ms. The repeat settings sit on the child animations, not on the
                // set.
                val scaleAnimation = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scaleAnimationSet.addAnimation(scaleAnimation)
                val alphaAnimation = AlphaAnimation(1f, 0.7f)
                scaleAnimationSet.addAnimation(alphaAnimation)

                scaleAnimation.setDuration(800)
                scaleAnimation.setInterpolator(LinearInterpolator())
                scaleAnimation.repeatCount = Animation.INFINITE
                scaleAnimation.repeatMode = Animation.REVERSE
                alphaAnimation.setDuration(800)
                alphaAnimation.setInterpolator(LinearInterpolator())
                alphaAnimation.repeatCount = Animation.INFINITE
                alphaAnimation.repeatMode = Animation.REVERSE
                handUp?.animation = scaleAnimationSet
            }
        } else {
            handUp?.clearAnimation()
        }
        extendView?.bindData(participant)
    }

    /**
     * Subclass-supplied strategy for putting a rendering view into videoContainer and removing it.
     */
    internal abstract val renderViewBinder: IRenderViewBinder

    /**
     * A grid video layer gives square corners (0). If the host context, the video layer view or
     * its VideoLayerData is unavailable, the default radius is used.
     */
    override fun cardViewRadius(): Float {
        val hostContext = this.hostContext?.get() ?: return super.cardViewRadius()
        // 视频层为grid布局时不显示圆角
        val somethingView = hostContext.manager?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_ID)
                ?: return super.cardViewRadius()
        val layerData = somethingView.data as? VideoLayerData ?: return super.cardViewRadius()
        return if (layerData.data.type == "grid") {
            0f
        } else {
            super.cardViewRadius()
        }
    }

    /**
     * Always forwards false whatever the caller asks, so this tile never shows the border
     * elevation.
     */
    override fun setBoardElevationVisible(visible: Boolean) {
        super.setBoardElevationVisible(false)
    }

    /**
     * A zero minimum is replaced on the passed Layout itself before super sees it: minWidth
     * becomes 0.1 and minHeight 0.2. Non-zero values pass through unchanged.
     */
    override fun updateLayout(layout: Layout) {
        if (layout.minWidth == 0f) {
            layout.minWidth = 0.1f
        }

        if (layout.minHeight == 0f) {
            layout.minHeight = 0.2f
        }
        super.updateLayout(layout)
    }

    /**
     * Movable only if the subclass allows it and the video layer is "custom". For example,
     * permission with a "grid" layer gives false. If layer info is missing, the subclass answer
     * (true at that point) is returned.
     */
    override fun isMovable(): Boolean {
        if (canMoveToVideoList()) {
            val hostContext = this.hostContext?.get() ?: return canMoveToVideoList()
            // 视频层为custom布局时才可移动
            val somethingView = hostContext.manager?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_ID)
                    ?: return canMoveToVideoList()
            val layerData = somethingView.data as? VideoLayerData ?: return canMoveToVideoList()
            return layerData.data.type == "custom"
        }
        return canMoveToVideoList()
    }

    /**
     * Same rule as isMovable, applied to super's scalability. Only a "custom" video layer keeps
     * scaling enabled, and missing layer info keeps super's answer.
     */
    override fun isScalable(): Boolean {
        val superScalable = super.isScalable()
        if (superScalable) {
            val hostContext = this.hostContext?.get() ?: return superScalable
            // 视频层为custom布局时才可缩放
            val somethingView = hostContext.manager?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_ID)
                    ?: return superScalable
            val layerData = somethingView.data as? VideoLayerData ?: return superScalable
            return layerData.data.type == "custom"
        }
        return superScalable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.info(TAG, "onAttachedToWindow tag:${logTag}, uid:${data.data.uid}")
        // Registers the reward image under this uid so RewardAnimation can target this tile.
        // Nothing is registered when the uid is null.
        data.data.uid?.let { uid ->
            rewardView?.let { RewardAnimation.putView(uid, it) }
        }
        if (windowVisibility == View.VISIBLE) {
            addParticipantObserver()
        }
    }

    /**
     * Called by the render view through the listener passed in bindView, while video is still
     * loading.
     */
    override fun onLoading() {
        loading?.visibility = View.VISIBLE
    }

    override fun onLoadingComplete() {
        loading?.visibility = View.GONE
    }

    /**
     * Detach always tears down the subscription and bindings. A later attach resubscribes if the
     * window is visible.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.info(TAG, "onDetachedFromWindow tag:${logTag}, visibility:${windowVisibility}, uid:${data.data.uid}")
        removeParticipantObserver()
    }

    override fun isActionBarVisible(): Boolean = false

    /**
     * onUnBindRenderView runs both in every teardown and whenever an emission shows video off, so
     * it can be called when nothing is bound.
     */
    interface IRenderViewBinder {
        fun onBindRenderView(container: ViewGroup, participant: ParticipantViewModel, loadListener: IRenderView.IRenderListener)

        fun onUnBindRenderView()
    }
}
