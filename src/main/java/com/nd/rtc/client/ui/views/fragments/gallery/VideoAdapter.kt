/*
 * Shows conference participants as a grid of RecyclerView cells: each cell shows either live video
 * or an avatar, along with the name, host, audio, reward, hand-up and phone-call indicators. The
 * adapter holds one snapshot list of participant models. notifyDataSetChanged diffs the next
 * snapshot against it, so RecyclerView rebinds only the rows that changed. Each VideoViewHolder
 * keeps the render view it currently shows and replaces it only when the participant or device
 * changes; it releases that view when video turns off or the holder is recycled. One
 * CompositeDisposable is shared by every bind and is cleared when the adapter leaves its
 * RecyclerView.
 */
package com.nd.rtc.client.ui.views.fragments.gallery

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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.BaseParticipantViewHolder
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.ParticipantViewExtend
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelEx
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelsCallback
import com.nd.rtc.client.ui.views.widgets.AudioStateView
import com.nd.rtc.client.ui.views.widgets.CameraSwitchWidget
import com.nd.rtc.client.ui.views.widgets.CircleTextImage
import com.nd.rtc.client.ui.views.widgets.ParticipantContainer
import com.nd.rtc.client.ui.views.widgets.RenderViewHolder
import com.nd.rtc.client.ui.views.widgets.SizeRelativeLayout

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

open class VideoAdapter(
        val column: Int,
        val pageSize: Int,
        participants: List<ParticipantViewModel>,
        val scrollObservable: Observable<Boolean>? = null)
    : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Passed to every bindView call, so all subscriptions made while binding end up in this one
     * container until onDetachedFromRecyclerView clears it.
     */
    private var mCompositeDisposable = CompositeDisposable()
    /**
     * Replaced as a whole list by notifyDataSetChanged and never edited in place; getItemCount,
     * getItemViewType and onBindViewHolder all index into it.
     */
    private var mParticipants: List<ParticipantViewModel> = participants
    companion object {
        const val TAG = "Gallery.VideoAdapter"
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bindView(mParticipants[position], mCompositeDisposable)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            // With payloads, the newest one is cast and bound as the participant model, so it
            // replaces any earlier payloads queued for the same position. A payload of any other
            // type would fail the cast.
            holder.bindView(payloads[payloads.size - 1] as ParticipantViewModel, mCompositeDisposable)
        }
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        // Releases the render view, camera switch widget and extend view, so a recycled cell never
        // keeps showing another participant's video.
        holder.dispose()
    }

    /**
     * extendView is set only for view types that have a creator registered in
     * ParticipantViewExtend, and it receives the same bindData and dispose calls as the holder.
     */
    inner class VideoViewHolder(itemView: View, private val extendView: ParticipantViewExtend.IExtendView? = null)
        : BaseParticipantViewHolder(itemView), IRenderView.IRenderListener {

        var cameraSwitchWidget: CameraSwitchWidget? = null
        var videoView: RenderViewHolder? = null  // 摄像机占位图
        var videoContainer: ViewGroup? = null     // 视频容器, 内部包含摄像机视频
        var avatar: CircleTextImage? = null       // 参会人头像
        var loading: View? = null                 // 摄像机加载View
        var host: View? = null                    // 主持人Icon
        var displayName: TextView? = null         // 参会人名称
        var audioState: AudioStateView? = null    // 参会人音频状态
        var handUp: View? = null                  // 举手动画
        var rewardContainer: View? = null
        var rewardView: ImageView? = null
        var rewardCount: TextView? = null
        var phoneCallTips: View? = null

        /**
         * Read once per holder: it comes from an IRoomContext if the context is one, and is
         * "meeting" otherwise. Only the value "class" enables the reward badge.
         */
        var roomMode: String

        init {
            videoContainer = itemView.findViewById(R.id.video_container)
            avatar = itemView.findViewById(R.id.iv_avatar)
            loading = itemView.findViewById(R.id.iv_loading)
            host = itemView.findViewById(R.id.is_host)
            displayName = itemView.findViewById(R.id.tv_display_name)
            audioState = itemView.findViewById(R.id.audio_state)
            handUp = itemView.findViewById(R.id.hand_up)
            rewardContainer = itemView.findViewById(R.id.reward_container)
            rewardView = itemView.findViewById(R.id.iv_reward)
            rewardCount = itemView.findViewById(R.id.reward_count)
            phoneCallTips = itemView.findViewById(R.id.phone_call_tips)

            // The avatar size follows the cell size. With a 1080x2340 screen the threshold is
            // 1080/4 = 270 px, so a 300x200 cell (short side 200) gets the small avatar and a
            // 540x400 cell (short side 400) gets the big one.
            mParticipantContainer?.setOnSizeChangedListener(object : SizeRelativeLayout.OnSizeChangeListener {
                override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                    avatar?.apply {
                        val layoutParams = layoutParams
                        val bigSizeAvatar = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                        val smallSize = Math.min(w, h)
                        val size = if (smallSize <= bigSizeAvatar / 4)
                            context.resources.getDimensionPixelSize(R.dimen.ndrtc_avatar_size)
                        else
                            context.resources.getDimensionPixelSize(R.dimen.ndrtc_big_avatar_size)
                        layoutParams.width = size
                        layoutParams.height = size
                        // The new layout params are applied in a posted runnable rather than
                        // directly inside the size-change callback, which runs during layout.
                        post {
                            avatar?.layoutParams = layoutParams
                        }
                    }
                }
            })

            mParticipantContainer?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ndrtc_camera_view_bk))
            mParticipantContainer?.scrollObservable = scrollObservable
            roomMode = if (itemView.context is IRoomContext) {
                (itemView.context as IRoomContext).getRoomMode()
            } else {
                "meeting"
            }
        }

        override fun bindData(participant: ParticipantViewModel) {

            host?.visibility = if (participant.isHost) View.VISIBLE else View.GONE

            displayName?.apply {
                text = if (participant.networkPoor) {
                    //参会人名称显示网络差图标
                    StringUtils.textEndsWithImage(participant.displayName, resources.getDrawable(R.drawable.ndrtc_network_poor),
                            Rect(DpPxUtils.dp2Px(context, 4), 0, DpPxUtils.dp2Px(context, 12), DpPxUtils.dp2Px(context, 12)))
                } else {
                    participant.displayName
                }
            }

            if (participant.videoState.isOnOrLoading) {
                // In this branch the isOnOrLoading test is already true, so the avatar below
                // always resolves to GONE.
                mParticipantContainer?.bind(participant.id, participant.deviceId, participant.isScreenCasting)
                videoContainer?.visibility = View.VISIBLE
                avatar?.visibility = if (participant.videoState.isOnOrLoading) View.GONE else View.VISIBLE

                // The render view is swapped only when the uid or deviceId differs. Rebinding the
                // same participant keeps the existing view and avoids removing and re-adding its
                // video canvas.
                if (videoView?.uid != participant.id || videoView?.deviceId != participant.deviceId) {
                    ConferenceManager.instance.inConferenceService.getInConferenceVideoController().removeVideoCanvas(videoView?.toVideoCanvas())
                    videoView = ConferenceActivityDelegate.getInstance().getParticipantView(itemView.context, participant.id, participant.deviceId, 1, 1)
                }

                videoView?.renderView?.apply {
                    // Registering this holder as the listener lets the renderer switch the loading
                    // spinner through onLoading and onLoadingComplete.
                    if (this is IRenderView) setRenderListener(this@VideoViewHolder)
                    view?.let {
                        // The scaling type is set only when ViewUtils.addView returns true.
                        if (ViewUtils.addView(videoContainer, it)) {
                            setScalingType(1, 1)
                        }
                    }
                }
            } else {
                // When video is off or not loading, the render view and its canvas are released,
                // and the avatar is loaded from the participant's avatar and display name.
                releaseVideoView()

                videoContainer?.visibility = View.GONE
                avatar?.visibility = View.VISIBLE
                loading?.visibility = View.GONE

                GlideUtils.loadAvatar(avatar, participant.avatar, participant.displayName)
            }

            // Counts above 99 show the max string. For example, 150 shows the max string and 5
            // shows "5".
            rewardCount?.text = if (participant.reward > 99) {
                itemView.context.getString(R.string.ndrtc_classroom_reward_max)
            } else {
                participant.reward.toString()
            }
            // INVISIBLE keeps the badge's space in the layout. A badge appears only in class mode
            // with a reward of at least 1.
            rewardContainer?.visibility = if (roomMode == "class" && participant.reward > 0) View.VISIBLE else View.INVISIBLE
            audioState?.visibility = if (participant is ParticipantViewModelEx) View.GONE else View.VISIBLE
            // State 1, the only state that can animate with speaking, needs audio to be both
            // connected and enabled. A disconnected or disabled participant gets state 2.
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
                // 仅在没有动画或动画尚未开始时重新设置举手动画
                if (handUp?.animation == null || (handUp?.animation?.hasStarted() == false)) {
                    handUp?.clearAnimation()
                    // The pulse scales from 1 to 1.2 around the view's center while fading from 1
                    // to 0.7. Each leg lasts 800 ms and reverses forever, so a full in-and-out
                    // cycle takes 1.6 s.
                    val animationSet = AnimationSet(false)
                    val scaleAnimation = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    animationSet.addAnimation(scaleAnimation)
                    val alphaAnimation = AlphaAnimation(1f, 0.7f)
                    animationSet.addAnimation(alphaAnimation)
                    scaleAnimation.apply {
                        duration = 800L
                        interpolator = LinearInterpolator()
                        repeatCount = -1
                        repeatMode = Animation.REVERSE
                    }
                    alphaAnimation.apply {
                        duration = 800L
                        interpolator = LinearInterpolator()
                        repeatCount = -1
                        repeatMode = Animation.REVERSE
                    }
                    handUp?.animation = animationSet
                }
            } else {
                handUp?.clearAnimation()
            }

            // The widget is created lazily, at most once per holder, and is removed and dropped as
            // soon as the participant no longer needs it.
            if (CameraSwitchWidget.needShowCameraSwitch(participant.id, participant.deviceId)) {
                if (null == cameraSwitchWidget) {
                    cameraSwitchWidget = CameraSwitchWidget(itemView as ViewGroup)
                }
            } else {
                cameraSwitchWidget?.remove()
                cameraSwitchWidget = null
            }
            extendView?.bindData(participant)
        }

        /**
         * Runs the base cleanup first, then frees the video view, the camera switch widget and the
         * extension. The holder can then be bound again from scratch.
         */
        override fun dispose() {
            super.dispose()
            releaseVideoView()
            cameraSwitchWidget?.remove()
            cameraSwitchWidget = null
            extendView?.dispose()
        }

        private fun releaseVideoView() {
            // Unbinds the container, then removes the held view's canvas from the video controller
            // before dropping the reference. Finally it clears the container, so a later bind that
            // passes the uid/device check obtains a fresh view.
            mParticipantContainer?.unbind()
            videoView?.apply {
                ConferenceManager.instance.inConferenceService.getInConferenceVideoController().removeVideoCanvas(toVideoCanvas())
                videoView = null
            }
            videoContainer?.removeAllViews()
        }

        override fun onLoading() {
            loading?.visibility = View.VISIBLE
        }

        override fun onLoadingComplete() {
            loading?.visibility = View.GONE
        }

        override val tag: String get() {
            return "gallery.VideoAdapter"
        }
    }

    override fun getItemCount(): Int = mParticipants.size

    override fun getItemViewType(position: Int): Int {
        // Extension models supply their own itemType, and plain participants use type 1.
        // onCreateViewHolder uses this value to look up an extension creator.
        return when (val item = mParticipants[position]) {
            is ParticipantViewModelEx -> item.itemType
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // Both branches inflate the same camera layout. When a creator is registered for the view
        // type, it also builds an extension view with mode 2 on top of that root.
        return when (val creator = ParticipantViewExtend.getExtendViewCreator(viewType)) {
            null -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ndrtc_classroom_view_camera, parent, false)
                VideoViewHolder(itemView = itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ndrtc_classroom_view_camera, parent, false)
                val extendView = creator.create(2, itemView as ViewGroup)
                VideoViewHolder(itemView = itemView, extendView = extendView)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the container
        // usable, so binds after reattaching can still add to it.
        mCompositeDisposable.clear()
    }

    fun notifyDataSetChanged(participants: List<ParticipantViewModel>) {
        // The diff is computed synchronously on the calling thread from the old and new snapshots.
        // The resulting notify calls are dispatched and then the new list is stored; both happen
        // in this same call, before any rebind.
        val diffResult = DiffUtil.calculateDiff(ParticipantViewModelsCallback(mParticipants, participants))
        diffResult.dispatchUpdatesTo(this)
        mParticipants = participants
    }
}
